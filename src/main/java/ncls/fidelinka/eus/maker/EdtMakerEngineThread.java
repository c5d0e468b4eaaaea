/*
 * Runs a maker engine thread whose handler callbacks are moved onto the AWT event dispatch thread.
 * The constructor wraps the caller's handler in HandlerImpl, and the superclass receives the
 * wrapper. Each callback is turned into an EngineHandlerEvent and posted to the system event
 * queue. When the queue dispatches that ActiveEvent, dispatch calls the matching method on the
 * wrapped handler. startLongProcess is the exception: it runs directly on the calling thread.
 */
package ncls.fidelinka.eus.maker;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.EventQueue;
import java.awt.Shape;
import java.awt.Toolkit;

import ncls.fidelinka.praum.util.LongProcessObserver;

public class EdtMakerEngineThread extends MakerEngineThread {
    /** System event queue */
    private static final EventQueue EVENT_QUEUE =
            Toolkit.getDefaultToolkit().getSystemEventQueue();

    public EdtMakerEngineThread(MakerEngine engine,
            MakerEngineHandler engineHandler) {
        // The engine thread only ever sees the wrapper, so every engine callback goes through the
        // event queue.
        super(engine, new HandlerImpl(engineHandler));
    }

    private static class HandlerImpl implements MakerEngineHandler {
        // Data
        private final MakerEngineHandler engineHandler;

        public HandlerImpl(MakerEngineHandler engineHandler) {
            // A null handler is rejected here, at construction, instead of failing later on the
            // event dispatch thread.
            if(engineHandler == null) {
                throw new NullPointerException("engineHandler");
            }

            this.engineHandler = engineHandler;
        }

        public void engineStarted(final MakerEngine engine) {
            // Engine callbacks pass the engine and a null shape; shape callbacks pass a null
            // engine.
            EVENT_QUEUE.postEvent(new EngineHandlerEvent(
                    EngineHandlerEvent.ENGINE_STARTED_ACTION,
                    engineHandler, engine, null));
        }

        public void engineStoped(final MakerEngine engine) {
            EVENT_QUEUE.postEvent(new EngineHandlerEvent(
                    EngineHandlerEvent.ENGINE_STOPED_ACTION,
                    engineHandler, engine, null));
        }

        public void temporaryShapeCreated(Shape shape) {
            EVENT_QUEUE.postEvent(new EngineHandlerEvent(
                    EngineHandlerEvent.TEMPORY_SHAPE_CREATED_ACTION,
                    engineHandler, null, shape));
        }

        public void temporaryShapeUpdated(Shape shape) {
            EVENT_QUEUE.postEvent(new EngineHandlerEvent(
                    EngineHandlerEvent.TEMPORY_SHAPE_UPDATED_ACTION,
                    engineHandler, null, shape));
        }

        public void temporaryShapeDeleted(Shape shape) {
            EVENT_QUEUE.postEvent(new EngineHandlerEvent(
                    EngineHandlerEvent.TEMPORY_SHAPE_DELETED_ACTION,
                    engineHandler, null, shape));
        }

        public void shapeCreated(Shape shape) {
            EVENT_QUEUE.postEvent(new EngineHandlerEvent(
                    EngineHandlerEvent.SHAPE_CREATED_ACTION,
                    engineHandler, null, shape));
        }

        public LongProcessObserver startLongProcess() {
            // Called synchronously, not posted, because the caller needs the returned observer at
            // once.
            return engineHandler.startLongProcess();
        }
    }

    private static class EngineHandlerEvent extends AWTEvent
            implements ActiveEvent {
        private static final long serialVersionUID = 1L;

        // Action constants
        public static final int ENGINE_STARTED_ACTION = 1;
        /**
         * These action codes choose which handler method dispatch will call.
         */
        public static final int ENGINE_STOPED_ACTION = 2;
        public static final int TEMPORY_SHAPE_CREATED_ACTION = 3;
        public static final int TEMPORY_SHAPE_UPDATED_ACTION = 4;
        public static final int TEMPORY_SHAPE_DELETED_ACTION = 5;
        public static final int SHAPE_CREATED_ACTION = 6;

        // Data
        private final int action;

        private final MakerEngineHandler handler;
        private final MakerEngine engine;
        private final Shape shape;

        /**
         * The handler is the event source, and the ID is set above RESERVED_ID_MAX so it lies
         * outside the IDs AWT reserves.
         */
        public EngineHandlerEvent(int action, MakerEngineHandler handler,
                MakerEngine engine, Shape shape) {
            // Source is the handler
            super(handler, RESERVED_ID_MAX + 1 /* programmer id */);

            this.action = action;
            this.handler = handler;
            this.engine = engine;
            this.shape = shape;
        }

        /**
         * Called by the event queue on the dispatch thread, so handler methods run there. An
         * unknown action code throws IllegalArgumentException on that thread.
         */
        public void dispatch() {
            switch(action) {
                case ENGINE_STARTED_ACTION:
                    handler.engineStarted(engine);
                    break;

                case ENGINE_STOPED_ACTION:
                    handler.engineStoped(engine);
                    break;

                case TEMPORY_SHAPE_CREATED_ACTION:
                    handler.temporaryShapeCreated(shape);
                    break;

                case TEMPORY_SHAPE_UPDATED_ACTION:
                    handler.temporaryShapeUpdated(shape);
                    break;

                case TEMPORY_SHAPE_DELETED_ACTION:
                    handler.temporaryShapeDeleted(shape);
                    break;

                case SHAPE_CREATED_ACTION:
                    handler.shapeCreated(shape);
                    break;

                default:
                    throw new IllegalArgumentException(
                            "action not found: " + action);
            }
        }
    }
}
