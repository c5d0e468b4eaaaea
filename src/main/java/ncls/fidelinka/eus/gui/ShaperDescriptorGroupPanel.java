package ncls.fidelinka.eus.gui;

import javax.swing.border.EmptyBorder;

import ncls.fidelinka.eus.shaper.ShaperDescriptor;
import ncls.fidelinka.eus.shaper.ShaperDescriptorGroup;
import ncls.fidelinka.praum.gui.samples.SamplesPanel;

/**
 * Samples panel fixed to a ShaperDescriptorGroupModel and a ShaperDescriptorGroupRenderer. The
 * casts in this class depend on both types.
 */
public class ShaperDescriptorGroupPanel extends SamplesPanel{

	/** <code>serialVersionUID</code> field. */
	private static final long serialVersionUID = 1L;


	/**
	 * Default constructor -- {@link #ShaperDescriptorGroupPanel(ShaperDescriptorGroup)} with the <var>group</var>
	 * argument set to <code>null</code>.
	 *
	 */
	public ShaperDescriptorGroupPanel(){
		this(null);
	}

	/**
	 * This constructor initializes its attributes, and set as the panel rendered (= {@link SamplesPanel#getRenderer()})
	 * a new {@link ShaperDescriptorGroupRenderer}.
	 *
	 * @param group -
	 */
	public ShaperDescriptorGroupPanel(ShaperDescriptorGroup group){
		// The model and renderer are installed before setGroup, because setGroup goes through
		// dataModel.
		super(new ShaperDescriptorGroupModel(), new ShaperDescriptorGroupRenderer());
		setGroup(group);
		setBorder(new EmptyBorder(3, 3, 3, 3));
	}


	/**
	 * Set a group of shaper descriptors that will be rendered everywhere.
	 * 
	 * @param group a group of shaper descriptors.
	 * @see #getGroup()
	 */
	public void setGroup(ShaperDescriptorGroup group){
		// Without a data model, setting a group does nothing.
		if (dataModel == null)
			return;
		((ShaperDescriptorGroupModel)dataModel).setGroup(group);
	}

	/**
	 * Return the group of shaper descriptors managed by renderer of this component.
	 * <div><em>(AccessType : immutable)</em></div>
	 * 
	 * @return The group of shaper descriptors managed by renderer specified into {@link #getRenderer()} -- may be
	 * <code>null</code>.
	 * @see #setGroup(ShaperDescriptorGroup)
	 */
	public ShaperDescriptorGroup getGroup(){
		if (dataModel == null)
			return null;
		return ((ShaperDescriptorGroupModel)dataModel).getGroup();
	}

	/**
	 * Indicate whether the descriptor is drawn with its outline or with its inner area filled.
	 * <div><em>(AccessType : immutable)</em></div>
	 * 
	 * @return <code>true</code> if descriptor are drawn with their inner area filled, <code>false</code> otherwise.
	 */
	public boolean isFilled(){
		return ((ShaperDescriptorGroupRenderer)getRenderer()).isFilled();
	}

	/**
	 * Change the way the descriptor are drawn, in a filled fashion or not.
	 * 
	 * @param isFilled if <code>true</code> descriptor will be drawn with their inner area filled, otherwise they will be
	 * drawn with an outline only.
	 */
	public void setFilled(boolean isFilled){
		((ShaperDescriptorGroupRenderer)getRenderer()).setFilled(isFilled);
		// The renderer does not repaint the panel itself, so it is repainted here.
		repaint();
	}

	@Override
	public ShaperDescriptor getSampleAt(int x, int y){
		// The cast holds while the model is a ShaperDescriptorGroupModel, which stores only
		// descriptors.
		return (ShaperDescriptor)super.getSampleAt(x, y);
	}



}
