package ncls.fidelinka.eus.shaper.prime;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.shaper.PrimeShaper;
import ncls.fidelinka.eus.shaper.Shaper;
import ncls.fidelinka.praum.event.ParameterListener;

/**
 * <P>This class represents a specific shaper which is defined by an argument
 * shape, and allows to create it</P>
 */
public class ShapePrimeShaper implements PrimeShaper {

	// Attributes **************************************************************

	/** Reminder of the shaper descriptor which has created this shaper */
	private final ShapePrimeShaperDescriptor descriptor;

	/** The shape which represents this shaper */
	private final GeneralPath shape;

	/** The shape final width is evaluated only one time for optimization of diverse operations */
	private final float width;

	/** The shape final height is evaluated only one time for optimization of diverse operations */
	private final float height;

	// Construction ************************************************************

	/**
	 * Constructs a shape shaper.
	 *
	 * @param descriptor the descriptor which contains original parameters to create this shaper
	 * @param shape the shape which represents this shaper
	 * @param width the width of the shape which represents this shaper
	 * @param height the height of the shape which represents this shaper
	 */
	ShapePrimeShaper(ShapePrimeShaperDescriptor descriptor, GeneralPath shape, float width, float height) {
		// The constructor is package-private, so these shapers are built only through the
		// descriptor's create().
		this.descriptor = descriptor;
		// The descriptor passes its own clone of the path, so each shaper holds a separate path
		// that this class only reads.
		this.shape = shape;
		// Width and height are the bounds measured by the descriptor; they are cached here and
		// never recomputed from the path.
		this.width = width;
		this.height = height;
	}

	// Get *********************************************************************

	/**
	 * Returns the descriptor associated to this shaper
	 *
	 * @return the descriptor
	 */
	public ShapePrimeShaperDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * Returns a string description of the parameter values of this shaper
	 *
	 * @return a list of those parameters
	 */
	public String getInnerDescription() {
		return null;
	}

	// Create ******************************************************************

	/**
	 * Creates a shape that represents this shaper
	 *
	 * @return the created shape
	 */
	public Shape createShape() {
		// The stored path is cloned so that callers cannot alter the geometry seen by later calls.
		return (Shape) shape.clone();
	}

	/**
	 * Creates a shape that represents this shaper and then applies to this
	 * shape the given transform
	 *
	 * @param transform the transform to apply
	 * @return the transformed shape
	 */
	public Shape createShape(AffineTransform transform) {
		// The transform is applied to a clone, so the stored path stays untouched.
		return transform.createTransformedShape(createShape());
	}

	// Measure *****************************************************************

	/**
	 * Returns the width of the shape which represents this shaper
	 *
	 * @return the shape width
	 */
	public float getWidth() {
		// Cached value from construction, at most 2 when the descriptor fitted the shape.
		return width;
	}

	/**
	 * Returns the height of the shape which represents this shaper
	 *
	 * @return the shape height
	 */
	public float getHeight() {
		// Cached value from construction, at most 2 when the descriptor fitted the shape.
		return height;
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
		// Returns this same instance whatever isCopy is; the shared path is only ever handed out
		// as clones.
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
