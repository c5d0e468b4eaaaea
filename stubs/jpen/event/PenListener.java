/*
 * Stand-in for the JPen tablet library: the pen's listener.
 */
package jpen.event;

import jpen.PButtonEvent;
import jpen.PKindEvent;
import jpen.PLevelEvent;
import jpen.PScrollEvent;

public interface PenListener {

    void penButtonEvent(PButtonEvent event);

    void penKindEvent(PKindEvent event);

    void penLevelEvent(PLevelEvent event);

    void penScrollEvent(PScrollEvent event);

    void penTock(long availableMillis);
}
