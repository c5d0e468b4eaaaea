package ncls.fidelinka.eus.shaper.prime;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.shaper.PrimeShaper;
import ncls.fidelinka.eus.shaper.Shaper;
import ncls.fidelinka.praum.event.ParameterListener;

/**
 * <P>This class represents a specific sampler, more precisely a simple circle,
 * and allows to create it</P>
 */
public class CirclePrimeShaper implements PrimeShaper {

	// Attributes **************************************************************

	/** Reminder of the sampler descriptor */
	private final CirclePrimeShaperDescriptor descriptor;

	// Construction ************************************************************

	/**
	 * Constructs a circle sampler.
	 *
	 * @param descriptor the descriptor which contains original parameters to create the sampler
	 */
	CirclePrimeShaper(CirclePrimeShaperDescriptor descriptor) {
		// The constructor is package-private, so circle shapers are built only through their
		// descriptor, which they keep a reference to.
		this.descriptor = descriptor;
	}

	// Get *********************************************************************

	/**
	 * Returns the descriptor associated to this shaper
	 *
	 * @return the descriptor
	 */
	public CirclePrimeShaperDescriptor getDescriptor() {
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
		// A circle of diameter 2 centred on the origin, spanning [-1;1] on both axes; a new object
		// is built on each call, so callers may alter it freely.
		return new Ellipse2D.Float(-1, -1, 2, 2);
	}

	/**
	 * Creates a shape that represents this shaper and then applies to this
	 * shape the given transform
	 *
	 * @param transform the transform to apply
	 * @return the transformed shape
	 */
	public Shape createShape(AffineTransform transform) {
		// The unit shape is scaled by the transform, e.g. scale(10, 10) gives a circle of diameter
		// 20 centred on the translated origin.
		return transform.createTransformedShape(createShape());
	}

	// Measure *****************************************************************

	/**
	 * Returns the width of the shape which represents this shaper
	 *
	 * @return the shape width
	 */
	public float getWidth() {
		// Must stay equal to the ellipse width used in createShape.
		return 2;
	}

	/**
	 * Returns the height of the shape which represents this shaper
	 *
	 * @return the shape height
	 */
	public float getHeight() {
		// Must stay equal to the ellipse height used in createShape.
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
