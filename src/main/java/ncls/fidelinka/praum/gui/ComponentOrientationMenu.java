/*
 * A Swing menu offering left-to-right and right-to-left orientation as two radio items; choosing
 * one applies that orientation to every application window and revalidates it. The same listener
 * also watches this menu's own "componentOrientation" property, so the selected item follows the
 * orientation the menu itself ends up with, including when the change comes from its window.
 */
package ncls.fidelinka.praum.gui;

import java.awt.ComponentOrientation;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

public class ComponentOrientationMenu extends JMenu {
	private static final long serialVersionUID = 1L;

	// #################################################################################################################
	// Private - Fields ==================================================================================

	private final ListenerImpl listenerImpl;

	private final JRadioButtonMenuItem LRItem;

	private final JRadioButtonMenuItem RLItem;

	// #################################################################################################################
	// Constructors ======================================================================================

	public ComponentOrientationMenu() {
		this("Component orientation");
	}

	public ComponentOrientationMenu(final String name) {
		super(name);

		listenerImpl = new ListenerImpl();

		// The initial selection comes from this menu's own orientation at construction, before it
		// belongs to any window.
		ComponentOrientation currentOrientation = getComponentOrientation();

		// Grouping the items means selecting one clears the other, so propertyChange only has to
		// select one of them.
		final ButtonGroup buttonGroup = new ButtonGroup();

		LRItem = new JRadioButtonMenuItem("LEFT_TO_RIGHT", currentOrientation
				.isLeftToRight());
		LRItem.setActionCommand("LEFT_TO_RIGHT");
		LRItem.addActionListener(listenerImpl);
		buttonGroup.add(LRItem);
		add(LRItem);

		RLItem = new JRadioButtonMenuItem("RIGHT_TO_LEFT", !currentOrientation
				.isLeftToRight());
		RLItem.setActionCommand("RIGHT_TO_LEFT");
		RLItem.addActionListener(listenerImpl);
		buttonGroup.add(RLItem);
		add(RLItem);

		addPropertyChangeListener(listenerImpl);
	}

	// #################################################################################################################
	// Inner Classes =====================================================================================

	private class ListenerImpl implements ActionListener, PropertyChangeListener {

		@Override
		public void actionPerformed(final ActionEvent event) {
			ComponentOrientation orientation = null;

			// Any command other than "RIGHT_TO_LEFT" falls through to LEFT_TO_RIGHT.
			if ("RIGHT_TO_LEFT".equals(event.getActionCommand())) {
				orientation = ComponentOrientation.RIGHT_TO_LEFT;
			} else {
				orientation = ComponentOrientation.LEFT_TO_RIGHT;
			}

			// getWindows is the static Window method, so this returns all windows of the
			// application, not only dialogs.
			final Window[] windows = JDialog.getWindows();

			for (int i = 0; i < windows.length; i++) {
				windows[i].applyComponentOrientation(orientation);
				// Revalidating makes layout managers that read the orientation place the
				// components again.
				windows[i].validate();
			}

		}

		@Override
		public void propertyChange(final PropertyChangeEvent event) {

			if ("componentOrientation".equals(event.getPropertyName())) {

				// For the "componentOrientation" property, Swing sends a ComponentOrientation as
				// the new value, which makes this cast hold.
				if (((ComponentOrientation) event.getNewValue()).isLeftToRight()) {
					LRItem.setSelected(true);
				} else {
					RLItem.setSelected(true);
				}
			}

		}
	}

}
