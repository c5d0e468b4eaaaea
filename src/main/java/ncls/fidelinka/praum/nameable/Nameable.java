/*
 * Contract for objects that expose a name, which NameableComparator uses for ordering.
 */
package ncls.fidelinka.praum.nameable;

public interface Nameable
{
	public String getName();
}
