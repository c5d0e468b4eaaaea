package ncls.fidelinka.eus.shaper;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

import ncls.fidelinka.eus.maker.MakerConfigParameter;
import ncls.fidelinka.praum.descriptor.Describable;
import ncls.fidelinka.praum.event.ParameterListener;
import ncls.fidelinka.praum.util.Duplicable;

/**
 * Represent a generic shaper used by an {@link EusShaper} to obtain
 * shapes that it will use to compute a whole design.
 * @see EusShaper,
 *      ShaperOp
 */
public interface Shaper extends
		Describable,
		Duplicable,
		MakerConfigParameter {
	/**
	 * Get the descriptor of this {@link Shaper}.
	 * @return The {@link ShaperDescriptor}.
	 */
	public ShaperDescriptor getDescriptor();
	
	/**
	 * Duplicate this {@link Shaper}.
	 * @param deepcopy <code>true</code> to do a deep duplication,
	 *                 <code>false</code> to do a simple duplication.
	 * @return A duplicate copy of this {@link Shaper}.
	 */
	public Shaper duplicate(boolean deepcopy);
	
	/**
	 * Generate the shape.
	 * @return The generated shape.
	 */
	public Shape createShape();
	
	/**
	 * Generate the shape.
	 * @param transformation The transformation to apply to the shape.
	 * @return The generated shape.
	 */
	public Shape createShape(AffineTransform transformation);
	
	/**
	 * Get the width of the shaper.
	 * @return The width of the shaper.
	 */
	public float getWidth();
	
	/**
	 * Get the height of the shaper.
	 * @return The height of the shaper.
	 */
	public float getHeight();
	
	/**
	 * Add the given {@link ParameterListener} to the shaper parameter
	 * listener list.
	 * @param listener The listener to add.
	 */
	public void addParameterListener(ParameterListener listener);
	
	/**
	 * Remove the given {@link ParameterListener} from the shaper
	 * parameter listener list.
	 * @param listener The listener to remove.
	 */
	public void removeParameterListener(ParameterListener listener);
}
