package ncls.fidelinka.eus.gui;

import ncls.fidelinka.eus.shaper.ShaperList;
import ncls.fidelinka.eus.shaper.event.ShaperListEvent;
import ncls.fidelinka.eus.shaper.event.ShaperListListener;
import ncls.fidelinka.praum.gui.samples.AbstractSamplesModel;

/**
 * Model that reads straight from the bound ShaperList without copying it. Indexes are the list's
 * own indexes.
 */
public class ShaperListModel extends AbstractSamplesModel{

	/** The list of shapers bound to this model -- handled directly. */
	private ShaperList shaperList = null;
	/** The object that listen the events fired on its <i>list</i> field. */
	private final ListenerImpl listenerImpl = new ListenerImpl();


	/**
	 * Set the list of shapers to draw.
	 *
	 * @param list the list of shapers to draw.
	 */
	public void setList(ShaperList list){

		// Equal lists, or null twice, cause no rebinding and no event.
		if (list != null ? list.equals(shaperList) : shaperList == null)
			return;

		if (shaperList != null)
			shaperList.removeShaperListListener(listenerImpl);

		shaperList = list;

		if (list != null)
			list.addShaperListListener(listenerImpl);

		// Fired for null too, so views drop the previous samples.
		fireSamplesReplaced();

	}

	/**
	 * Return the shaper list currently in use by the renderer.
	 * <div><em>(AccessType : immutable)</em></div>
	 *
	 * @return A handle on the shaper list or <code>null</code> if none was assigned.
	 * @see #setList(ShaperList)
	 */
	public ShaperList getList(){
		return shaperList;
	}


	@Override
	public Object getValue(int index){
		// With no list the count is 0, so callers that stay below getElementCount never reach this
		// with a null list.
		return shaperList.getShaper(index);
	}

	@Override
	public int getElementCount(){
		return shaperList != null ? shaperList.getShaperCount() : 0;
	}

	@Override
	public boolean isEmpty(){
		if (shaperList != null && ! shaperList.isEmpty())
			return false;
		return true;
	}


	/**
	 * Object that listen the events fired by {@link ShaperListModel#shaperList} field.
	 */
	private class ListenerImpl implements ShaperListListener{

		@Override
	    public void shaperListContentModified(ShaperListEvent e){

	    	// Forwards the list's own index, which stays valid because this model keeps no copy.
	    	if (e.isShaperAdded())
				fireSampleAdded(e.getShaper(), e.getIndex());
			else if (e.isShaperRemoved())
				fireSampleRemoved(e.getShaper(), e.getIndex());
			else if (e.isShapersCleared())
				fireSamplesCleared();

	    }

	}

}
