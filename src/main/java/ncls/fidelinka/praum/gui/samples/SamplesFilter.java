/*
 * Single-method test that says whether a given element is accepted.
 */
package ncls.fidelinka.praum.gui.samples;

public interface SamplesFilter
{
    public abstract boolean accept (Object element);
}
