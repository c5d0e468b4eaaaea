/*
 * Supplies a fixed step length to a stepper: every step is twice the radius, and a step is always
 * available, so points come out evenly spaced along a geometry.
 */
package ncls.fidelinka.eus.stepper;

import ncls.fidelinka.eus.pointer.PointerPoint;

public class ConstantRadiusStepProvider implements RadiusStepProvider {

	protected float radius;
	protected float currentRadius;

	//---------------------------------------------------------
	//---------------------------------------------------------

	public ConstantRadiusStepProvider(final float radius) {
		super();
		// Goes through setRadius, so a zero or negative radius is rejected with
		// IllegalArgumentException when the provider is built.
		setRadius(radius);
	}

	//---------------------------------------------------------
	//---------------------------------------------------------

	@Override
	public float getCurrentRadius() {
		return currentRadius;
	}

	@Override
	public void setRadius(final float radius) {
		if (radius <= 0) {
			throw new IllegalArgumentException("radius: " + radius);
		}//END if
		this.radius = radius;
	}

	@Override
	public float getRadius() {
		return radius;
	}

	//---------------------------------------------------------
	//---------------------------------------------------------

	@Override
	public boolean canGetStep(final float totalLength) {
		return true;
	}

	@Override
	public float getStep(){
		// currentRadius is copied from radius only in initGeometry, so a setRadius call takes
		// effect at the next geometry; a radius of 3 gives a step of 6.
		return currentRadius*2;
	}

	@Override
	public void initGeometry(PointerPoint startPoint) {
		currentRadius = radius;
	}

	@Override
	public void initSegment(PointerPoint endPoint) {
		//NOP
	}

}//END class
