/*
 * Stand-in for the JPen tablet library: a change of the pen's levels.
 */
package jpen;

public class PLevelEvent {

    public final Pen pen;
    private final long deviceTime;

    PLevelEvent(Pen pen, long deviceTime) {
        this.pen = pen;
        this.deviceTime = deviceTime;
    }

    public long getDeviceTime() {
        return deviceTime;
    }
}
