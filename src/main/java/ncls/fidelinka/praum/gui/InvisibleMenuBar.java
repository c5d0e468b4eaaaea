/*
 * A menu bar that keeps a basic Swing UI delegate under any look and feel and paints neither its
 * background nor its border.
 */
package ncls.fidelinka.praum.gui;

import javax.swing.JMenuBar;
import javax.swing.plaf.MenuBarUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * An invisible and non-opaque menu bar.
 *
 */
public class InvisibleMenuBar extends JMenuBar {

    private static final long serialVersionUID = 1L;


    public InvisibleMenuBar() {
        setUI(menuBarUI);
        setOpaque(false);
        setBorderPainted(false);
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // Runs after the look and feel installs its own delegate, so the basic one replaces it
        // again.
        setUI(menuBarUI);
    }

    // Basic UI.
    private final MenuBarUI menuBarUI = new BasicMenuBarUI();

}
