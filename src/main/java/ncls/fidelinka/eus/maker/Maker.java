/*
 * Describes a named maker that supplies its config manager, config factory, config panel and new
 * engines.
 */
package ncls.fidelinka.eus.maker;

import ncls.fidelinka.eus.gui.MakerConfigPanel;
import ncls.fidelinka.praum.nameable.Nameable;

public interface Maker extends Nameable {
    public MakerConfigManager getConfigManager();

    public MakerConfigFactory getConfigFactory();

    public MakerConfigPanel getConfigGui();

    public MakerEngine createEngine();
}
