/*
 * Stand-in for the host drawing program: the base of the modules it loads. The host sets canvas
 * and toolBar, calls setup() once, then hands over the canvas's mouse events.
 */
package org.elrelix.core;

import java.awt.Font;
import java.awt.event.MouseEvent;

public abstract class AlcModule {

    public static final Font FONT_SMALL = new Font("sansserif", Font.PLAIN, 10);

    protected AlcCanvas canvas;
    protected AlcToolBar toolBar;

    public AlcModule() {
    }

    protected void setup() {
    }

    protected void reselect() {
    }

    protected void deselect() {
    }

    protected void cleared() {
    }

    public void mousePressed(MouseEvent event) {
    }

    public void mouseDragged(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
    }
}
