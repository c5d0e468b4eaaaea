/*
 * List model that also tracks one selected Nameable and drops that selection when the selected
 * element is removed or the list is cleared, before the parent fires its removal event.
 */
package ncls.fidelinka.praum.nameable.gui;

import javax.swing.ComboBoxModel;

import ncls.fidelinka.praum.nameable.Nameable;

public class NameableComboBoxModel extends NameableListModel implements ComboBoxModel
{
	private static final long serialVersionUID = 1L;

	protected Nameable selectedItem = null;

	@Override
	public void setSelectedItem(Object anItem)
	{
		// An item that is not a Nameable fails here with ClassCastException.
		selectedItem = (Nameable) anItem;
	}

	@Override
	public Nameable getSelectedItem()
	{
		return selectedItem;
	}

	@Override
	public void remove(Nameable element)
	{
		if (element.equals(selectedItem))
			selectedItem = null;

		super.remove(element);
	}

	@Override
	public void clear()
	{
		selectedItem = null;
		super.clear();
	}
}
