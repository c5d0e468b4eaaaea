package ncls.fidelinka.eus.shaper;

import ncls.fidelinka.praum.manager.Manager;

/**
 * Manage shaper descriptor groups. If you need to change the default
 * manager, the best way to do it is by using a Class.forName in it
 * (for instance call Class.forName(YourManagerFactory) in the body of
 * the constructor and make the method
 * {@link ShaperDescriptorGroupManager#getDefault()} respect the flag
 * whenever it is raised (or not)).
 * @see ManagedItemJList, 
 *      ManagedItemTree, 
 *      ShaperDescriptorGroup
 */
public class ShaperDescriptorGroupManager
		extends Manager<ShaperDescriptorGroup> {
	/**
	 * The default {@link ShaperDescriptorGroupManager}.
	 */
	private static final ShaperDescriptorGroupManager DEFAULT =
			new ShaperDescriptorGroupManager();
	
	/**
	 * Get the default manager (the one that is beeing used as default).
	 * @return The default {@link ShaperDescriptorGroupManager}.
	 */
	public static ShaperDescriptorGroupManager getDefault() {
		// DEFAULT is built once during class initialisation, so every caller of getDefault shares
		// the same manager instance.
		return DEFAULT;
	}
	
	/**
	 * Get the owner of the shaper descriptor with the given identifier.
	 * @param descriptorId The identifier of a shaper descriptor.
	 * @return The owner of the shaper descriptor or <code>null</code>
	 *         if there is no shaper descriptor owner for that
	 *         descriptor id.
	 */
	public ShaperDescriptorGroup getOwnerOf(String descriptorId) {
		// A null or empty identifier returns null at once without taking the lock on the map.
		if(descriptorId != null && !descriptorId.isEmpty()) {
			// Iterating the values view holds the map's monitor, which keeps the scan consistent
			// only with writers that lock the same object.
			synchronized(map) {
				// The first group that contains the identifier wins, in the map's iteration order.
				// Since a descriptor may be in only one group, at most one match is expected.
				for(ShaperDescriptorGroup group : map.values()) {
					if(group.contains(descriptorId)) {
						return group;
					}
				}
			}
		}
		
		// no owner
		return null;
	}
	
	/**
	 * Get the {@link ShaperDescriptorGroup} with the given identifier.
	 * @param id The identifier of the {@link ShaperDescriptorGroup} to
	 *           get.
	 * @return The {@link ShaperDescriptorGroup} or <code>null</code>
	 *         if it is absent.
	 */
	@Override
	public ShaperDescriptorGroup get(String id) {
		// Overridden only to narrow the return type. The lookup itself is the superclass's.
		return super.get(id);
	}
	
	/**
	 * Remove and return the {@link ShaperDescriptorGroup} corresponding
	 * to the given identifier.
	 * @param manageableId The identifier of the 
	 *                     {@link ShaperDescriptorGroup} to remove.
	 * @return The removed {@link ShaperDescriptorGroup} or
	 *         <code>null</code> if it was not present in the manager.
	 */
	@Override
	public ShaperDescriptorGroup remove(String manageableId) {
		// Overridden only to narrow the return type. Removal itself is done by the superclass.
		return super.remove(manageableId);
	}
	
	/**
	 * Get a non-managable array of the 
	 * {@link ShaperDescriptorGroup} contained in the manager.
	 * @return An array of the {@link ShaperDescriptorGroup} contained
	 *         in that manager.
	 */
	@Override
	public ShaperDescriptorGroup[] toArray() {
		return super.toArray(
				new ShaperDescriptorGroup[getElementCount()]);
	}
}
