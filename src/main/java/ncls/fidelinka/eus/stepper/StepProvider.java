/*
 * Supplies step lengths to a stepper, reset per geometry and per segment before any step is asked
 * for.
 */
package ncls.fidelinka.eus.stepper;

import ncls.fidelinka.eus.pointer.PointerPoint;

public interface StepProvider {

	void initGeometry( PointerPoint pointer );
	
	void initSegment( final PointerPoint endPoint );
	
	boolean canGetStep( final float totalLength );
	
	float getStep();
	
}//END interface
