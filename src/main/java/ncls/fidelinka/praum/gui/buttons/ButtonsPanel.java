/*
 * Lays out a row or column of TypedButtons and passes each press to one replaceable
 * ButtonEventHandler. Buttons added by the constructor, a factory or any add call go through
 * addImpl. That method attaches the shared action listener and takes the first OK and first CANCEL
 * button as the default pair. The pair can be changed by type, and must then be pushed to a root
 * pane with applyDefaultButton. Gap, axis and minimum button width are held in the BigroupLayout;
 * their setters fire a property change and revalidate only when the value actually changes.
 */
package ncls.fidelinka.praum.gui.buttons;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;

import ncls.fidelinka.praum.gui.BigroupLayout;
import ncls.fidelinka.praum.gui.GuiUtil;

public class ButtonsPanel
    extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Group names passed to the layout as add constraints; the constructor puts every button it
     * receives in MAIN_GROUP.
     */
    public static final String MAIN_GROUP = "A";
    public static final String OPTION_GROUP = "B";

    /**
     * May be null, in which case button presses are ignored.
     */
    private ButtonEventHandler handler;

    /**
     * Holds the first OK and first CANCEL button added, unless changed through setDefaultOk or
     * setDefaultCancel; null when there is none.
     */
    private TypedButton defaultOk;
    private TypedButton defaultCancel;

    /**
     * Same object that getLayout returns, kept as a BigroupLayout for the settings accessors.
     */
    private final BigroupLayout layout;

    // BEGIN helpers

    private final ActionListener actionListener = new ActionListener ()
    {
        @Override
        public void actionPerformed (ActionEvent event)
        {
            // The source is always a TypedButton, because only addImpl registers this private
            // listener, and only on TypedButtons; with a null handler the press is dropped.
            if (handler != null) {
                handler.buttonPressed ((TypedButton)event.getSource ());
            }
        }
    };

    // END helpers
    // BEGIN construction

    public static ButtonsPanel createOkPanel (ButtonEventHandler handler)
    {
        // Each factory builds a horizontal panel, and addImpl makes any OK or CANCEL button among
        // the arguments a default.
        return new ButtonsPanel (handler, true, new TypedButton (ButtonType.OK));
    }

    public static ButtonsPanel createCancelPanel (ButtonEventHandler handler)
    {
        return new ButtonsPanel (handler, true, new TypedButton (ButtonType.CANCEL));
    }

    public static ButtonsPanel createClosePanel (ButtonEventHandler handler)
    {
        return new ButtonsPanel (handler, true, new TypedButton (ButtonType.CLOSE));
    }

    public static ButtonsPanel createOkCancelPanel (ButtonEventHandler handler)
    {
        return new ButtonsPanel (handler, true, new TypedButton (ButtonType.OK), new TypedButton (ButtonType.CANCEL));
    }

    public static ButtonsPanel createYesNoPanel (ButtonEventHandler handler)
    {
        return new ButtonsPanel (handler, true, new TypedButton (ButtonType.YES), new TypedButton (ButtonType.NO));
    }

    public static ButtonsPanel createYesNoCancelPanel (ButtonEventHandler handler)
    {
        return new ButtonsPanel (handler, true, new TypedButton (ButtonType.YES), new TypedButton (ButtonType.NO), new TypedButton (ButtonType.CANCEL));
    }

    public ButtonsPanel (ButtonEventHandler handler, boolean horizontal, TypedButton... buttons)
    {
        // The layout has to be built inside the super call, because the JPanel constructor
        // installs it and also calls updateUI there.
        super (BigroupLayout.createForWindowButtons ((horizontal ? BigroupLayout.HORIZONTAL_AXIS : BigroupLayout.VERTICAL_AXIS), 7));

        layout = (BigroupLayout)getLayout ();

        this.handler = handler;

        // These are cleared before the loop because addImpl only takes a default while the field
        // is null, so it picks the first OK and the first CANCEL in argument order.
        defaultOk = null;
        defaultCancel = null;

        // Field initializers have run by this point, so the action listener exists when addImpl
        // attaches it; a null or empty array leaves the panel empty.
        if ((buttons != null) && (buttons.length > 0)) {
            for (int i = 0; i < buttons.length; i++) {
                add (buttons[i], MAIN_GROUP);
            }
        }
    }

    // END construction
    // BEGIN public methods

    public TypedButton getButton (ButtonType type)
    {
        // Scans all children in container order and returns the first button of this type, or null
        // when none matches.
        Component[] array = getComponents ();

        for (int i = 0; i < array.length; i++) {
            if ((array[i] instanceof TypedButton) && (((TypedButton)array[i]).getType () == type)) {
                return (TypedButton)array[i];
            }
        }

        return null;
    }

    // END public methods
    // BEGIN protected methods

    @Override
    protected void addImpl (Component comp, Object constraints, int index)
    {
        // Every add overload ends up here, so buttons added after construction are wired the same
        // way.
        super.addImpl (comp, constraints, index);

        if (comp instanceof TypedButton) {
            TypedButton button = (TypedButton)comp;

            button.addActionListener (actionListener);

            // Only the first match becomes the default; adding OK, CANCEL and then a second OK
            // leaves the first OK as default.
            if ((button.getType () == ButtonType.OK) && (defaultOk == null)) {
                defaultOk = button;
            }
            if ((button.getType () == ButtonType.CANCEL) && (defaultCancel == null)) {
                defaultCancel = button;
            }
        }
    }

    // END protected methods
    // BEGIN properties

    public void setDefaultOk (ButtonType type)
    {
        // A null type, or a type with no button in the panel, leaves no default; the root pane
        // does not change until applyDefaultButton is called.
        defaultOk = ((type != null) ? getButton (type) : null);
    }

    public TypedButton getDefaultOk ()
    {
        return defaultOk;
    }

    public void setDefaultCancel (ButtonType type)
    {
        defaultCancel = ((type != null) ? getButton (type) : null);
    }

    public TypedButton getDefaultCancel ()
    {
        return defaultCancel;
    }

    public void applyDefaultButton (JRootPane rootPane)
    {
        // Must be called again after the defaults change, because the setters only update the
        // fields.
        GuiUtil.setDefaultButtons (rootPane, defaultOk, defaultCancel);
    }

    // END properties
    // BEGIN settings

    public void setHandler (ButtonEventHandler handler)
    {
        // An equal handler, or null replacing null, returns early so that no property change
        // fires.
        if ((handler != null) ? handler.equals (this.handler) : this.handler == null) {
            return;
        }

        ButtonEventHandler old = this.handler;

        this.handler = handler;

        firePropertyChange ("handler", old, handler);
    }

    public ButtonEventHandler getHandler ()
    {
        return handler;
    }

    public void setGap (int gap)
    {
        int old = layout.getGap ();

        // An unchanged value returns early; otherwise the layout is updated, listeners are told,
        // and the panel is revalidated so the new spacing takes effect.
        if (gap == old) {
            return;
        }

        layout.setGap (gap);

        firePropertyChange ("gap", old, gap);

        revalidate ();
    }

    public int getGap ()
    {
        return layout.getGap ();
    }

    public void setHorizontalAxis (boolean b)
    {
        int oldAxis = layout.getAxis ();

        // Any axis other than HORIZONTAL_AXIS counts as vertical.
        if (b == (oldAxis == BigroupLayout.HORIZONTAL_AXIS)) {
            return;
        }

        int newAxis = (b ? BigroupLayout.HORIZONTAL_AXIS : BigroupLayout.VERTICAL_AXIS);

        layout.setAxis (newAxis);

        // The event carries the axis codes, not booleans.
        firePropertyChange ("horizontalAxis", oldAxis, newAxis);

        revalidate ();
    }

    public boolean isHorizontalAxis ()
    {
        if (layout.getAxis () == BigroupLayout.HORIZONTAL_AXIS) {
            return true;
        } else {
            return false;
        }
    }

    public void setButtonWidthMin (int width)
    {
        int old = layout.getWidthMin ();

        if (width == old) {
            return;
        }

        layout.setWidthMin (width);

        firePropertyChange ("buttonWidthMin", old, width);

        revalidate ();
    }

    public int getButtonWidthMin ()
    {
        return layout.getWidthMin ();
    }

    // END settings

    @Override
    public void updateUI ()
    {
        super.updateUI ();

        // Measures a plain JButton with six-letter text under the current look and feel, so the
        // minimum width follows UI changes; this overwrites any width set through
        // setButtonWidthMin and fires no property change.
        Dimension dimension = new JButton ("OOOOOO").getPreferredSize ();

        // Uses getLayout rather than the layout field, because the JPanel constructor calls
        // updateUI before that field is assigned.
        BigroupLayout l = (BigroupLayout)getLayout ();

        l.setWidthMin (dimension.width);
    }
}
