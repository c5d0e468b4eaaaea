/*
 * Stand-in for the JPen tablet library: the pen is the mouse (kind CURSOR, pressure 1 while a
 * button is down, tilt 0).
 */
package jpen;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jpen.event.PenListener;

public class Pen {

    private final List<PenListener> listeners = new CopyOnWriteArrayList<PenListener>();
    private final PKind kind = new PKind();
    private float x, y, pressure;

    Pen() {
    }

    public void addListener(PenListener listener) {
        listeners.add(listener);
    }

    public PKind getKind() {
        return kind;
    }

    public float getLevelValue(PLevel.Type type) {
        switch (type) {
            case X:
                return x;
            case Y:
                return y;
            case PRESSURE:
                return pressure;
            default:
                return 0;
        }
    }

    void mouseEvent(MouseEvent event) {
        int buttons = InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK;
        x = event.getX();
        y = event.getY();
        pressure = (event.getModifiersEx() & buttons) != 0 ? 1 : 0;
        // Listeners get only level events here, one for each mouse event, while JPen also reports
        // pen buttons and device kind changes.
        PLevelEvent levelEvent = new PLevelEvent(this, event.getWhen());
        for (PenListener listener : listeners) {
            listener.penLevelEvent(levelEvent);
        }
    }
}
