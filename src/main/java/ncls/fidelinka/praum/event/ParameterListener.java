package ncls.fidelinka.praum.event;

import java.util.EventListener;

/**
 * Parameter modification listener
 * 
 * @see ParameterEvent
 */
public interface ParameterListener extends EventListener
{
	public void parameterModified(ParameterEvent event);
}
