/*
 * Stand-in for the host drawing program: the canvas. It paints the committed shapes and those
 * being created; there is no tablet, so the pen is the mouse (type 3, pressure 1, no tilt).
 */
package org.elrelix.core;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class AlcCanvas extends JComponent {

    private static final long serialVersionUID = 1L;

    /** Shapes of the stroke being drawn; the module adds to and clears this list. */
    public final List<AlcShape> createShapes = new ArrayList<AlcShape>();

    final List<AlcShape> shapes = new ArrayList<AlcShape>();

    /** 1 draws outlines, anything else fills. */
    int style = 0;
    Color color = Color.BLACK;
    float lineWidth = 1;

    AlcCanvas() {
        setPreferredSize(new Dimension(640, 480));
        setOpaque(true);
    }

    public int getPenType() {
        return 3;
    }

    public Point2D.Float getPenTilt() {
        return new Point2D.Float(0, 0);
    }

    public float getPenPressure() {
        return 1;
    }

    public void commitShapes() {
        shapes.addAll(createShapes);
        createShapes.clear();
        redraw();
    }

    public void redraw() {
        repaint();
    }

    public int getStyle() {
        return style;
    }

    public Color getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    void clear() {
        shapes.clear();
        createShapes.clear();
        redraw();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(color);
        g2.setStroke(new BasicStroke(lineWidth));
        List<AlcShape> all = new ArrayList<AlcShape>(shapes);
        all.addAll(createShapes);
        for (AlcShape shape : all) {
            if (style == 1) {
                g2.draw(shape.path);
            } else {
                g2.fill(shape.path);
            }
        }
        g2.dispose();
    }
}
