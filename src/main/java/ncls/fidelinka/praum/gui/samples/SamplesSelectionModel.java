/*
 * Holds the selected elements: add, remove, replace or clear them, query them, take array
 * snapshots, set a selection mode and register listeners. SamplesPanel repaints on its events and
 * checks its filter before adding.
 */
package ncls.fidelinka.praum.gui.samples;

import ncls.fidelinka.praum.gui.samples.event.SamplesSelectionModelListener;

public interface SamplesSelectionModel {

	public void addToSelection(Object element);

	public void removeFromSelection(Object element);

	public void setSelection(Object element);

	public void clearSelection();

	public boolean isEmpty();

	public int getElementCount();

	public boolean contains(Object element);

	/**
	 * SamplesPanel.setFilter iterates over this snapshot while removing entries from the
	 * selection.
	 */
	public Object[] toArray();

	public <E extends Object> E[] toArray(E[] array);

	public void setSelectionMode(SamplesSelectionMode selectionMode);
	
	public SamplesSelectionMode getSelectionMode();

	public void addSamplesSelectionModelListener(SamplesSelectionModelListener listener);
	public void removeSamplesSelectionModelListener(SamplesSelectionModelListener listener);

}
