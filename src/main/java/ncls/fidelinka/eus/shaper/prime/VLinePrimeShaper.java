package ncls.fidelinka.eus.shaper.prime;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.shaper.PrimeShaper;
import ncls.fidelinka.eus.shaper.Shaper;
import ncls.fidelinka.praum.event.ParameterListener;

/**
 * <P>This class represents a specific sampler, more precisely a simple
 * vertical line, and allows to create it</P>
 */
public class VLinePrimeShaper implements PrimeShaper {

	// Attributes **************************************************************

	/** Reminder of the sampler descriptor */
	private final VLinePrimeShaperDescriptor descriptor;

	// Construction ************************************************************

	/**
	 * Constructs a vertical line sampler.
	 *
	 * @param descriptor the descriptor which contains original parameters to create the sampler
	 */
	VLinePrimeShaper(VLinePrimeShaperDescriptor descriptor) {
		// The constructor is package-private, so vertical line shapers are built only through
		// their descriptor, which they keep a reference to.
		this.descriptor = descriptor;
	}

	// Get *********************************************************************

	/**
	 * Returns the descriptor associated to this shaper
	 *
	 * @return the descriptor
	 */
	public VLinePrimeShaperDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * Returns a string description of the parameter values of this shaper
	 *
	 * @return a list of those parameters
	 */
	public String getInnerDescription() {
		// Always null: this shaper has no parameters, and the descriptor's create(String, boolean)
		// ignores the description anyway.
		return null;
	}

	// Create ******************************************************************

	/**
	 * Creates a shape that represents this shaper
	 *
	 * @return the created shape
	 */
	public Shape createShape() {
		// A 0.02 by 2 rectangle centred on the origin; the small thickness gives the line a
		// non-empty area, so filling it still draws something.
		return new Rectangle2D.Float(-0.01f, -1, 0.02f, 2);
	}

	/**
	 * Creates a shape that represents this shaper and then applies to this
	 * shape the given transform
	 *
	 * @param transform the transform to apply
	 * @return the transformed shape
	 */
	public Shape createShape(AffineTransform transform) {
		// The thickness scales with the transform, e.g. scale(5, 5) gives a 0.1 by 10 rectangle.
		return transform.createTransformedShape(createShape());
	}

	// Measure *****************************************************************

	/**
	 * Returns the width of the shape which represents this shaper
	 *
	 * @return the shape width
	 */
	public float getWidth() {
		// Must stay equal to the rectangle thickness used in createShape.
		return 0.02f;
	}

	/**
	 * Returns the height of the shape which represents this shaper
	 *
	 * @return the shape height
	 */
	public float getHeight() {
		// Must stay equal to the rectangle height used in createShape.
		return 2;
	}

	// Copy ********************************************************************

	/**
	 * Returns a duplicated instance of this shaper. The parameter indicates if
	 * exactly the same is needed.
	 *
	 * @param isCopy true if an exact copy is needed
	 * @return the new instance of the shaper
	 */
	public Shaper duplicate(boolean isCopy) {
		// Returns this same instance whatever isCopy is; the shaper keeps no state besides its
		// descriptor.
		return this;
	}

	// Listeners ***************************************************************

	/**
	 * Adds a parameter listener to this shaper
	 *
	 * @param listener the listener to add
	 */
	public void addParameterListener(ParameterListener listener) {
	}

	/**
	 * Removes a parameter listener from this shaper
	 *
	 * @param listener the listener to remove
	 */
	public void removeParameterListener(ParameterListener listener) {
	}

	// Initialization **********************************************************

	/**
	 * Initializes this shaper
	 *
	 * @param config the maker configuration
	 */
	public void init(MakerConfig config) {
	}

	// Dispose *****************************************************************

	/**
	 * Releases the graphic resources which may be used by this shaper
	 *
	 * @param config the maker configuration
	 */
	public void dispose(MakerConfig config) {
	}
}
