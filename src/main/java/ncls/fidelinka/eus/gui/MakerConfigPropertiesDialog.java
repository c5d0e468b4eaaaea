/*
 * Shows a configuration's name, id and file name, where only the name can ever be edited. The
 * constructor lays out the label and field rows in a SimpleFormLayout, with id and file fixed as
 * read-only and marked by a padlock icon. setProperties fills the fields and switches the name
 * field's editability together with its label icon. validateValues, overriding the ApproveDialog
 * check, refuses a blank name, and getNameProperty reads the edited name back.
 */
package ncls.fidelinka.eus.gui;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ncls.fidelinka.praum.gui.ApproveDialog;
import ncls.fidelinka.praum.gui.SimpleFormLayout;
import ncls.fidelinka.praum.util.PraumUtil;

/**
 * The <code>MakerConfigPropertiesDialog</code> class.
 */
public class MakerConfigPropertiesDialog extends ApproveDialog {

	private static final long serialVersionUID = 1L;
	private static final Icon EDITABLE_ICON = PraumUtil.RESOURCES.getIcon("empty16.png");
	private static final Icon UNEDITABLE_ICON = PraumUtil.RESOURCES.getIcon("padlock_close8_16.png");
	private final JTextField nameField;
	private final JTextField idField;
	private final JTextField fileNameField;
	private final JLabel nameLabel;

	public MakerConfigPropertiesDialog(Component owner) {
		super(owner, "Configuration properties");
		// name field configuration
		final JPanel mainPanel = new JPanel(new SimpleFormLayout(0, 7, -1, false));
		setMainComponent(mainPanel);
		// The text is placed before the icon, so the lock state shows to the right of the label
		// text.
		nameLabel = new JLabel("Name:", EDITABLE_ICON, SwingConstants.TRAILING);
		nameLabel.setIconTextGap(3);
		nameLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		mainPanel.add(nameLabel);
		nameField = new JTextField(24);
		mainPanel.add(nameField);
		// A full-width separator splits the editable name from the read-only rows below.
		mainPanel.add(new JSeparator(), SimpleFormLayout.BOTH);
		JLabel label = new JLabel("Id:", UNEDITABLE_ICON, SwingConstants.TRAILING);
		label.setIconTextGap(3);
		label.setHorizontalTextPosition(SwingConstants.LEADING);
		mainPanel.add(label);
		idField = new JTextField();
		idField.setEditable(false);
		mainPanel.add(idField);
		label = new JLabel("File:", UNEDITABLE_ICON, SwingConstants.TRAILING);
		label.setIconTextGap(3);
		label.setHorizontalTextPosition(SwingConstants.LEADING);
		mainPanel.add(label);
		fileNameField = new JTextField();
		fileNameField.setEditable(false);
		mainPanel.add(fileNameField);
	}

	public void setProperties(String name, String id, String fileName, boolean isLocked) {
		// make up name field
		nameField.setText(name);
		// A locked entry or a null file name makes the name read-only; ("A", "x", null, false)
		// gives a fixed name with the padlock icon.
		if (isLocked || fileName == null) {
			nameField.setEditable(false);
			nameLabel.setIcon(UNEDITABLE_ICON);
		} else {
			nameField.setEditable(true);
			nameLabel.setIcon(EDITABLE_ICON);
		}
		idField.setText(id);
		fileNameField.setText(fileName);
	}

	public String getNameProperty() {
		String strTmp = nameField.getText();
		// Empty text comes back as null, but whitespace-only text is returned as is.
		return (strTmp == null || strTmp.isEmpty()) ? null : strTmp;
	}

	/*
	 * (non-Javadoc)
	 * @see ncls.fidelinka.praum.gui.ApproveDialog#validateValues()
	 */
	@Override
	protected boolean validateValues() {
		// test name
		String strTmp = nameField.getText();
		// Whitespace-only text is also refused; focus returns to the name field and a beep sounds
		// before the false result.
		if (strTmp == null || strTmp.isEmpty() || strTmp.trim().isEmpty()) {
			nameField.requestFocusInWindow();
			Toolkit.getDefaultToolkit().beep();
			return false;
		}
		return true;
	}

}
