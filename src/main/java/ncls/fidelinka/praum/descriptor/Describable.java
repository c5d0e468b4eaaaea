package ncls.fidelinka.praum.descriptor;

/**
 * Object created by a {@link Descriptor}.
 */
public interface Describable
{
	/**
	 * Retrieves the descriptor that created this object.
	 */
	public Descriptor<?> getDescriptor();

	/**
	 * Retrieves the inner description, given back to
	 * {@link Descriptor#create(String, boolean)}, or null when there is none.
	 */
	public String getInnerDescription();
}
