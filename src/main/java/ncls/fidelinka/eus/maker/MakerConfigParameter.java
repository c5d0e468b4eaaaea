package ncls.fidelinka.eus.maker;

import ncls.fidelinka.praum.util.Duplicable;

/**
 * init and dispose form a pair: a parameter given to dispose should get the same config it was
 * linked to in init, so it drops that reference.
 */
public interface MakerConfigParameter extends Duplicable {
    /**
     * Link the parameter with the specified MakerConfig.
     * 
     * This method is not part of the JDK api
     * 
     * @param config the MakerConfig this MakerConfigParameter is linked with
     */
    public void init(MakerConfig config);

    /**
     * Remove any reference to the specified MakerConfig.
     * 
     * @param config the previously set MakerConfig
     */
    public void dispose(MakerConfig config);
}
