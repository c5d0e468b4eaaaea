package ncls.fidelinka.eus.gui;

import ncls.fidelinka.eus.shaper.ShaperDescriptor;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroup;
import ncls.fidelinka.praum.gui.samples.AbstractSamplesModel;
import ncls.fidelinka.praum.manager.event.ManagerEvent;
import ncls.fidelinka.praum.manager.event.ManagerListener;
import ncls.fidelinka.praum.nameable.NameableComparator;
import ncls.fidelinka.praum.util.SortedIndexedList;

/**
 * Samples model that mirrors one group. It keeps the group's descriptors in a list sorted by the
 * default NameableComparator and follows the group's events.
 */
public class ShaperDescriptorGroupModel extends AbstractSamplesModel{

	/** The group of managed shaper descriptors by this model. */
	protected ShaperDescriptorGroup group = null;
	/** List of descriptors contained in the group to draw on {@link #getValue(int)}. */
	private final SortedIndexedList<ShaperDescriptor> list =
		new SortedIndexedList<>(NameableComparator.getDefault());


	/** The object that listen the events fired on its <i>group</i> field. */
	private final ListenerImpl listenerImpl = new ListenerImpl();


	/**
	 * Set the group of descriptors to drawn everywhere the used renderer want.
	 *
	 * @param group a group of descriptors.
	 */
	public void setGroup(ShaperDescriptorGroup group){

		// Equal groups, or null twice, cause no reload and no event.
		if (group != null ? group.equals(this.group) : this.group == null)
			return;

		// Stop listening to the old group before dropping its descriptors.
		if (this.group != null){
			this.group.removeManagerListener(listenerImpl);
			list.clear();
		}

		this.group = group;

		if (group != null){
			group.addManagerListener(listenerImpl);
			ShaperDescriptor[] psList = group.toArray();
			if (psList.length > 0)
				for (int i = 0; i < psList.length; i++)
					list.add(psList[i]);
		}

		// Fired for null too, so views drop the previous group's samples.
		fireSamplesReplaced();

	}

	/**
	 * Return the group of descriptors currently in use by the renderer.
	 * <div><em>(AccessType : immutable)</em></div>
	 *
	 * @return A handle on the group of descriptors or <code>null</code> if none was assigned.
	 * @see #setGroup(ShaperDescriptorGroup)
	 */
	public ShaperDescriptorGroup getGroup(){
		return group;
	}


	@Override
	public int getElementCount(){
		return list.size();
	}

	@Override
	public Object getValue(int index){
		// The index counts in sorted-name order, not in the group's own order.
		return list.get(index);
	}

	@Override
	public boolean isEmpty(){
		return list.isEmpty();
	}


	/**
	 * Object that receives modification notifications.
	 */
	private class ListenerImpl implements ManagerListener{

		@Override
		public void managerContentModified(ManagerEvent event){
			
			ShaperDescriptor element = (ShaperDescriptor)event.getElement();
			
			if (event.isElementAdded()){

				// The returned index is the sorted position, so views update the right cell.
				int index = list.add(element);
				fireSampleAdded(element, index);

			} else if (event.isElementRemoved()){

				// The index reported is the position the element held before removal.
				int index = list.remove(element);
				fireSampleRemoved(element, index);

			} else if (event.isElementsCleared()){

				list.clear();
				fireSamplesCleared();

			}

		}

	}

}
