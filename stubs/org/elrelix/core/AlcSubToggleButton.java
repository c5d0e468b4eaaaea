/*
 * Stand-in for the host drawing program: a toggle button of a sub-toolbar section.
 */
package org.elrelix.core;

import javax.swing.Icon;
import javax.swing.JToggleButton;

public class AlcSubToggleButton extends JToggleButton {

    private static final long serialVersionUID = 1L;

    public AlcSubToggleButton(String text, Icon icon) {
        super(text, icon);
    }
}
