/*
 * Manages MakerConfig objects for one Maker and returns the managed configs as a typed array.
 */
package ncls.fidelinka.eus.maker;

import ncls.fidelinka.praum.manager.Manager;

public abstract class MakerConfigManager extends Manager<MakerConfig> {

    protected final Maker maker;

    protected MakerConfigManager(Maker maker) {
        this.maker = maker;
    }

    /**
     * Return the creator of the managed MakerConfig's.
     */
    public Maker getMaker() {
        return maker;
    }

    @Override
    public MakerConfig[] toArray() {
        // The order of the array follows the iteration order of the inherited map's values.
        return map.values().toArray(new MakerConfig[map.size()]);
    }
}
