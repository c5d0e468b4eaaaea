/*
 * A menu with one radio item per installed look and feel, all in one button group, that starts
 * with the item matching the current look and feel selected. Choosing an item installs that look
 * and feel and refreshes the component tree of every window. A property change listener registered
 * on UIManager reselects the matching item whenever the look and feel changes, including changes
 * made outside this menu, so the selection follows the active look and feel.
 */
package ncls.fidelinka.praum.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ncls.fidelinka.praum.util.PraumUtil;

/**
 * Menu for choosing the application appearance (look and feel).
 *
 */
public class LookAndFeelMenu extends JMenu {

    private static final long serialVersionUID = 1L;


    public LookAndFeelMenu() {
        this("Look and Feel");
    }

    public LookAndFeelMenu(final String name) {
        super(name);
        final String lafClass = UIManager.getLookAndFeel().getClass().getName();
        final ButtonGroup buttonGroup = new ButtonGroup();
        final UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
        items = new LookAndFeelMenuItem[infos.length];
        for (int i = 0; i < infos.length; ++i) {
            final LookAndFeelMenuItem lafItem = new LookAndFeelMenuItem(infos[i]);
            add(lafItem);
            buttonGroup.add(lafItem);
            // The button group keeps at most one item selected; if no installed entry matches the
            // current class, none is.
            lafItem.setSelected(lafClass.equals(infos[i].getClassName()));
            items[i] = lafItem;
        }
        UIManager.addPropertyChangeListener(listenerImpl);
    }

    private static class LookAndFeelMenuItem extends JRadioButtonMenuItem {

        private static final long serialVersionUID = 1L;

        final UIManager.LookAndFeelInfo info;

        public LookAndFeelMenuItem(final UIManager.LookAndFeelInfo info) {
            super(info.getName());
            this.info = info;
        }

        public void updateLookAndFeel() {
            try {
                UIManager.setLookAndFeel(info.getClassName());
                // Update current dialogs.
                for (final Window window : JDialog.getWindows()) {
                    SwingUtilities.updateComponentTreeUI(window);
                }
            }
            catch (final Exception ex) {
                // A look and feel that cannot be loaded or installed is only logged, not rethrown.
                PraumUtil.logError("Set look and feel: "
                        + info.getClassName(), ex);
            }
        }

        @Override
        protected void fireActionPerformed(final ActionEvent event) {
            // Listeners are notified first; the look and feel is applied afterwards.
            super.fireActionPerformed(event);
            updateLookAndFeel();
        }
    }

    private class ListenerImpl implements PropertyChangeListener {
        @Override
        public void propertyChange(final PropertyChangeEvent event) {
            if ("lookAndFeel".equals(event.getPropertyName())) {
                // The new value is the installed LookAndFeel instance, so its class name is
                // compared with each entry; if nothing matches, the selection is left as it was.
                final String className = event.getNewValue().getClass()
                        .getName();
                // Update menu items.
                for (int i = 0; i < items.length; ++i) {
                    if (className.equals(items[i].info.getClassName())) {
                        items[i].setSelected(true);
                    }
                }
            }
        }
    }

    private final ListenerImpl listenerImpl = new ListenerImpl();
    private final LookAndFeelMenuItem[] items;

}
