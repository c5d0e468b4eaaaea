/*
 * Draws one sample cell as a rounded box with a shape inside, and leaves only the choice of shape
 * to subclasses through getShape. Colors are read from a fresh JTextArea each time updateUI runs,
 * and the constructor runs it once. init creates the transform that draw reuses for every cell and
 * dispose drops it, so draw works only between those two calls. The disabled colors take
 * precedence over the selected ones.
 */
package ncls.fidelinka.praum.gui.samples;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

import javax.swing.JTextArea;

public abstract class AbstractShapeSamplesRenderer
    implements SamplesRenderer
{
    private Color itemForegroundColor;
    private Color selectedItemForegroundColor;
    private Color disabledItemForegroundColor;
    private Color itemBackgroundColor;
    private Color selectedItemBackgroundColor;
    private Color disabledItemBackgroundColor;
    private Color itemBorderColor;
    private Color selectedItemBorderColor;
    private Color disabledItemBorderColor;

    /**
     * Selects filling or outlining the shape; the box itself is drawn the same way in both cases.
     */
    private boolean isFilled = true;

    /**
     * Null until init is called; draw changes it and resets it to identity at the end.
     */
    private AffineTransform transform = null;

    // BEGIN construction

    public AbstractShapeSamplesRenderer ()
    {
        updateUI ();
    }

    // END construction
    // BEGIN public methods

    @Override
    public void init (SamplesPanel panel)
    {
        transform = new AffineTransform ();
    }

    @Override
    public void draw (Graphics2D graphics, int cellWidth, int cellHeight, Object value, boolean isEnabled, boolean isSelected)
    {
        graphics.setColor (isEnabled ? (isSelected ? selectedItemBackgroundColor : itemBackgroundColor) : disabledItemBackgroundColor);
        // The fill covers the whole cell, and the outline uses width and height minus one so its
        // right and bottom edges stay inside the cell.
        graphics.fillRoundRect (0, 0, cellWidth, cellHeight, 7, 7);
        graphics.setColor (isEnabled ? (isSelected ? selectedItemBorderColor : itemBorderColor) : disabledItemBorderColor);
        graphics.drawRoundRect (0, 0, cellWidth-1, cellHeight-1, 7, 7);

        // Uses integer division: a 40 by 30 cell translates to (20, 15) and then scales by (17,
        // 12), so points from -1 to 1 map to (3, 3) through (37, 27), leaving a 3 pixel margin.
        transform.translate (cellWidth / 2, cellHeight / 2);
        transform.scale (cellWidth / 2 - 3, cellHeight / 2 - 3);

        graphics.setColor (isEnabled ? (isSelected ? selectedItemForegroundColor : itemForegroundColor) : disabledItemForegroundColor);

        if (isFilled) {
            graphics.fill (getShape (value, transform));
        } else {
            graphics.draw (getShape (value, transform));
        }

        // The reset lets the next draw start from identity instead of adding to this cell's
        // offsets.
        transform.setToIdentity ();
    }

    @Override
    public void dispose ()
    {
        transform = null;
    }

    // END public methods
    // BEGIN settings

    @Override
    public void updateUI ()
    {
        // A throwaway text area supplies colors from the current look and feel, except the item
        // background, which is always white.
        JTextArea component = new JTextArea ();

        itemForegroundColor = component.getForeground ();
        itemBackgroundColor = Color.WHITE;
        selectedItemForegroundColor = component.getSelectedTextColor ();
        selectedItemBackgroundColor = component.getSelectionColor ();
        itemBorderColor = component.getDisabledTextColor ();
        selectedItemBorderColor = component.getCaretColor ();
        disabledItemForegroundColor = component.getDisabledTextColor ();
        disabledItemBackgroundColor = component.getBackground ();
        disabledItemBorderColor = itemBorderColor;
    }

    public boolean isFilled ()
    {
        return this.isFilled;
    }

    public void setFilled (boolean isFilled)
    {
        this.isFilled = isFilled;
    }

    // END settings
    // BEGIN helpers

    protected abstract Shape getShape (Object value, AffineTransform transform);

    // END helpers
}
