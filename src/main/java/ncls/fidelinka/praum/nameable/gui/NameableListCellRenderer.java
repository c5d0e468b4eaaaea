package ncls.fidelinka.praum.nameable.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ncls.fidelinka.praum.nameable.Nameable;

/**
 * Shows the name of a Nameable. Any other value, such as a prototype string, is shown as it is.
 */
public class NameableListCellRenderer extends DefaultListCellRenderer
{
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		if (value instanceof Nameable)
			value = ((Nameable) value).getName();

		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
