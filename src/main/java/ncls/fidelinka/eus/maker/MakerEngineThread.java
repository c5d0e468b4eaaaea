/*
 * Runs a MakerEngine on a daemon thread that works through a queue of messages. startEngine,
 * feedEngine and stopEngine add a message while holding this object's lock and then notify. run
 * holds the same lock, waits while the queue is empty, and handles the messages one at a time in
 * the order they were added. Because run releases the lock only while waiting, the enqueue methods
 * block while an engine call is in progress. isEngineStarted is volatile so it can be read without
 * the lock.
 */
package ncls.fidelinka.eus.maker;

import java.util.LinkedList;
import java.util.Queue;

import ncls.fidelinka.eus.pointer.PointerPoint;
import ncls.fidelinka.praum.util.PraumUtil;

public class MakerEngineThread extends Thread {
    // Data
    private final Queue<Message> queue = new LinkedList<>();

    private final MakerEngine engine;
    private final MakerEngineHandler engineHandler;

    private boolean isThreadStarted = false;
    private volatile boolean isEngineStarted = false;

    public MakerEngineThread(MakerEngine engine,
            MakerEngineHandler engineHandler) {
        super("Maker engine : " + engine.getMaker().getName());

        // As a daemon, this thread does not keep the JVM alive.
        setDaemon(true);

        if(engine == null) {
            throw new NullPointerException("engine");
        }

        if(engineHandler == null) {
            throw new NullPointerException("engineHandler");
        }

        this.engine = engine;
        this.engineHandler = engineHandler;
    }

    public MakerEngine getEngine() {
        return engine;
    }

    @Override
    public synchronized void run() {
        // The flag is checked again after each wait or message. Once killThread clears it, the
        // loop ends and any messages still queued are not handled.
        while(isThreadStarted) {
            if(queue.isEmpty()) {
                try {
                    // wait releases the lock, which lets callers add messages; a notify wakes it.
                    wait();
                } catch(InterruptedException ex) {
                    // An interrupt is only printed, and the loop keeps running.
                    ex.printStackTrace();
                }
            } else {
                Message message = queue.poll();

                switch(message.type) {
                    case Message.START_ENGINE_TYPE:
                        try {
                            engine.startEngine(message.config, engineHandler);
                        } catch(Exception ex) {
                            // A failing start clears the flag as a failing feed does; the thread
                            // itself keeps running.
                            PraumUtil.logError("Error on startEngine", ex);

                            isEngineStarted = false;
                            if(engine.isStarted()) {
                                engine.stopEngine();
                            }
                        }
                        break;

                    case Message.FEED_ENGINE_TYPE:
                        try {
                            engine.feedEngine(message.point);
                        } catch(Exception ex) {
                            PraumUtil.logError("Error on feedEngine", ex);
        
                            isEngineStarted = false;
                            if(engine.isStarted()) {
                                engine.stopEngine();
                            }
                        }
                        break;

                    case Message.STOP_ENGINE_TYPE:
                        // A stop message is harmless when the engine has already stopped.
                        if(engine.isStarted()) {
                            engine.stopEngine();
                        }
                        isEngineStarted = false;
                        break;
                }
            }
        }
    }

    /**
     * Sets isThreadStarted before the thread runs, so startEngine may follow start() at once.
     */
    @Override
    public synchronized void start() {
        isThreadStarted = true;
        super.start();
    }

    public synchronized void killThread() {
        isThreadStarted = false;
        notify();
    }

    public synchronized void startEngine(MakerConfig config) {
        // isThreadStarted is set by start(), so this throws only before start() or after
        // killThread().
        if( ! isThreadStarted) {
            throw new IllegalStateException("The thread is not started.");
        }

        if(config == null) {
            throw new NullPointerException("config");
        }

        // The flag becomes true as soon as the start is queued, before the engine has actually
        // started. It is cleared again if startEngine fails.
        isEngineStarted = true;
        queue.add(new Message(Message.START_ENGINE_TYPE, config, null));
        notify();
    }

    public synchronized void feedEngine(PointerPoint point) {
        // Null points are ignored without adding any message.
        if(point == null) {
            return;
        }

        queue.add(new Message(Message.FEED_ENGINE_TYPE, null, point));
        notify();
    }

    public synchronized void stopEngine() {
        queue.add(new Message(Message.STOP_ENGINE_TYPE, null, null));
        notify();
    }

    public boolean isEngineStarted() {
        // Read without the lock, so it relies on the field being volatile.
        return isEngineStarted;
    }

    // ---------- Private Classes ---------- \\

    private static class Message {
        public static final int START_ENGINE_TYPE = 1;
        public static final int FEED_ENGINE_TYPE = 2;
        public static final int STOP_ENGINE_TYPE = 3;

        // Data
        public final int type;
        /**
         * config is set only on start messages and point only on feed messages; the unused field
         * is null.
         */
        public final MakerConfig config;
        public final PointerPoint point;

        public Message(int type, MakerConfig config, PointerPoint point) {
            this.type = type;
            this.config = config;
            this.point = point;
        }
    }
}
