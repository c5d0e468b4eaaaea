/*
 * Event describing one change to a SamplesSelectionModel, where an EventType tells whether an
 * element was added, removed or replaced, or all were cleared, and the element field holds the
 * affected object.
 */
package ncls.fidelinka.praum.gui.samples.event;

import java.util.EventObject;

import ncls.fidelinka.praum.gui.samples.SamplesSelectionModel;

public class SamplesSelectionModelEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public static enum EventType
	{
		ELEMENT_ADDED, ELEMENT_REMOVED, ELEMENT_REPLACED, ELEMENTS_CLEARED
	}

	protected final EventType type;
	protected final Object element;

	public SamplesSelectionModelEvent(SamplesSelectionModel source, EventType type, Object element)
	{
		super(source);
		this.type = type;
		this.element = element;
	}

	@Override
	public SamplesSelectionModel getSource()
	{
		// Narrows the inherited source back to the selection model given to the constructor.
		return (SamplesSelectionModel) source;
	}

	public EventType getType()
	{
		return type;
	}

	public Object getElement()
	{
		return element;
	}
}
