package ncls.fidelinka.praum.manager;

import ncls.fidelinka.praum.manager.event.ManagerEvent;
import ncls.fidelinka.praum.manager.event.ManagerListener;

/**
 * A group of manageable elements, a this elements must be present in the
 * associated manager. When a element is remove from the parent manager also be
 * removed from the group.
 * 
 */
public class ManageableGroup<E extends Manageable> extends Manager<E>
{
	/**
	 * Parent manager. Every element in this group must also be registered there.
	 */
	protected final Manager<E> manager;

	public ManageableGroup(Manager<E> manager)
	{
		if (manager == null)
			throw new NullPointerException();

		this.manager = manager;
		// listenerImpl is already set here because field initializers run before the constructor
		// body, even though it is declared further down.
		this.manager.addManagerListener(listenerImpl);
	}

	/**
	 * Retrieves the parent manager
	 * 
	 * @return manager
	 */
	public Manager<E> getManager()
	{
		return manager;
	}

	@Override
	public boolean add(E element)
	{
		if (element == null)
			throw new NullPointerException("element");

		// Membership is checked by identifier only, not by object identity.
		if (!manager.contains(element.getIdentifier()))
			throw new IllegalArgumentException("The element is not in the manager, element: " + element.getIdentifier());

		return super.add(element);
	}

	/**
	 * Empties the group only. The parent manager keeps its elements, and afterRemoveDescriptor is
	 * not called.
	 */
	public void clear()
	{
		boolean isCleared = false;
		synchronized (map)
		{
			if (!map.isEmpty())
			{
				map.clear();
				isCleared = true;
			}
		}

		// Fires outside the lock, and only when something was removed. The event carries a null
		// element.
		if (isCleared)
			fireContentModified(ManagerEvent.ELEMENTS_CLEARED_MODIF, null);
	}

	private final ListenerImpl listenerImpl = new ListenerImpl();

	private class ListenerImpl implements ManagerListener
	{
		@Override
		public void managerContentModified(ManagerEvent event)
		{
			if (event.isElementRemoved())
			{
				String id = event.getElement().getIdentifier();
				// Checked first because Manager.remove on an unknown id returns null and fails the
				// assertion when assertions are enabled.
				if (ManageableGroup.this.contains(id))
					ManageableGroup.this.remove(id);
			}
		}
	}
}
