/*
 * Abstract Swing panel for editing a MakerConfig: subclasses must supply setMakerConfig and
 * getMakerConfig, and may override the empty startUsage and stopUsage hooks, the first of which is
 * handed a MakerPanel.
 */
package ncls.fidelinka.eus.gui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import ncls.fidelinka.eus.maker.MakerConfig;

/**
 * The <code>MakerConfigPanel</code> class.
 */
public abstract class MakerConfigPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	public static final String MAKER_CONFIG_PROPERTY = "makerConfig";

	/**
	 * Creates a new <code>MakerConfigPanel</code> instance.
	 */
	public MakerConfigPanel() {
		super();
	}

	public MakerConfigPanel(LayoutManager layoutManager) {
		super(layoutManager);
	}

	protected void startUsage(MakerPanel makerPanel) {
	}

	protected void stopUsage() {
	}

	public abstract void setMakerConfig(MakerConfig config);

	public abstract MakerConfig getMakerConfig();

}
