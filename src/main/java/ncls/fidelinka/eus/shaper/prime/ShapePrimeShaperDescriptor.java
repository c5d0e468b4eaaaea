package ncls.fidelinka.eus.shaper.prime;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import ncls.fidelinka.eus.shaper.Shaper;
import ncls.fidelinka.eus.shaper.ShaperDescriptor;
import ncls.fidelinka.praum.util.ShapeUtil;

/**
 * <P>This class represents a particular shaper descriptor which is defined by
 * an argument shape.</P>
 */
public class ShapePrimeShaperDescriptor implements ShaperDescriptor {

	// Attributes **************************************************************

	/** The identifier which identifies these descriptor object */
	private final String id;

	/** The name of these descriptor object */
	private final String name;

	/** The introduction of these descriptor object */
	private final String introduction;

	/** The shape which represents the shaper created by this descriptor */
	private final GeneralPath shape;

	/** A prototype which will be exemplified to create these descriptor objects */
	private final ShapePrimeShaper sample;

	/** The shape final width is evaluated only one time for optimization of diverse operations */
	private final float width;

	/** The shape final height is evaluated only one time for optimization of diverse operations */
	private final float height;

	// Construction ************************************************************

	/**
	 * Constructs a shape shaper descriptor.
	 *
	 * @param id the identifier which identifies these descriptor objects
	 * @param name the name of these descriptor objects
	 * @param introduction the introduction of these descriptor objects
	 * @param shape the shape which represents these descriptor objects
	 * @throws NullPointerException if the id or the name or the shape is null
	 * @throws IllegalArgumentException if the shape has null width or height
	 */
	public ShapePrimeShaperDescriptor(String id, String name, String introduction, Shape shape) {
		// Defaults to automatic fitting of the shape into [-1;1].
		this(id, name, introduction, shape, true);
	}

	/**
	 * Constructs a shape shaper descriptor.
	 *
	 * @param id the identifier which identifies these descriptor objects
	 * @param name the name of these descriptor objects
	 * @param introduction the introduction of these descriptor objects
	 * @param shape the shape which represents these descriptor objects
	 * @param automaticFit true if the shape should be normalized in [-1;1]
	 * @throws NullPointerException if the id or the name or the shape is null
	 * @throws IllegalArgumentException if the shape has null width or height
	 */
	public ShapePrimeShaperDescriptor(String id, String name, String introduction, Shape shape, boolean automaticFit) {
		// An empty id or name is rejected just like a null one, with a NullPointerException that
		// names the argument; introduction may be null.
		if ((id == null) || (id.isEmpty())) {
			throw new NullPointerException("id");
		} else if ((name == null) || (name.isEmpty())) {
			throw new NullPointerException("name");
		} else if (shape == null) {
			throw new NullPointerException("shape");
		}

		// Identity
		this.id = id;
		this.name = name;
		this.introduction = introduction;

		// Normalized parameter setting
		if (!ShapeUtil.isClockwise(shape)) {
			shape = ShapeUtil.reverse(shape);
		}
		Rectangle2D bounds = null;
		// When fitting is off, the shape keeps its own size and position, so it must already fit
		// within 2 units each way for the assertions below to hold.
		if (automaticFit) {
			bounds = shape.getBounds2D();
			// A zero width or height would make the scale below infinite.
			if ((bounds.getWidth() == 0) || (bounds.getHeight() == 0)) {
				throw new IllegalArgumentException("shape, bounds: " + bounds);
			}
			AffineTransform transform = new AffineTransform();
			// Scaling uniformly by the smaller ratio keeps the aspect ratio: bounds of 4 by 1 give
			// s1 = 0.5, s2 = 2, s = 0.5, which yields a 2 by 0.5 shape.
			double s1 = 2 / bounds.getWidth();
			double s2 = 2 / bounds.getHeight();
			double s = (s1 < s2) ? s1 : s2;
			transform.scale(s, s);
			// Concatenated after the scale, the translation acts on points first, centring the
			// bounds on the origin before scaling; swapping the two lines would leave the shape
			// off-centre.
			transform.translate(-bounds.getCenterX(), -bounds.getCenterY());
			shape = transform.createTransformedShape(shape);
		}
		// An existing GeneralPath is stored as is, without copying.
		if (shape instanceof GeneralPath) {
			this.shape = (GeneralPath)shape;
		} else {
			this.shape = new GeneralPath(shape);
		}
		// Bounds are measured again on the stored path, so width and height describe the final
		// geometry, float rounding included.
		bounds = this.shape.getBounds2D();
		this.width = (float)bounds.getWidth();
		this.height = (float)bounds.getHeight();
		// After fitting, the larger side is 2 and both sides are positive.
		assert ((width > 0) && (width <= 2)) : "width: " + width;
		assert ((height > 0) && (height <= 2)) : "height: " + height;

		// Derivative parameter setting
		this.sample = create();
	}

	// Get *********************************************************************

	/**
	 * Returns the identifier of these descriptor objects
	 *
	 * @return an identifier
	 */
	public String getIdentifier() {
		return id;
	}

	/**
	 * Returns the name of these descriptor objects
	 *
	 * @return a name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns a short introduction of this sampler
	 *
	 * @return a short introduction
	 */
	public String getIntroduction() {
		return introduction;
	}

	/**
	 * Returns a representation of the drawing result of these descriptor objects
	 *
	 * @return the representation of the drawing result of these descriptor objects
	 */
	public Shape getRepresentation() {
		// Each call returns a fresh clone of the path.
		return sample.createShape();
	}

	/**
	 * Returns a representation of the drawing result of the argument shaper
	 *
	 * @param shaper the shaper from which the drawing result is needed
	 * @return the representation of the drawing result of the shaper
	 */
	public Shape getRepresentation(Shaper shaper) {
		// The argument is ignored: every shaper from this descriptor draws the same shape.
		return getRepresentation();
	}

	// Create ******************************************************************

	/**
	 * Creates a shape shaper based on the parameter values specified in the given
	 * inner description
	 *
	 * @param innerDescription the list of parameter values that define this shaper
	 * @param ignoreVariations true if variations have to be ignored and false if not
	 * @return the desired shaper
	 */
	public ShapePrimeShaper create(String innerDescription, boolean ignoreVariations) {
		// Both arguments are ignored; the result is the same as create().
		return create();
	}

	/**
	 * Creates a shape shaper based on the parameter values used when creating
	 * this descriptor
	 *
	 * @return the desired shaper
	 */
	public ShapePrimeShaper create() {
		// Reads shape, width and height, so it must only run after all three are set, which is why
		// the constructor calls it last; each shaper receives its own clone.
		return new ShapePrimeShaper(this, (GeneralPath) this.shape.clone(), width, height);
	}
}
