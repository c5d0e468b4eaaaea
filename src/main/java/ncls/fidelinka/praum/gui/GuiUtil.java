package ncls.fidelinka.praum.gui;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Utility class to facilitate the manipulation of Swing.
 *
 */
public final class GuiUtil {

    /**
     * @param component
     *            Any component.
     * @return The window containing the component or null.
     * @see java.awt.Component#getFocusCycleRootAncestor()
     */
    public static Window getWindowAncestor(final Component component) {
        // A null component gives null instead of being passed to SwingUtilities.
        if (component == null) {
            return null;
        }
        else if (component instanceof JFrame
                || component instanceof JDialog
                || component instanceof JWindow) {
            // SwingUtilities.getWindowAncestor only walks the parents, so a frame, dialog or
            // window is returned itself. Other Window subclasses, such as a plain Frame, fall
            // through to the ancestor lookup.
            return (Window) component;
        }
        return SwingUtilities.getWindowAncestor(component);
    }

    /**
     * Rule a button by default and add a shortcut for another.
     *
     * @param rootPane
     *            The RootPane of a GUI component that contains buttons.
     * @param defaultButton
     *            The button lined by default.
     * @param cancelButton
     *            Button activated by the key {@code Escape}, can be null.
     */
    public static void setDefaultButtons(final JRootPane rootPane,
            final JButton defaultButton, final JButton cancelButton) {
        // A hidden default button is not installed, and focus is requested only when it is.
        if (defaultButton != null && defaultButton.isVisible()) {
            rootPane.setDefaultButton(defaultButton);
            defaultButton.requestFocusInWindow();
        }
        if (cancelButton != null) {
            // Escape with no modifiers.
            final KeyStroke stroke = KeyStroke
                    .getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            setAccelerator(rootPane, cancelButton, stroke);
        }
    }

    /**
     * Associate a keyboard shortcut to a button. A shortcut will activate the
     * button only once and in the field of his rootpane.
     *
     * @param rootPane
     *            The RootPane of a GUI component that contains buttons.
     * @param button
     *            The activate button.
     * @param stroke
     *            The associated keyboard shortcut.
     */
    public static void setAccelerator(final JRootPane rootPane,
            final AbstractButton button, final KeyStroke stroke) {
        assert stroke != null : "stroke == null";
        assert button != null : "button == null";
        // Assertions may be disabled, so a null stroke is also handled at run time by doing
        // nothing. A null button is not guarded and fails in hashCode below.
        if (stroke == null) {
            return;
        }// else
        // The key comes from the button hash in hex, for example 255 gives "key.ff". Registering
        // the same button again reuses the key, so the later binding replaces the earlier action.
        final ButtonAction action = new ButtonAction(button, "key."
                + Integer.toHexString(button.hashCode()));
        // This condition makes the shortcut fire while focus is anywhere inside the root pane.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        if (inputMap == null) {
            inputMap = new InputMap();
            rootPane.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, inputMap);
        }
        // The stroke maps to the key and the key maps to the action, so both maps must use the
        // same key.
        inputMap.put(stroke, action.getCommandKey());
        ActionMap actionMap = rootPane.getActionMap();
        if (actionMap == null) {
            actionMap = new ActionMap();
            rootPane.setActionMap(actionMap);
        }
        actionMap.put(action.getCommandKey(), action);
    }

    private GuiUtil() { }

    // Class to simulate the click on a button.
    private static class ButtonAction implements Action {

        /**
         * The button is required. The command key is stored as given.
         */
        public ButtonAction(final AbstractButton button, final String commandKey) {
            if (button == null) {
                throw new NullPointerException();
            } // else
            this.button = button;
            this.commandKey = commandKey;
        }

        public String getCommandKey() {
            return commandKey;
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // A disabled or hidden button ignores the shortcut. doClick shows the button pressed
            // for 20 ms.
            if (button.isEnabled() && button.isVisible()) {
                button.doClick(20); // small pause
            }
        }

        /**
         * Always enabled, because the button's own state is checked on each call in
         * actionPerformed.
         */
        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void setEnabled(final boolean b) {
            // nothing to do
        }

        @Override
        public void putValue(final String key, final Object value) {
            // nothing to do
        }

        @Override
        public Object getValue(final String key) {
            // "ActionCommandKey" is the value of Action.ACTION_COMMAND_KEY. Every other key gives
            // null, since putValue stores nothing.
            if ("ActionCommandKey".equals(key)) {
                return commandKey;
            } // else
            return null;
        }

        @Override
        public void addPropertyChangeListener(
                final PropertyChangeListener listener) {
            // nothing to do
        }

        @Override
        public void removePropertyChangeListener(
                final PropertyChangeListener listener) {
            // nothing to do
        }

        private final AbstractButton button;
        private final String commandKey;

    } // end class ButtonAction

}
