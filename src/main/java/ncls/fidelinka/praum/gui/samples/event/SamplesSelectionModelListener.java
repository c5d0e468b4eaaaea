/*
 * Single callback that receives every SamplesSelectionModel change as one typed event.
 */
package ncls.fidelinka.praum.gui.samples.event;

import java.util.EventListener;

public interface SamplesSelectionModelListener extends EventListener
{
	public void selectionChanged(SamplesSelectionModelEvent event);
}
