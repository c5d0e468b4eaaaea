/*
 * Swing list model kept in name order by a SortedIndexedList using the default NameableComparator;
 * each mutator changes the list, then fires the matching interval event with the index or range
 * the list returns.
 */
package ncls.fidelinka.praum.nameable.gui;

import javax.swing.AbstractListModel;

import ncls.fidelinka.praum.nameable.Nameable;
import ncls.fidelinka.praum.nameable.NameableComparator;
import ncls.fidelinka.praum.util.SortedIndexedList;

public class NameableListModel extends AbstractListModel
{
	private static final long serialVersionUID = 1L;

	protected SortedIndexedList<Nameable> list = new SortedIndexedList<Nameable>(NameableComparator.getDefault());

	@Override
	public Object getElementAt(int index)
	{
		return list.get(index);
	}

	@Override
	public int getSize()
	{
		return list.size();
	}

	public void add(Nameable element)
	{
		int index = list.add(element);
		fireIntervalAdded(this, index, index);
	}

	public void update(Nameable element)
	{
		int[] index = list.update(element);
		// The two returned values bound the rows reported as changed.
		fireContentsChanged(this, index[0], index[1]);
	}

	public void remove(Nameable element)
	{
		int index = list.remove(element);
		fireIntervalRemoved(this, index, index);
	}

	public void clear()
	{
		// Size is read before clearing so the event covers the old rows, for example three
		// elements give rows 0 to 2; an empty list fires nothing.
		int indexMax = list.size() - 1;
		if (indexMax > -1)
		{
			list.clear();
			fireIntervalRemoved(this, 0, indexMax);
		}
	}

	public int getIndex(Nameable element)
	{
		return list.getIndex(element);
	}
}
