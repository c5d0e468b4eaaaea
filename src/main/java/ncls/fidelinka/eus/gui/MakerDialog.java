/*
 * Modeless dialog that puts a MakerPanel on the leading side and a PreviewPanel, hidden at first,
 * in the center. It watches the maker panel for MAKER_PROPERTY changes. On each change it moves
 * its parameter listener from the old working config to the new one, so every parameter
 * modification repaints the preview canvas. A Preview check box item bound to F5 is appended to
 * the maker panel's menu and shows or hides the preview, resizing the dialog. One inner listener
 * object handles all three event kinds.
 */
package ncls.fidelinka.eus.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import ncls.fidelinka.eus.maker.Maker;
import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.praum.event.ParameterEvent;
import ncls.fidelinka.praum.event.ParameterListener;
import ncls.fidelinka.praum.gui.ComponentOrientationMenu;
import ncls.fidelinka.praum.gui.GuiUtil;
import ncls.fidelinka.praum.gui.LongProcessDialog;
import ncls.fidelinka.praum.gui.LookAndFeelMenu;
import ncls.fidelinka.praum.util.PraumUtil;

/**
 * The <code>MakerDialog</code> class.
 */
public class MakerDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private static final String SHOW_PREVIEW_ACTION = "showPreview";
	protected final MakerPanel makerPanel;
	private final PreviewPanel previewPanel;
	private Maker maker = null;
	private MakerConfig makerConfig = null;
	private final ListenerImpl listenerImpl = new ListenerImpl();

	/**
	 * Creates a modeless dialog with a new maker panel.
	 */
	public MakerDialog(Component owner,
			String title) {
		this(owner, title, null);
	}

	public MakerDialog(Component owner,
			String title,
			MakerPanel makerPanel) {
		// The owner component is resolved to its window ancestor to serve as the dialog's parent.
		super(GuiUtil.getWindowAncestor(owner), title, Dialog.ModalityType.MODELESS);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		Container cp = getContentPane();
		((JComponent)cp).setBorder(new EmptyBorder(7, 7, 7, 7));
		// A null panel argument means a fresh MakerPanel is created; the listener is attached
		// before any maker is set.
		this.makerPanel = (makerPanel != null) ? makerPanel : new MakerPanel();
		this.makerPanel.addPropertyChangeListener(listenerImpl);
		// BEFORE_LINE_BEGINS is the left side in left-to-right orientation and follows component
		// orientation changes.
		cp.add(this.makerPanel, BorderLayout.BEFORE_LINE_BEGINS); // left
		previewPanel = new PreviewPanel(new LongProcessDialog(this));
		previewPanel.setVisible(false);
		add(previewPanel, BorderLayout.CENTER);
		final JMenu preferencesMenu = this.makerPanel.getMenu();
		preferencesMenu.addSeparator();
		JCheckBoxMenuItem item = new JCheckBoxMenuItem("Preview",
				previewPanel.isVisible());
		item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		item.setActionCommand(SHOW_PREVIEW_ACTION);
		item.addActionListener(listenerImpl);
		preferencesMenu.add(item);
		// Look-and-feel and orientation menus are added only in debug mode.
		if (PraumUtil.DEBUG) {
			preferencesMenu.addSeparator();
			preferencesMenu.add(new LookAndFeelMenu());
			preferencesMenu.add(new ComponentOrientationMenu());
		}
	}

	public MakerPanel getMakerPanel() {
		return makerPanel;
	}

	public PreviewPanel getPreviewPanel() {
		return previewPanel;
	}

	public void showDialog() {
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	private void setPreviewVisible(boolean setVisible) {
		// Returns early when nothing changes, so no relayout or pack happens.
		if (previewPanel.isVisible() == setVisible)
			return;
		if (setVisible) {
			((BorderLayout)getContentPane().getLayout()).setHgap(7);
			previewPanel.setVisible(true);
		} else {
			((BorderLayout)getContentPane().getLayout()).setHgap(0);
			previewPanel.setVisible(false);
		}
		validate();
		repaint();
		// pack resizes the window to take in or drop the preview area.
		pack();
	}

	private void setMaker(Maker maker) {
		// A non-null old maker implies a config was hooked; its listener is detached so the old
		// config stops repainting this preview.
		if (this.maker != null) {
			makerConfig.removeParameterListener(listenerImpl);
			makerConfig = null;
			makerPanel.setMaker(null);
			previewPanel.setMaker(null, null);
		}
		this.maker = maker;
		if (maker != null) {
			// The working config is taken from the panel before the panel receives the new maker,
			// and the same config is shared with the preview.
			makerConfig = makerPanel.getWorkingConfig();
			makerConfig.addParameterListener(listenerImpl);
			makerPanel.setMaker(maker);
			previewPanel.setMaker(maker, makerConfig);
		}
		// Repaints even when the maker is null, so a cleared preview is redrawn.
		previewPanel.repaint();
	}

	private class ListenerImpl implements ActionListener, ParameterListener,
			PropertyChangeListener {

		@Override
		public void actionPerformed(ActionEvent event) {
			final String action = event.getActionCommand();
			if (SHOW_PREVIEW_ACTION.equals(action)) {
				// Only the Preview item uses this command, so the source can be cast to the check
				// box item.
				setPreviewVisible(((JCheckBoxMenuItem)event.getSource()).isSelected());
			}
		}

		@Override
		public void parameterModified(ParameterEvent event) {
			previewPanel.getCanvas().repaint();
		}

		@Override
		public void propertyChange(PropertyChangeEvent event) {
			// Ignores other sources and other property names.
			if (makerPanel.equals(event.getSource())
					&& MakerPanel.MAKER_PROPERTY.equals(event.getPropertyName()))
				setMaker((Maker)event.getNewValue());
		}
	}

}
