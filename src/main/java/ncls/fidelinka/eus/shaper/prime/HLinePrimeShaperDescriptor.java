package ncls.fidelinka.eus.shaper.prime;

import java.awt.Shape;

import ncls.fidelinka.eus.shaper.Shaper;
import ncls.fidelinka.eus.shaper.ShaperDescriptor;

/**
 * <P>This class represents a particular sampler descriptor which is a simple
 * horizontal line.</P>
 */
public class HLinePrimeShaperDescriptor implements ShaperDescriptor {

	// Constants ***************************************************************

	/** The fixed descriptor */
	private static final HLinePrimeShaperDescriptor DEFAULT_DESCRIPTOR = new HLinePrimeShaperDescriptor();

	// Attributes **************************************************************

	/** A prototype which will be exemplified to create this descriptor */
	private final HLinePrimeShaper sampler;

	// Construction ************************************************************

	/**
	 * Constructs the canonical horizontal line shaper descriptor
	 */
	private HLinePrimeShaperDescriptor() {
		// Runs once, when the class initializes DEFAULT_DESCRIPTOR; the private constructor makes
		// that the only instance.
		sampler = create();
	}

	// Get *********************************************************************

	/**
	 * Returns the descriptor of a default and canonic horizontal line shaper
	 *
	 * @return the unique descriptor instance of a horizontal line shaper
	 */
	public static HLinePrimeShaperDescriptor getDefault() {
		// Always the same instance, so repeated calls return identical objects.
		return DEFAULT_DESCRIPTOR;
	}

	/**
	 * Returns the identifier of these descriptor objects
	 *
	 * @return an identifier
	 */
	public String getIdentifier() {
		return "ncls.shaper.prime.line.horizontal";
	}

	/**
	 * Returns the name of these descriptor objects
	 *
	 * @return a name
	 */
	public String getName() {
		return "Horizontal line";
	}

	/**
	 * Returns a short introduction of this sampler
	 *
	 * @return a short introduction
	 */
	public String getIntroduction() {
		return "Create a simple horizontal line";
	}

	/**
	 * Returns a representation of the drawing result of these descriptor objects
	 *
	 * @return the representation of the drawing result of these descriptor objects
	 */
	public Shape getRepresentation() {
		// Delegates to the prototype, so each call returns a new rectangle.
		return sampler.createShape();
	}

	/**
	 * Returns a representation of the drawing result of the argument shaper
	 *
	 * @param shaper the shaper from which the drawing result is needed
	 * @return the representation of the drawing result of the shaper
	 */
	public Shape getRepresentation(Shaper shaper) {
		// The argument is ignored: every horizontal line shaper draws the same shape.
		return getRepresentation();
	}

	// Create ******************************************************************

	/**
	 * Creates a horizontal line shaper based on the parameter values specified in the given
	 * inner description
	 *
	 * @param innerDescription the list of parameter values that define this shaper
	 * @param ignoreVariations true if variations have to be ignored and false if not
	 * @return the desired shaper
	 */
	public HLinePrimeShaper create(String innerDescription, boolean ignoreVariations) {
		// Both arguments are ignored; the result is the same as create().
		return create();
	}

	/**
	 * Creates a horizontal line shaper based on the parameter values used when creating
	 * this descriptor
	 *
	 * @return the desired shaper
	 */
	public HLinePrimeShaper create() {
		// Each call yields a new shaper instance, but all of them draw the same line.
		return new HLinePrimeShaper(this);
	}
}
