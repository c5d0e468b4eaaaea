/*
 * Walks along a chain of pointer points and yields positions spaced by step lengths from an
 * optional StepProvider. Callers start with initGeometry on the first point, then call initSegment
 * for each following point in order, and loop on next() until it returns false; after each true,
 * the getters give the current position and its offset within the segment. Length not yet used is
 * carried in totalLength from one segment into the next, so spacing continues across segment
 * joins. Without a provider, next() yields only the end point of each segment, once.
 */
package ncls.fidelinka.eus.stepper;

import ncls.fidelinka.eus.pointer.PointerPoint;

public class GeometryStepper {

	private StepProvider stepProvider;

	//---------------------------------------------------------

	private PointerPoint startPoint;
	private PointerPoint endPoint;

	private float x;
	private float y;

	private float length;
	private float lengthX;
	private float lengthY;
	private float normalizedLength;

	//---------------------------------------------------------

	private float stepSize;
	private float totalLength;
	/**
	 * True when the current step size has been used, so the next call to next() must ask the
	 * provider for a new one.
	 */
	private boolean isConsumed;

	//---------------------------------------------------------
	//---------------------------------------------------------

	public GeometryStepper(final StepProvider stepProvider ) {
		super();
		setStepProvider(stepProvider);
		endPoint = null;
		startPoint = null;
		totalLength = 0;
		stepSize =0;
	}

	//---------------------------------------------------------
	//---------------------------------------------------------

	public void setStepProvider(final StepProvider stepProvider) {
		this.stepProvider = stepProvider;
	}

	public StepProvider getStepProvider() {
		return stepProvider;
	}

	//---------------------------------------------------------
	//---------------------------------------------------------

	public void initGeometry( final PointerPoint firstPoint ) {
		if (firstPoint == null) {
			throw new NullPointerException("firstPoint");
		}//END if

		assert firstPoint.isFirstPoint(): "point is not the first of the geometrie";

		startPoint = firstPoint;
		endPoint = firstPoint;
		x = firstPoint.getX();
		y= firstPoint.getY();
		totalLength = 0;
		stepSize = 0;
		normalizedLength = 0;
		lengthX = 0;
		lengthY = 0;
		length = 0;
		// Starts consumed so that the first next() fetches a step from the provider.
		isConsumed = true;

		//---------------------------------------------------------
		
		if (stepProvider!=null){
			stepProvider.initGeometry(firstPoint);
		}

	}//END methode

	//---------------------------------------------------------

	public void initSegment( final PointerPoint endPoint ){
		if (endPoint == null) {
			throw new NullPointerException("endPoint");
		}//END if
		assert endPoint.getPrevious() == this.endPoint : "SegmentStart.next != SegmentEnd";

		startPoint = this.endPoint;
		this.endPoint = endPoint;
		// Adds to the length left over from earlier segments rather than replacing it.
		totalLength += endPoint.getLength();

		//---------------------------------------------------------
		
		if (stepProvider!=null){
			stepProvider.initSegment(endPoint);
		}else{
			// With no provider, marks the segment end as pending so that next() reports it once.
			isConsumed = false;
		}//END if

	}//END methode

	//---------------------------------------------------------

	public boolean next(){
		if (stepProvider == null){
			if (isConsumed){
				return false;
			}//END if

			totalLength = 0;
			length = endPoint.getLength();
			normalizedLength = 1;
			lengthX = endPoint.getLengthX();
			lengthY = endPoint.getLengthY();
			x = endPoint.getX();
			y = endPoint.getY();

			isConsumed = true;
			return true;
		}//END if

		assert endPoint.getLength() >= 0 : endPoint.getLength();
		// A zero-length segment yields no points, which also keeps the division by the segment
		// length below from dividing by zero.
		if (endPoint.getLength() == 0){
			return false;
		}//END if

		//---------------------------------------------------------

		if (isConsumed){
			if (stepProvider.canGetStep(totalLength)){
				stepSize = stepProvider.getStep();
				assert stepSize > 0 : "stepSize <= 0";
				isConsumed = false;
			}else{
				// When the provider refuses a step, the huge step size makes the test below fail,
				// and staying consumed makes the next call ask the provider again.
				stepSize = Float.MAX_VALUE;
				isConsumed = true;
			}//END if
		}//END if

		//---------------------------------------------------------

		if (totalLength >= stepSize){
			totalLength -= stepSize;
			//---------------------------------------------------------
			length = endPoint.getLength() - totalLength;
			assert length >= 0 : "length: " + length;

			normalizedLength = length / endPoint.getLength();
			assert normalizedLength >= 0 && normalizedLength <= 1 : "normalizedLength: " + normalizedLength;

			lengthX = endPoint.getLengthX() * normalizedLength;
			lengthY = endPoint.getLengthY() * normalizedLength;

			x = startPoint.getX() + lengthX;
			y = startPoint.getY() + lengthY;

			isConsumed = true;
			return true;
		}else{
			return false;
		}//END if

	}//END methode

	//---------------------------------------------------------
	//---------------------------------------------------------

	public PointerPoint getSegmentStart() {
		return startPoint;
	}

	public PointerPoint getSegmentEnd() {
		return endPoint;
	}

	//---------------------------------------------------------

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	//---------------------------------------------------------

	public float getLength() {
		return length;
	}

	public float getLengthX() {
		return lengthX;
	}

	public float getLengthY() {
		return lengthY;
	}

	//---------------------------------------------------------

	public float getNormalizedLength() {
		return normalizedLength;
	}

	public float getStepSize() {
		return stepSize;
	}

}//END class
