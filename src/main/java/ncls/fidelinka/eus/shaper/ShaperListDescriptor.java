package ncls.fidelinka.eus.shaper;

import java.awt.Shape;

import ncls.fidelinka.eus.arranger.IncreasingDecreasingIndexArranger;

/**
 * Describe a shaper list.
 */
public class ShaperListDescriptor
		implements ShaperDescriptor {
	/**
	 * The {@link ShaperListDescriptor}.
	 */
	private static final ShaperListDescriptor DEFAULT_DESCRIPTOR =
			new ShaperListDescriptor();
	
	/**
	 * Create a new {@link ShaperListDescriptor}.
	 */
	private ShaperListDescriptor() {}
	
	/**
	 * Get the default {@link ShaperListDescriptor}.
	 * @return The {@link ShaperListDescriptor}.
	 */
	public static ShaperListDescriptor getDefault() {
		// The constructor is private, so this single shared instance is the only
		// ShaperListDescriptor.
		return DEFAULT_DESCRIPTOR;
	}
	
	/**
	 * Create a {@link Shape} that will represent this
	 * {@link ShaperDescriptor}.
	 * @return The representation.
	 */
	@Override
	public Shape getRepresentation() {
		// There is no representation, so callers of either getRepresentation method must handle
		// null.
		return null;
	}
	
	/**
	 * Create a {@link Shape} that will represent the given
	 * {@link Shaper}.
	 * @param shaper The {@link Shaper} that defines the 
	 *               {@link Shape}.
	 * @return The representation.
	 */
	@Override
	public Shape getRepresentation(Shaper shaper) {
		return getRepresentation(); // no specialized shape
	}
	
	@Override
	public String getIntroduction() {
		return "Create a list of shapers";
	}
	
	/**
	 * Create a new {@link ShaperList} using an
	 * {@link IncreasingDecreasingIndexArranger}.
	 * @return The new {@link ShaperList}.
	 */
	@Override
	public ShaperList create() {
		// Each call returns a new empty list with its own arranger. Its bounds are set once
		// shapers are added.
		return new ShaperList(this, 
				new IncreasingDecreasingIndexArranger());
	}

	/**
	 * A shaper list cannot be built from an inner description, matching
	 * ShaperList.getInnerDescription returning null, so this always returns null.
	 */
	@Override
	public ShaperList create(String innerDescription, boolean isCopy) {
		// no inner description
		return null;
	}
	
	/**
	 * Get the identifier of the description.
	 * @return The identifier of the description.
	 */
	@Override
	public String getIdentifier() {
		return "ncls.shaper.prime.list";
	}

	/**
	 * The name of the {@link Nameable}.
	 * @return The name of the {@link Nameable}.
	 */
	@Override
	public String getName() {
		return "List";
	}
}
