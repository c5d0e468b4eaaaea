/*
 * Stand-in for the host drawing program: the toolbar, with the host's buttons and the sub-toolbar
 * section of the selected module.
 */
package org.elrelix.core;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class AlcToolBar extends JPanel {

    private static final long serialVersionUID = 1L;

    final JPanel sections = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    AlcToolBar() {
        super(new FlowLayout(FlowLayout.LEFT));
    }

    /**
     * A section that is already shown stays once.
     */
    public void addSubToolBarSection(AlcToolBarSubSection section) {
        sections.remove(section);
        sections.add(section);
        sections.revalidate();
        sections.repaint();
    }
}
