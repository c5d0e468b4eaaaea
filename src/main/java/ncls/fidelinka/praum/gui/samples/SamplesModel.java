/*
 * Indexed, read-only view of sample values, plus registration of the listeners that are told when
 * those values change.
 */
package ncls.fidelinka.praum.gui.samples;

import ncls.fidelinka.praum.gui.samples.event.SamplesModelListener;

public interface SamplesModel
{
    int getElementCount ();
    Object getValue (int index);
    boolean isEmpty ();

    void addSamplesModelListener (SamplesModelListener listener);
    void removeSamplesModelListener (SamplesModelListener listener);
}
