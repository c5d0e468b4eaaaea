package ncls.fidelinka.eus.gui;

import javax.swing.border.EmptyBorder;

import ncls.fidelinka.eus.shaper.Shaper;
import ncls.fidelinka.eus.shaper.ShaperList;
import ncls.fidelinka.praum.gui.samples.SamplesPanel;

/**
 * Samples panel fixed to a ShaperListModel and a ShaperListRenderer. The casts in this class
 * depend on both types.
 */
public class ShaperListPanel extends SamplesPanel{

	/** <code>serialVersionUID</code> field. */
	private static final long serialVersionUID = 1L;


	/**
	 * Default constructor -- {@link #ShaperListPanel(ShaperList)} with the <var>list</var> argument set to
	 * <code>null</code>.
	 *
	 */
	public ShaperListPanel(){
		this(null);
	}

	/**
	 * This constructor initializes its attributes, and set as the panel rendered (= {@link SamplesPanel#getRenderer()})
	 * a new {@link ShaperListRenderer}. Note that if <code>null</code> is passed in <var>list</var> parameter, nothing
	 * will be drawn -- but don't throw an exception.
	 *
	 * @param list the list to draw.
	 */
	public ShaperListPanel(ShaperList list){
		// The model and renderer are installed before setList, because setList goes through
		// dataModel.
		super(new ShaperListModel(), new ShaperListRenderer());
		setList(list);
		setBorder(new EmptyBorder(3, 3, 3, 3));
	}


	/**
	 * Set a list of shapers that will be rendered everywhere.<br>
	 * Note that if <code>null</code> is passed in <var>list</var> parameter, nothing will be drawn -- but don't throw
	 * an exception.
	 * 
	 * @param list the list of shapers to draw.
	 * @see #getList()
	 */
	public void setList(ShaperList list){
		// Without a data model, setting a list does nothing.
		if (dataModel == null)
			return;
		((ShaperListModel)dataModel).setList(list);
	}

	/**
	 * Return the list of shaper managed by renderer of this component.
	 * <div><em>(AccessType : immutable)</em></div>
	 * 
	 * @return The list of shapers managed by renderer specified into {@link #getRenderer()} -- may be
	 * <code>null</code>.
	 * @see #setList(ShaperList)
	 */
	public ShaperList getList(){
		if (dataModel == null)
			return null;
		return ((ShaperListModel)dataModel).getList();
	}

	/**
	 * Indicate whether the shaper is drawn with its outline or with its inner area filled.
	 * <div><em>(AccessType : immutable)</em></div>
	 * 
	 * @return <code>true</code> if shaper are drawn with their inner area filled, <code>false</code> otherwise.
	 */
	public boolean isFilled(){
		return ((ShaperListRenderer)getRenderer()).isFilled();
	}

	/**
	 * Change the way the shaper are drawn, in a filled fashion or not.
	 * 
	 * @param isFilled if <code>true</code> shaper will be drawn with their inner area filled, otherwise they will be
	 * drawn with an outline only.
	 */
	public void setFilled(boolean isFilled){
		((ShaperListRenderer)getRenderer()).setFilled(isFilled);
		// The renderer does not repaint the panel itself, so it is repainted here.
		repaint();
	}

	@Override
	public Shaper getSampleAt(int x, int y){
		// The cast holds while the model is a ShaperListModel, whose values come from the shaper
		// list.
		return (Shaper)super.getSampleAt(x, y);
	}


}
