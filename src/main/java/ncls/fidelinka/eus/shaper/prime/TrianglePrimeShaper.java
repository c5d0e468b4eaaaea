package ncls.fidelinka.eus.shaper.prime;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.shaper.PrimeShaper;
import ncls.fidelinka.eus.shaper.Shaper;
import ncls.fidelinka.praum.event.ParameterListener;

/**
 * <P>This class represents a specific sampler, more precisely a simple
 * triangle, and allows to create it</P>
 */
public class TrianglePrimeShaper implements PrimeShaper {

	// Constants ***************************************************************

	/** Half the height of an equilateral triangle with sides of length 2 */
	private static final float HALF_HEIGHT = (float) (Math.sqrt(3) / 2);

	// Attributes **************************************************************

	/** Reminder of the sampler descriptor */
	private final TrianglePrimeShaperDescriptor descriptor;

	// Construction ************************************************************

	/**
	 * Constructs a triangle sampler.
	 *
	 * @param descriptor the descriptor which contains original parameters to create the sampler
	 */
	TrianglePrimeShaper(TrianglePrimeShaperDescriptor descriptor) {
		// The constructor is package-private, so triangle shapers are built only through their
		// descriptor, which they keep a reference to.
		this.descriptor = descriptor;
	}

	// Get *********************************************************************

	/**
	 * Returns the descriptor associated to this shaper
	 *
	 * @return the descriptor
	 */
	public TrianglePrimeShaperDescriptor getDescriptor() {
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
		// The capacity hint of 3 matches the three vertices; the non-zero winding rule fills the
		// interior.
		Path2D.Float path = new Path2D.Float(Path2D.WIND_NON_ZERO, 3);
		// The apex is at y = -0.866, the top in AWT's downward y axis; the base lies at y =
		// +0.866.
		path.moveTo(0, -HALF_HEIGHT);
		// Base corners at x = ±1 give sides of length 2: from (0, -0.866) to (1, 0.866) the length
		// is sqrt(1 + 3) = 2.
		path.lineTo(1, HALF_HEIGHT);
		path.lineTo(-1, HALF_HEIGHT);
		path.closePath();
		// The bounding box, not the centroid, is what gets centred on the origin; a new path is
		// built on each call.
		return path;
	}

	/**
	 * Creates a shape that represents this shaper and then applies to this
	 * shape the given transform
	 *
	 * @param transform the transform to apply
	 * @return the transformed shape
	 */
	public Shape createShape(AffineTransform transform) {
		// The triangle is scaled by the transform, e.g. scale(2, 2) gives sides of length 4.
		return transform.createTransformedShape(createShape());
	}

	// Measure *****************************************************************

	/**
	 * Returns the width of the shape which represents this shaper
	 *
	 * @return the shape width
	 */
	public float getWidth() {
		// Must stay equal to the base span from x = -1 to x = 1.
		return 2;
	}

	/**
	 * Returns the height of the shape which represents this shaper
	 *
	 * @return the shape height
	 */
	public float getHeight() {
		// About 1.732, i.e. sqrt(3); this keeps the triangle equilateral, so it is less than the
		// width.
		return HALF_HEIGHT * 2;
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
