/*
 * Combo box bound to a NameableComboBoxModel that draws entries with NameableListCellRenderer and,
 * on every look-and-feel update, replaces its border: a gray line under the GTK look and feel,
 * otherwise that look and feel's own combo box border.
 */
package ncls.fidelinka.praum.nameable.gui;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class NameableComboBox extends JComboBox
{
	private static final long serialVersionUID = 1L;

	public NameableComboBox()
	{
		this(new NameableComboBoxModel());
	}

	public NameableComboBox(NameableComboBoxModel model)
	{
		super(model);
		setRenderer(new NameableListCellRenderer());
	}

	@Override
	public NameableComboBoxModel getModel()
	{
		return (NameableComboBoxModel) dataModel;
	}

	@Override
	public void updateUI()
	{
		// The border is set after super.updateUI so it is applied on top of the newly installed
		// UI.
		super.updateUI();

		LookAndFeel laf = UIManager.getLookAndFeel();
		if (laf != null)
		{
			if ("com.sun.java.swing.plaf.gtk.GTKLookAndFeel".equals(laf.getClass().getName()))
				setBorder(new LineBorder(Color.GRAY));
			else
			{
				Border border = UIManager.getDefaults().getBorder("ComboBox.border");
				setBorder(border);
			}
		}
	}
}
