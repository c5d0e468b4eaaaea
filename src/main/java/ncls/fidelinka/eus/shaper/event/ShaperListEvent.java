package ncls.fidelinka.eus.shaper.event;

import java.util.EventObject;

import ncls.fidelinka.eus.shaper.Shaper;
import ncls.fidelinka.eus.shaper.ShaperList;

/**
 * <P>This class represents an event associated to the modification of a
 * shaper list.</P>
 */
public class ShaperListEvent extends EventObject {

	// Attributes ==============================================================

	/** For serialization */
	private static final long serialVersionUID = 1L;

	/** The kind of modification which corresponds to a shaper insertion */
	public static final String SHAPER_ADDED_MODIF = "shaperAdded";

	/** The kind of modification which corresponds to a shaper removal */
	public static final String SHAPER_REMOVED_MODIF = "shaperRemoved";

	/** The kind of modification which corresponds to a clear */
	public static final String SHAPERS_CLEARED_MODIF = "shapersCleared";

	// Accessible

	/** The kind of modification */
	protected final String modification;

	/** The related shaper */
	protected final Shaper shaper;

	/** The related index in the source list */
	protected final int index;

	// Construction ************************************************************

	/**
	 * Constructs a shaper list event
	 *
	 * @param source the source which creates this event
	 * @param modification the kind of modification which corresponds to this event
	 * @param shaper the related shaper
	 * @param index the related index in the source list
	 */
	public ShaperListEvent(ShaperList source, String modification, Shaper shaper, int index) {
		// The source must be a ShaperList, which is what lets getSource cast it back without a
		// check.
		super(source);
		// The modification string is stored as given without validation; for a value other than
		// the three constants, none of the query methods returns true.
		this.modification = modification;
		this.shaper = shaper;
		this.index = index;
	}

	// Get *********************************************************************

	/**
	 * Returns the source of this event
	 *
	 * @return the source
	 */
	public ShaperList getSource() {
		// The cast holds for every event built by this constructor, because it only accepts a
		// ShaperList source.
		return (ShaperList)source;
	}

	/**
	 * Returns the modification associated to this event
	 *
	 * @return the modification
	 */
	public String getModification() {
		return modification;
	}

	/**
	 * Returns the shaper associated to this event
	 *
	 * @return the shaper
	 */
	public Shaper getShaper() {
		return shaper;
	}

	/**
	 * Returns the index associated to this event
	 *
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	// Queries =================================================================

	/**
	 * Tests whether or not this event corresponds to a shaper insertion
	 *
	 * @return true for a shaper insertion
	 */
	public boolean isShaperAdded() {
		// The constant is the receiver of equals, so a null modification yields false rather than
		// throwing.
		return (SHAPER_ADDED_MODIF.equals(modification));
	}

	/**
	 * Tests whether or not this event corresponds to a shaper removal
	 *
	 * @return true for a shaper removal
	 */
	public boolean isShaperRemoved() {
		// Same comparison as isShaperAdded: a null modification gives false.
		return (SHAPER_REMOVED_MODIF.equals(modification));
	}

	/**
	 * Tests whether or not this event corresponds to a clear operation
	 *
	 * @return true for a clear operation
	 */
	public boolean isShapersCleared() {
		// Same comparison as isShaperAdded: a null modification gives false.
		return (SHAPERS_CLEARED_MODIF.equals(modification));
	}
}
