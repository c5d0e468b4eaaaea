/*
 * Stand-in for the host drawing program: a separator of a sub-toolbar section.
 */
package org.elrelix.core;

import java.awt.Dimension;

import javax.swing.JSeparator;

public class AlcSubSeparator extends JSeparator {

    private static final long serialVersionUID = 1L;

    public AlcSubSeparator() {
        super(VERTICAL);
        setPreferredSize(new Dimension(2, 24));
    }
}
