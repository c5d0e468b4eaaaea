/*
 * Paints single cells; SamplesPanel calls init, then draw per cell, then dispose.
 */
package ncls.fidelinka.praum.gui.samples;

import java.awt.Graphics2D;

public interface SamplesRenderer {
	void init(SamplesPanel panel);
	void draw(Graphics2D g2d, int sampleWidth, int sampleHeight, Object value, boolean accepted, boolean selected);
	void dispose();
	void updateUI();
}
