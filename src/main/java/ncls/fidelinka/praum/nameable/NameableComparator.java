/*
 * Orders Nameable objects by name with a collator for the default locale, and falls back to hash
 * codes so objects with equal names are still told apart.
 */
package ncls.fidelinka.praum.nameable;

import java.text.Collator;
import java.util.Comparator;

public class NameableComparator implements Comparator<Nameable>
{
	protected final Collator collator;

	private static final NameableComparator DEFAULT = new NameableComparator();

	public static NameableComparator getDefault()
	{
		return DEFAULT;
	}

	public NameableComparator()
	{
		collator = Collator.getInstance();
		collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
		// PRIMARY strength ignores case and accent differences, so "Alpha" and "alpha" compare
		// equal here and the hash code decides.
		collator.setStrength(Collator.PRIMARY);
	}

	@Override
	public int compare(Nameable o1, Nameable o2)
	{
		int result = collator.compare(o1.getName(), o2.getName());
		return (result != 0) ? result : Integer.compare(o1.hashCode(), o2.hashCode());
	}
}
