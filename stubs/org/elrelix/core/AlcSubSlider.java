/*
 * Stand-in for the host drawing program: a titled slider of a sub-toolbar section.
 */
package org.elrelix.core;

import javax.swing.BorderFactory;
import javax.swing.JSlider;

public class AlcSubSlider extends JSlider {

    private static final long serialVersionUID = 1L;

    public AlcSubSlider(String title, int min, int max, int value) {
        super(min, max, value);
        setBorder(BorderFactory.createTitledBorder(title));
    }
}
