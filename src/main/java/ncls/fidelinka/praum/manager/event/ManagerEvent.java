/*
 * Event a Manager fires after its content changes, pairing one of three modification names with
 * the element involved; the isElement tests let a listener branch without comparing strings
 * itself.
 */
package ncls.fidelinka.praum.manager.event;

import java.util.EventObject;

import ncls.fidelinka.praum.manager.Manageable;
import ncls.fidelinka.praum.manager.Manager;

public class ManagerEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public final static String ELEMENT_ADDED_MODIF = "elementAdded";
	public final static String ELEMENT_REMOVED_MODIF = "elementRemoved";
	public final static String ELEMENTS_CLEARED_MODIF = "elementsCleared";

	protected final String modification;
	/**
	 * Null for the cleared modification, since ManageableGroup.clear fires that event without an
	 * element.
	 */
	protected final Manageable element;

	public ManagerEvent(Manager<?> source, String modification, Manageable element)
	{
		super(source);
		this.modification = modification;
		this.element = element;
	}

	@Override
	public Manager<?> getSource()
	{
		return (Manager<?>) source;
	}

	public String getModification()
	{
		return modification;
	}

	public Manageable getElement()
	{
		return element;
	}

	public boolean isElementAdded()
	{
		// Calling equals on the constant means a null modification makes all three tests return
		// false instead of throwing.
		return ELEMENT_ADDED_MODIF.equals(modification);
	}

	public boolean isElementRemoved()
	{
		return ELEMENT_REMOVED_MODIF.equals(modification);
	}

	public boolean isElementsCleared()
	{
		return ELEMENTS_CLEARED_MODIF.equals(modification);
	}
}
