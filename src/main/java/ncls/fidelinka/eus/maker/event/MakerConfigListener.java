/*
 * Callbacks a MakerConfig delivers to registered listeners for geometry, segment and step
 * initialization and for parameter consumption, each with a MakerConfigEvent.
 */
package ncls.fidelinka.eus.maker.event;

import java.util.EventListener;

public interface MakerConfigListener extends EventListener {

    public void configGeometryInitialized(MakerConfigEvent event);

    public void configSegmentInitialized(MakerConfigEvent event);

    public void configStepInitialized(MakerConfigEvent event);

    public void configParametersConsumed(MakerConfigEvent event);
}
