/*
 * Step provider whose step length is governed by a settable radius.
 */
package ncls.fidelinka.eus.stepper;

public interface RadiusStepProvider extends StepProvider {

	float getCurrentRadius();

	void setRadius(final float radius);

	float getRadius();

}
