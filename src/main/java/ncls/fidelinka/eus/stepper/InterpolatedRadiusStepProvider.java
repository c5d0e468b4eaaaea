/*
 * Supplies step lengths as the sum of two consecutive radii, where each new radius comes from the
 * length still to walk and a radius set aside for the segment end. canGetStep does the work and
 * stores the radii, while getStep only adds them, so getStep must follow a canGetStep that
 * returned true. endRadius holds -1 until it is first needed in a segment, and is then fixed from
 * nextRadius.
 */
package ncls.fidelinka.eus.stepper;

import ncls.fidelinka.eus.pointer.PointerPoint;

public class InterpolatedRadiusStepProvider implements RadiusStepProvider {

	protected float radius;
	protected float currentRadius;
	protected float previousRadius;

	protected float endRadius;
	protected float stepSize;

	private PointerPoint currentPoint;

	//---------------------------------------------------------
	//---------------------------------------------------------

	public InterpolatedRadiusStepProvider( final float radius) {
		super();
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

		if (totalLength > currentRadius){

			// The -1 sentinel, set by initGeometry and initSegment, means the end radius has not
			// yet been fetched for this segment.
			if (endRadius < 0){
				endRadius = nextRadius();
			}//END if

			if ( totalLength > endRadius + currentRadius ){

				// Shares out the distance beyond the end radius: with totalLength 10,
				// currentRadius 2 and endRadius 2 this is 4 / 10 = 0.4, giving a step of 4.
				float normalizedLength =  (2 * currentRadius) / (totalLength - endRadius + currentRadius);
				assert normalizedLength >= 0 : "normalizedLength: " + normalizedLength + " | endRadius: " + endRadius + " | currentRadius: " + currentRadius + "| totalLength: " + totalLength;
				float step = totalLength * normalizedLength;

				if (normalizedLength> 1){
					System.err.println("normalizedLength: " + normalizedLength);
				}//END

				// Keeps the step only if the length left after it still lies within the current
				// segment; the new radius is then the step minus the previous radius, so getStep
				// returns exactly step.
				if ( (totalLength-step) <= currentPoint.getLength() ){

					previousRadius = currentRadius;
					currentRadius = step - previousRadius;
					assert currentRadius > 0 : "currentRadius: " + currentRadius;
					assert (totalLength-step) < currentPoint.getLength() : "(totalLength - step): " + (totalLength-step) + " | currentPoint.getLength(): " + currentPoint.getLength();

				}else{
					// Otherwise shortens the step so that the stepper's remaining length equals
					// the segment length, which places the point at the segment start.
					step = (totalLength - currentPoint.getLength());
					previousRadius = currentRadius;
					currentRadius =  step - previousRadius;

					System.err.println(">>> (totalLength - step) > currentPoint.getLength()");
					assert currentRadius <= (radius*2) && currentRadius >= (radius/2) : "currentRadius: " + currentRadius + " | radius*2: " + (radius*2) + " | radius/2: " + (radius/2);
				}//END if

				return true;

			}else{

				System.out.println(">>> totalLength < (endRadius + currentRadius)");

			}//END if

		}else{
			System.out.println(">>> totalLength < currentRadius");
		}//END if

		System.out.println("---");
		return false;

	}//END method

	@Override
	public float getStep(){
		return previousRadius + currentRadius;
	}

	@Override
	public void initGeometry(PointerPoint startPoint) {
		currentPoint = startPoint;
		// Both radii start at the configured radius, so a step taken before any canGetStep is
		// twice the radius.
		previousRadius = nextRadius();
		currentRadius = previousRadius;
		endRadius = -1;

	}

	@Override
	public void initSegment(PointerPoint endPoint) {
			currentPoint = endPoint;
			endRadius = -1;

	}

	//---------------------------------------------------------
	//---------------------------------------------------------

	private float nextRadius() {
		return radius;
	}

}//END class
