package ncls.fidelinka.eus.shaper;

import ncls.fidelinka.praum.manager.Manageable;
import ncls.fidelinka.praum.manager.ManageableGroup;
import ncls.fidelinka.praum.nameable.Nameable;

/**
 * Group some mutually exclusive (unique trough program run and
 * compatible with each another) {@link ShaperDescriptor}. Grouping may
 * provide for some entities the possibility to handle all the shaper
 * descriptors contained in the group (for instance by providing
 * 'contextual' shaper choice). Noter that it is (and it will always
 * remain) absolutely forbidden to add the same {@link ShaperDescriptor}
 * in two groups. It is also forbidden to
 * modify the {@link ShaperDescriptor}'s group after it has been added
 * in a group. Don't try to create duplicated descriptor. If you have a
 * configurable base shaper, do a shaper that duplicate your base shaper
 * and modify (and init) the duplication.
 * @see ShaperDescriptor,
 *      Shaper
 */
public class ShaperDescriptorGroup
		extends ManageableGroup<ShaperDescriptor>
		implements Nameable, Manageable {
	/**
	 * The group identifier.
	 */
	private final String id;
	
	/**
	 * The group name.
	 */
	private final String name;

	/**
	 * Create a new {@link ShaperDescriptorGroup} with the given
	 * identifier and name.
	 * @param id The identifier of the group.
	 * @param name The name of the group.
	 * @param manager The {@link ShaperDescriptorManager} to which
	 *                it will be added.
	 * @exception NullPointerException If the given identifier or name
	 *                                 is <code>null</code> or empty.
	 */
	public ShaperDescriptorGroup(String id, String name,
	                             ShaperDescriptorManager manager) {
		// Java requires the superclass constructor to run first, so whatever it does with the
		// manager happens even when the checks below then throw.
		super(manager);
		
		// An empty string is refused like null, and both are reported as NullPointerException
		// rather than IllegalArgumentException, as the constructor documentation states.
		if(id == null || id.isEmpty()) {
			throw new NullPointerException("id");
		}
		
		if(name == null || name.isEmpty()) {
			throw new NullPointerException("name");
		}
		
		this.id = id;
		this.name = name;
	}
	
	/**
	 * Get the identifier of this {@link ShaperDescriptorGroup}.
	 * @return The identifier.
	 */
	@Override
	public String getIdentifier() {
		return id;
	}

	/**
	 * Get the name of this {@link ShaperDescriptorGroup}.
	 * @return The name.
	 */
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * Get a non-managable array of this
	 * {@link ShaperDescriptorGroup}.
	 * @return An array of this {@link ShaperDescriptorGroup}.
	 */
	@Override
	public ShaperDescriptor[] toArray() {
		// The array is sized to the current element count so the typed ShaperDescriptor array can
		// be filled, not an Object array.
		return super.toArray(new ShaperDescriptor[getElementCount()]);
	}
}
