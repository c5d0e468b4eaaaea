/*
 * Immutable event carrying one sample and its index, sent by a SamplesModel to
 * SamplesModelListener callbacks; getSource narrows the inherited source back to that model type.
 */
package ncls.fidelinka.praum.gui.samples.event;

import java.util.EventObject;

import ncls.fidelinka.praum.gui.samples.SamplesModel;

public class SamplesModelEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	protected final int index;
	protected final Object sample;

	public SamplesModelEvent(SamplesModel source, Object sample, int index)
	{
		super(source);
		this.sample = sample;
		this.index = index;
	}

	@Override
	public SamplesModel getSource()
	{
		return (SamplesModel) source;
	}

	public int getIndex()
	{
		return index;
	}

	public Object getSample()
	{
		return sample;
	}
}
