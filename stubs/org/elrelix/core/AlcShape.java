/*
 * Stand-in for the host drawing program: a shape on the canvas, keeping the path it is given.
 */
package org.elrelix.core;

import java.awt.geom.GeneralPath;

public class AlcShape {

    final GeneralPath path;

    public AlcShape(GeneralPath path) {
        this.path = path;
    }
}
