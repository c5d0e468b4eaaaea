/*
 * Notifies MakerConfigManagerListener instances about one MakerConfig added to or removed from a
 * MakerConfigManager; the manager is the event source and the affected config is the payload.
 */
package ncls.fidelinka.eus.maker.event;

import java.util.EventObject;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.MakerConfigManager;

public class MakerConfigManagerEvent extends EventObject {

    private static final long serialVersionUID = 1L;
    protected final MakerConfig config;

    public MakerConfigManagerEvent(final MakerConfigManager manager, final MakerConfig config) {
        super(manager);
        this.config = config;
    }

    @Override
    public MakerConfigManager getSource() {
        return (MakerConfigManager) source;
    }

    public MakerConfig getConfig() {
        return config;
    }
}
