package ncls.fidelinka.eus.maker;

import ncls.fidelinka.eus.pointer.PointerPoint;

/**
 * Lifecycle: startEngine with a config and a handler, feedEngine for each point, then stopEngine.
 * Through MakerEngineThread these calls arrive one at a time, in queue order, on that thread.
 */
public interface MakerEngine {
    /** Return the creator of the MakerEngine */
    public Maker getMaker();

    /**
     * Start the MakerEngine with the specified MakerConfig.
     * 
     * @param config the configuration to use
     * @param handler the handler to inform of results
     */
    public void startEngine(MakerConfig config, MakerEngineHandler handler);

    /**
     * Send a PointerPoint to melt with the MakerConfig specified with
     * the last start method.
     * 
     * @param point a new point to feed the MakerEngine
     */
    public void feedEngine(PointerPoint point);

    /**
     * Stop the MakerEngine if started.
     */
    public void stopEngine();

    /**
     * Return true if this MakerEngine is started.
     */
    public boolean isStarted();

    /**
     * Reset the MakerEngine.
     */
    public void reset();
}
