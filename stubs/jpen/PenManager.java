/*
 * Stand-in for the JPen tablet library, which no registry serves. There is no tablet here: the
 * mouse over the component is reported as the pen.
 */
package jpen;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

public class PenManager {

    public final Pen pen = new Pen();

    /**
     * Listens before the component's own mouse listeners, so they read the pen as it is now.
     */
    public PenManager(final Component component) {
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(AWTEvent event) {
                if (event.getSource() == component && event instanceof MouseEvent) {
                    pen.mouseEvent((MouseEvent) event);
                }
            }
        }, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }
}
