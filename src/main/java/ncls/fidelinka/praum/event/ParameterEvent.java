package ncls.fidelinka.praum.event;

import java.util.EventObject;

/**
 * Change of one named parameter of its source.
 * 
 * @see ParameterListener
 */
public class ParameterEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	protected final String parameterName;

	public ParameterEvent(Object source, String parameterName)
	{
		super(source);
		this.parameterName = parameterName;
	}

	public String getParameterName()
	{
		return parameterName;
	}
}
