package ncls.fidelinka.eus.maker;

import java.awt.Shape;

import ncls.fidelinka.praum.util.LongProcessObserver;

/**
 * Callbacks an engine uses to report progress. Through EdtMakerEngineThread they arrive on the
 * event dispatch thread, except startLongProcess, which runs on the engine thread.
 */
public interface MakerEngineHandler {
    /**
     * Inform the handler the specified engine started.
     */
    public void engineStarted(MakerEngine engine);

    /**
     * Inform the handler the specified engine stoped.
     */
    public void engineStoped(MakerEngine engine);

    /**
     * Inform the handler that a temporary shape was created within the engine.
     */
    public void temporaryShapeCreated(Shape shape);

    /**
     * Inform the handler that the previous temporary shape was modified.
     */
    public void temporaryShapeUpdated(Shape shape);

    /**
     * Inform the handler that the specified temporary shape was deleted.
     */
    public void temporaryShapeDeleted(Shape shape);

    /**
     * Register the specified shape as a definitive shape.
     */
    public void shapeCreated(Shape shape);

    /**
     * Instruct the handler that a long time operation started.
     */
    public LongProcessObserver startLongProcess();
}
