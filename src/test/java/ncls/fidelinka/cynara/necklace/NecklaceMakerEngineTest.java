/*
 * Exercises the necklace maker's engine without any GUI. draw feeds a straight stroke of seven
 * pointer points, x from 0 to 120 in steps of 20 with y equal to x times slope, into a new engine.
 * A Recorder collects the handler callbacks as event names and keeps the final shapes. The tests
 * check the count and spacing of circles for each step provider, the callback order for one and
 * aggregated results with and without cancellation, that smooth random sizes restart with each
 * geometry, and that MakerEngineThread takes new starts after a start that throws.
 */
package ncls.fidelinka.cynara.necklace;

import static ncls.fidelinka.GuiTestUtil.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.MakerEngine;
import ncls.fidelinka.eus.maker.MakerEngineHandler;
import ncls.fidelinka.eus.maker.MakerEngineThread;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPoint;
import ncls.fidelinka.eus.pointer.PointerType;
import ncls.fidelinka.praum.util.LongProcessObserver;

import org.junit.jupiter.api.Test;

class NecklaceMakerEngineTest {

    /** Records what the engine hands over, in order. */
    static class Recorder implements MakerEngineHandler {
        /**
         * events holds callback names in call order; shapes keeps only final shapes, never
         * temporary ones.
         */
        final List<String> events = new ArrayList<String>();
        final List<Shape> shapes = new ArrayList<Shape>();

        public void engineStarted(MakerEngine engine) {
            events.add("started");
        }

        public void engineStoped(MakerEngine engine) {
            events.add("stopped");
        }

        public void temporaryShapeCreated(Shape shape) {
            events.add("temporaryCreated");
        }

        public void temporaryShapeUpdated(Shape shape) {
            // Consecutive updates collapse into one entry, so the recorded sequence does not
            // depend on how many points updated the temporary shape.
            if (!events.get(events.size() - 1).equals("temporaryUpdated")) {
                events.add("temporaryUpdated");
            }
        }

        public void temporaryShapeDeleted(Shape shape) {
            events.add("temporaryDeleted");
        }

        public void shapeCreated(Shape shape) {
            events.add("shape");
            shapes.add(shape);
        }

        /** Cancels the long process when cancel is set. */
        boolean cancel;

        /**
         * Each long process is logged as "longProcess" and its end as "endProcess"; isCanceled
         * reads cancel whenever it is called, so setting it before drawing cancels the process.
         */
        public LongProcessObserver startLongProcess() {
            events.add("longProcess");
            return new LongProcessObserver() {
                public void beginProcess(int min, int max, boolean canWait) {
                }

                public void setMessage(String message) {
                }

                public void setProgress(int progress) {
                }

                public boolean isCanceled() {
                    return cancel;
                }

                public void endProcess() {
                    events.add("endProcess");
                }
            };
        }
    }

    /**
     * A stroke along the x axis, from 0 to 120 in steps of 20, with a circle config of width 24.
     */
    static Recorder draw(String stepProvider, String geometryResult) {
        NecklaceMaker maker = new NecklaceMaker();
        NecklaceMakerConfigImpl config = (NecklaceMakerConfigImpl) maker.newConfig();
        // A fresh maker's default configuration, changed only in step provider and geometry
        // result.
        config.setStepProvider(stepProvider);
        config.setGeometryResult(geometryResult);
        return draw(maker, config, 0);
    }

    /** The stroke goes down by slope for each step to the right. */
    static Recorder draw(NecklaceMaker maker, MakerConfig config, int slope) {
        return draw(maker, config, slope, new Recorder());
    }

    static Recorder draw(NecklaceMaker maker, MakerConfig config, int slope, Recorder recorder) {
        // Each point is handed to the engine as soon as it is added, so the engine sees the stroke
        // grow one point at a time.
        PointerGeometry geometry = new PointerGeometry(1);
        MakerEngine engine = maker.createEngine();
        engine.startEngine(config, recorder);
        for (int x = 0; x <= 120; x += 20) {
            engine.feedEngine(geometry.addPoint(x, x * slope, x, 0, PointerType.CURSOR, 1, 0, 0));
        }
        // Stopping the engine ends the stroke before the recorder is handed back.
        engine.stopEngine();
        return recorder;
    }

    @Test
    void constantStepperLaysACircleEveryTwoRadii() {
        Recorder recorder = draw("Constant", "Several");
        // Circles 24 wide spaced one diameter apart: centres at 0, 24, 48, 72, 96 and 120, so six
        // of them cover the 120-long stroke.
        assertEquals(6, recorder.shapes.size());
        for (int i = 0; i < 6; i++) {
            Rectangle2D bounds = recorder.shapes.get(i).getBounds2D();
            assertEquals(i * 24, bounds.getCenterX(), 0.01);
            assertEquals(24, bounds.getWidth(), 0.01);
        }
        // "stopped" is the last callback.
        assertEquals("stopped", recorder.events.get(recorder.events.size() - 1));
    }

    @Test
    void noStepperLaysOneCirclePerPoint() {
        Recorder recorder = draw("None", "Several");
        // One circle for each of the seven points, the last centred on the final point at x 120.
        assertEquals(7, recorder.shapes.size());
        assertEquals(120, recorder.shapes.get(6).getBounds2D().getCenterX(), 0.01);
    }

    @Test
    void oneResultGivesOneShapeAfterTheTemporaryOne() {
        Recorder recorder = draw("Constant", "One");
        // Updates are collapsed by the recorder; the single result is the union of circles of
        // radius 12 centred from 0 to 120, so it spans x -12 to 132 (width 144) and y -12 to 12.
        assertEquals(List.of("started", "temporaryCreated", "temporaryUpdated", "temporaryDeleted", "shape", "stopped"),
                recorder.events);
        assertEquals(new Rectangle2D.Double(-12, -12, 144, 24), recorder.shapes.get(0).getBounds2D());
    }

    @Test
    void aggregatedResultUnitesTheShapesUnlessCancelled() {
        NecklaceMaker maker = new NecklaceMaker();
        NecklaceMakerConfigImpl config = (NecklaceMakerConfigImpl) maker.newConfig();
        config.setGeometryResult("Aggregated");
        config.setStepProvider("Interpolated");
        Recorder recorder = draw(maker, config, 0, new Recorder());
        // The union is computed as a long process between the last temporary update and the
        // temporary shape's removal; it begins at the first circle's left edge, -12.
        assertEquals(List.of("started", "temporaryCreated", "temporaryUpdated", "longProcess", "endProcess",
                "temporaryDeleted", "shape", "stopped"), recorder.events);
        Rectangle2D bounds = recorder.shapes.get(0).getBounds2D();
        assertEquals(-12, bounds.getMinX(), 0.01);
        assertTrue(bounds.getMaxX() > 100);

        Recorder cancelled = new Recorder();
        cancelled.cancel = true;
        // When cancelled, the process still reports its end, but neither the temporary removal nor
        // a final shape follows.
        draw(maker, config, 0, cancelled);
        assertEquals(List.of("started", "temporaryCreated", "temporaryUpdated", "longProcess", "endProcess", "stopped"),
                cancelled.events);
    }

    static PointerGeometry line() {
        // The same seven points as draw with slope 0, kept as a geometry to feed later.
        PointerGeometry geometry = new PointerGeometry(1);
        for (int x = 0; x <= 120; x += 20) {
            geometry.addPoint(x, 0, x, 0, PointerType.CURSOR, 1, 0, 0);
        }
        return geometry;
    }

    /**
     * All geometries go through one engine between a single start and stop, each fed by following
     * its points' next links.
     */
    static List<Double> widths(NecklaceMaker maker, MakerConfig config, PointerGeometry... geometries) {
        Recorder recorder = new Recorder();
        MakerEngine engine = maker.createEngine();
        engine.startEngine(config, recorder);
        for (PointerGeometry geometry : geometries) {
            for (PointerPoint point = geometry.getFirstPoint(); point != null; point = point.getNext()) {
                engine.feedEngine(point);
            }
        }
        engine.stopEngine();
        List<Double> widths = new ArrayList<Double>();
        recorder.shapes.forEach(shape -> widths.add(shape.getBounds2D().getWidth()));
        return widths;
    }

    @Test
    void smoothRandomSizesStartAfreshWithEachGeometry() {
        NecklaceMaker maker = new NecklaceMaker();
        NecklaceMakerConfigImpl config = (NecklaceMakerConfigImpl) maker.newConfig();
        config.setSizeModifierName("Smooth random");
        PointerGeometry first = line();
        PointerGeometry second = line();
        List<Double> alone = widths(maker, config, second);
        List<Double> afterTheFirst = widths(maker, config, first, second);
        // The widths at the end of the two-geometry run must equal those of the second geometry
        // drawn alone, so the sizes may not depend on the geometry fed before.
        assertEquals(alone, afterTheFirst.subList(afterTheFirst.size() - alone.size(), afterTheFirst.size()));
    }

    @Test
    void engineThreadTakesAStartAtOnceAndRunsOnAfterAFailedOne() throws Exception {
        NecklaceMaker maker = new NecklaceMaker();
        Recorder recorder = new Recorder() {
            @Override
            public void engineStarted(MakerEngine engine) {
                super.engineStarted(engine);
                // super.engineStarted has already added "started", so only the first start throws.
                if (events.size() == 1) {
                    throw new IllegalStateException("first start");
                }
            }
        };
        MakerEngineThread thread = new MakerEngineThread(maker.createEngine(), recorder);
        // Holding the thread's lock keeps run() from beginning before startEngine.
        synchronized (thread) {
            thread.start();
            // The start is queued while the lock is held, so the thread handles this throwing
            // start after it begins running.
            thread.startEngine(maker.newConfig());
        }
        // Waits for the thread to report no started engine after the failed start.
        waitFor(() -> !thread.isEngineStarted());

        // A second start on the same thread must work, showing the thread outlived the exception.
        thread.startEngine(maker.newConfig());
        for (PointerPoint point = line().getFirstPoint(); point != null; point = point.getNext()) {
            thread.feedEngine(point);
        }
        thread.stopEngine();
        waitFor(() -> !thread.isEngineStarted());
        // The same six shapes the default configuration gives in the other tests.
        assertEquals(6, recorder.shapes.size());
        // Ends the worker thread so it does not outlive the test.
        thread.killThread();
    }
}
