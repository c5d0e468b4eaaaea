/*
 * Stand-in for the host drawing program: a module's group of controls on the toolbar.
 */
package org.elrelix.core;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class AlcToolBarSubSection extends JPanel {

    private static final long serialVersionUID = 1L;

    public AlcToolBarSubSection(AlcModule module) {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
    }
}
