package ncls.fidelinka.praum.descriptor;

import ncls.fidelinka.praum.manager.Manager;

/**
 * Manager of {@link Descriptor} elements.
 */
public class DescriptorManager<E extends Descriptor<?>> extends Manager<E>
{
	public DescriptorManager()
	{
		super();
	}
}
