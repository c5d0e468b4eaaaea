package ncls.fidelinka.praum.manager;

/**
 * Interface managable element
 * 
 */
public interface Manageable
{
	/**
	 * Retrieves an unique id
	 * 
	 * @return element id
	 */
	public String getIdentifier();
}
