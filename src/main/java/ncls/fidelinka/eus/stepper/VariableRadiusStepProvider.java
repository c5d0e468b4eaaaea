/*
 * Supplies step lengths as the sum of the previous and the current radius; with an unchanged
 * radius every step is twice the radius, and a step is always available.
 */
package ncls.fidelinka.eus.stepper;

import java.util.Random;

import ncls.fidelinka.eus.pointer.PointerPoint;

public class VariableRadiusStepProvider implements RadiusStepProvider {

	protected float radius;
	protected float currentRadius;
	protected float previousRadius;

	private final Random random;

	//---------------------------------------------------------
	//---------------------------------------------------------

	public VariableRadiusStepProvider(final float radius) {
		super();
		this.random = new Random();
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
		previousRadius = currentRadius;
		currentRadius = radius;
		// Shifts the current radius into previousRadius before taking the new one, so a radius
		// changed with setRadius blends in over one step: going from 2 to 4 gives a next step of 2
		// + 4 = 6, then 8.
		return previousRadius + currentRadius;
	}

	@Override
	public void initGeometry(PointerPoint startPoint) {
		// Seeds the generator from the start point's time value, so the same start point always
		// gives the same sequence.
		random.setSeed(startPoint.getWhen());
		previousRadius = radius;
		currentRadius = previousRadius;

	}

	@Override
	public void initSegment(PointerPoint endPoint) {
		//NOP

	}

}//END class
