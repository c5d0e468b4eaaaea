package ncls.fidelinka.eus.gui;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

import ncls.fidelinka.eus.shaper.Shaper;
import ncls.fidelinka.praum.gui.samples.AbstractShapeSamplesRenderer;

public class ShaperListRenderer extends AbstractShapeSamplesRenderer{

	/**
	 * Return the shape of the specified shaper, built from the representation given by its descriptor.
	 * 
	 * @param value the object for which we need to get its shape.
	 * @param transform the transformation of the needed shape.
	 * @return The shape of the specified <code>value</code> with the specified transformation.
	 */
	@Override
	protected Shape getShape(Object value, AffineTransform transform){
		Shaper shaper = ((Shaper)value);
		// The descriptor builds the representation for this particular shaper, so shapers that
		// share a descriptor can still look different. The transform then yields a new shape.
		return transform.createTransformedShape( shaper.getDescriptor().getRepresentation(shaper) );
	}

}
