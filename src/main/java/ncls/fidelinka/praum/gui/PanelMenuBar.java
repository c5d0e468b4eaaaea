/*
 * An invisible menu bar that carries one icon-only menu, which callers fill through
 * getDefaultMenu. Horizontal glue pushes the menu to the trailing edge unless another alignment is
 * requested.
 */
package ncls.fidelinka.praum.gui;

import javax.swing.Box;
import javax.swing.JMenu;

import ncls.fidelinka.praum.util.PraumUtil;

/**
 * An invisible menu bar associated with a panel, with a default menu.
 *
 */
public class PanelMenuBar extends InvisibleMenuBar {

    private static final long serialVersionUID = 1L;

    public static final int LINE_START_ALIGNMENT = 1;
    public static final int LINE_END_ALIGNMENT = 2;


    public PanelMenuBar() {
        this(LINE_END_ALIGNMENT);
    }

    public PanelMenuBar(final int alignment) {
        super();
        // Any value other than LINE_END_ALIGNMENT, not only LINE_START_ALIGNMENT, leaves the menu
        // at the leading edge.
        if (alignment == LINE_END_ALIGNMENT) {
            add(Box.createHorizontalGlue());
        }
        // Default menu.
        defaultMenu = new JMenu();
        defaultMenu.setIcon(PraumUtil.RESOURCES.getIcon("down16.png"));
        // Pinning the minimum size to the preferred size stops the bar from squeezing the icon
        // menu.
        defaultMenu.setMinimumSize(defaultMenu.getPreferredSize());
        add(defaultMenu);
    }

    public JMenu getDefaultMenu() {
        return defaultMenu;
    }

    protected final JMenu defaultMenu;

}
