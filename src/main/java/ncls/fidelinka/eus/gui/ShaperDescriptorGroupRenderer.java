/*
 * Draws shaper descriptors as samples by returning each descriptor's representation shape mapped
 * through the transform it is given.
 */
package ncls.fidelinka.eus.gui;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

import ncls.fidelinka.eus.shaper.ShaperDescriptor;
import ncls.fidelinka.praum.gui.samples.AbstractShapeSamplesRenderer;

public class ShaperDescriptorGroupRenderer extends AbstractShapeSamplesRenderer{

	@Override
	protected Shape getShape(Object value, AffineTransform transform){
		// The value must be a ShaperDescriptor, or the cast throws ClassCastException.
		return transform.createTransformedShape( ((ShaperDescriptor)value).getRepresentation() );
	}

}
