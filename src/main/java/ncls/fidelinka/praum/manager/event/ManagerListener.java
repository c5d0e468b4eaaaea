package ncls.fidelinka.praum.manager.event;

import java.util.EventListener;

/**
 * Manager Modification listener
 * 
 * @see ManagerEvent
 * 
 */
public interface ManagerListener extends EventListener
{
	/**
	 * Called after the change has been applied, outside the manager lock.
	 */
	public void managerContentModified(ManagerEvent event);
}
