/*
 * Callback contract for changes to a SamplesModel, where each of the five methods receives a
 * SamplesModelEvent with the affected sample and index.
 */
package ncls.fidelinka.praum.gui.samples.event;

import java.util.EventListener;

public interface SamplesModelListener extends EventListener
{
	public void sampleAdded(SamplesModelEvent event);

	public void sampleUpdated(SamplesModelEvent event);

	public void sampleRemoved(SamplesModelEvent event);

	public void samplesCleared(SamplesModelEvent event);

	public void samplesReplaced(SamplesModelEvent event);
}
