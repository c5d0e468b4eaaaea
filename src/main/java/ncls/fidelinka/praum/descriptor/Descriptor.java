package ncls.fidelinka.praum.descriptor;

import ncls.fidelinka.praum.manager.Manageable;

/**
 * Manageable factory of the objects it describes.
 * 
 * @see Describable
 */
public interface Descriptor<T> extends Manageable
{
	/**
	 * Create a new object with the default values.
	 */
	public T create();

	/**
	 * Create a new object from an inner description.
	 * 
	 * @see Describable#getInnerDescription()
	 */
	public T create(String innerDescription, boolean isCopy);
}
