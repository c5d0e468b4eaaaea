package ncls.fidelinka.praum.manager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.EventListenerList;

import ncls.fidelinka.praum.manager.event.ManagerEvent;
import ncls.fidelinka.praum.manager.event.ManagerListener;

/**
 * Manager of {@link Manageable} elements.
 * 
 */
public abstract class Manager<E extends Manageable>
{
	/**
	 * Synchronized map, also locked explicitly so check-then-put and remove-then-hook run
	 * atomically.
	 */
	protected final Map<String, E> map;

	public Manager()
	{
		map = Collections.synchronizedMap(new HashMap<String, E>());
	}

	/**
	 * Add an element
	 * 
	 * @param element
	 * @return if element added
	 * @throws NullPointerException
	 *            If element is null
	 * @throws IllegalArgumentException
	 *             If the id is already registered
	 * @see Manageable
	 */
	public boolean add(E element)
	{
		String id = element.getIdentifier();

		// An empty id is rejected like a null one, with a NullPointerException.
		if ((id == null) || id.isEmpty())
			throw new NullPointerException("Null id");

		synchronized (map)
		{
			if (map.containsKey(id))
				throw new IllegalArgumentException("This id is already registred, id: " + id);

			// Hook runs under the map lock. Returning false skips the add and fires no event.
			if (!beforeAddDescriptor(element))
				return false;
			map.put(id, element);
		}
		// Listeners are notified outside the lock, so they may call back into this manager.
		this.fireContentModified(ManagerEvent.ELEMENT_ADDED_MODIF, element);
		return true;
	}

	/**
	 * Remove an element by id
	 * 
	 * @param identifier
	 * @return removed element
	 * @throws NullPointerException
	 *             if null identifier
	 */
	public E remove(String identifier)
	{
		// Same id rule as add: null or empty ids throw NullPointerException.
		if ((identifier == null) || identifier.isEmpty())
			throw new NullPointerException("Null id");

		E element = null;
		synchronized (map)
		{
			element = map.remove(identifier);
			// An unknown id returns null and fires no event.
			if (element == null)
			{
				assert false : "Element not removed, Id not found: " + identifier;
				return null;
			}
			// Runs under the lock, after removal and before listeners are notified.
			afterRemoveDescriptor(element);
		}
		this.fireContentModified(ManagerEvent.ELEMENT_REMOVED_MODIF, element);

		return element;
	}

	/**
	 * Retrieve an element by id
	 * 
	 * @param id
	 * @return element
	 */
	public E get(String id)
	{
		// Unknown ids return null.
		return map.get(id);
	}

	/**
	 * Number of elements
	 * 
	 * @return registered element num
	 */
	public int getElementCount()
	{
		return map.size();
	}

	/**
	 * Whether empty
	 * 
	 * @return if empty
	 */
	public boolean isEmpty()
	{
		return map.isEmpty();
	}

	/**
	 * Is id registered
	 * 
	 * @param identifier
	 * @return if the id exists
	 */
	public boolean contains(String identifier)
	{
		return map.containsKey(identifier);
	}

	public E[] toArray(E[] array)
	{
		return map.values().toArray(array);
	}

	public Object toArray()
	{
		return map.values().toArray();
	}

	/**
	 * Subclass hook that can veto an add. The default accepts everything.
	 */
	protected boolean beforeAddDescriptor(E element)
	{
		return true;
	}

	protected void afterRemoveDescriptor(E element)
	{
	}

	/**
	 * Add manager listener
	 * 
	 * @param listener
	 * @see ManagerEvent
	 */
	public void addManagerListener(ManagerListener listener)
	{
		listenerList.add(ManagerListener.class, listener);
	}

	/**
	 * Remove manager listener
	 * 
	 * @param listener
	 * @see ManagerEvent
	 */
	public void removeManagerListener(ManagerListener listener)
	{
		listenerList.remove(ManagerListener.class, listener);
	}

	private final EventListenerList listenerList = new EventListenerList();

	protected void fireContentModified(String modificationName, E element)
	{
		Object[] listeners = listenerList.getListenerList();
		ManagerEvent event = new ManagerEvent(this, modificationName, element);

		// Walks the listener pairs backwards, so the most recently added listener is notified
		// first.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ManagerListener.class)
				((ManagerListener) listeners[i + 1]).managerContentModified(event);
		}
	}
}
