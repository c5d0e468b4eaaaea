package ncls.fidelinka.eus.shaper;

import ncls.fidelinka.praum.descriptor.DescriptorManager;

/**
 * Manage {@link Shaper} descriptors. If you need to change the default
 * manager, the best way to do it is by using a Class.forName in it
 * (for instance call Class.forName(YourManagerFactory) in the body of
 * the constructor and make the method
 * {@link ShaperDescriptorManager#getDefault()} respect the flag
 * whenever it is raised (or not)).
 * @see ManagedItemJList, 
 *      ManagedItemTree,
 *      ShaperDescriptorGroup
 */
public class ShaperDescriptorManager
		extends DescriptorManager<ShaperDescriptor> {
	/**
	 * The default {@link ShaperDescriptorManager}.
	 */
	private static final ShaperDescriptorManager DEFAULT =
			new ShaperDescriptorManager();
	
	/**
	 * Get the default manager (the one that is beeing used as default).
	 * @return The default {@link ShaperDescriptorManager}.
	 */
	public static ShaperDescriptorManager getDefault() {
		// DEFAULT is created once during class initialisation, so all callers share this one
		// manager.
		return DEFAULT;
	}
	
	/**
	 * Get the {@link ShaperDescriptor} with the given identifier.
	 * @param id The identifier of the {@link ShaperDescriptor} to
	 *           get.
	 * @return The {@link ShaperDescriptor} or <code>null</code> if it
	 *         is absent.
	 */
	@Override
	public ShaperDescriptor get(String id) {
		// Overridden only to narrow the return type to ShaperDescriptor, with no change in
		// behaviour.
		return super.get(id);
	}
	
	/**
	 * Remove and return the {@link ShaperDescriptor} corresponding to
	 * the given identifier.
	 * @param manageableId The identifier of the 
	 *                     {@link ShaperDescriptor} to remove.
	 * @return The removed {@link ShaperDescriptor} or
	 *         <code>null</code> if it was not present in the manager.
	 */
	@Override
	public ShaperDescriptor remove(String manageableId) {
		// Overridden only to narrow the return type to ShaperDescriptor, with no change in
		// behaviour.
		return super.remove(manageableId);
	}
	
	/**
	 * Get a non-managable array of the {@link ShaperDescriptor}
	 * contained in the manager.
	 * @return An array of the {@link ShaperDescriptor} contained in
	 *         that manager.
	 */
	@Override
	public ShaperDescriptor[] toArray() {
		// The array is presized to the element count so a typed ShaperDescriptor array comes back.
		return super.toArray(new ShaperDescriptor[getElementCount()]);
	}
}
