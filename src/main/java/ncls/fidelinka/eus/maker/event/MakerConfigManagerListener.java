/*
 * Callbacks for a MakerConfigManager gaining or losing a MakerConfig, each carrying the affected
 * config.
 */
package ncls.fidelinka.eus.maker.event;

import java.util.EventListener;

public interface MakerConfigManagerListener extends EventListener {

    public void configurationAdded(MakerConfigManagerEvent event);

    public void configurationRemoved(MakerConfigManagerEvent event);
}
