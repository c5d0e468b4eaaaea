/*
 * Turns a stream of pointer points into shapes by stamping a configured shape at each step that a
 * GeometryStepper yields along the pointer path. startEngine must be called first. It duplicates
 * the config, picks the step provider and the result kind, and creates the result paths.
 * feedEngine runs one point behind: each call processes the point stored by the previous call and
 * then stores the new one. stopEngine flushes that held point, delivers the final result to the
 * handler and clears the per-run state. Shapes go out one at a time, as one growing path, or as
 * that path plus a list merged into one Area at stop.
 */
package ncls.fidelinka.cynara.necklace;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.MakerEngine;
import ncls.fidelinka.eus.maker.MakerEngineHandler;
import ncls.fidelinka.eus.pointer.InterpolatedPoint;
import ncls.fidelinka.eus.pointer.PointerPoint;
import ncls.fidelinka.eus.stepper.ConstantRadiusStepProvider;
import ncls.fidelinka.eus.stepper.GeometryStepper;
import ncls.fidelinka.eus.stepper.InterpolatedRadiusStepProvider;
import ncls.fidelinka.eus.stepper.RadiusStepProvider;
import ncls.fidelinka.eus.stepper.VariableRadiusStepProvider;
import ncls.fidelinka.praum.util.LongProcessObserver;
import ncls.fidelinka.praum.util.ShapeUtil;

/**
 * Maker engine that places shapes at each step along the pointer path.
 */
public class NecklaceMakerEngine implements MakerEngine {

    /**
     * Result kinds chosen in startEngine. 1 sends each shape to the handler at once. 2 appends
     * every shape to onePathResult. 3 does the same and also keeps each shape in shapeslist, which
     * is merged into an Area at stop.
     */
    private static final int SEVERAL_GEOMETRIES_RESULT_KIND = 1;
    private static final int ONE_GEOMETRIES_RESULT_KIND = 2;
    private static final int AGGREGATED_GEOMETRIES_RESULT_KIND = 3;


    private int geometryResultKind;
    private MakerEngineHandler handler = null; // null = not started
    /**
     * Private duplicate of the config passed to startEngine. Each geometry, segment and step goes
     * through this copy, and createShape reads the shape parameters from it.
     */
    private NecklaceMakerConfig config = null; // null = not started // Deep copy !

    private final NecklaceMaker maker;

    private final GeometryStepper stepper;

    private final ConstantRadiusStepProvider constantProvider;
    private final VariableRadiusStepProvider variableProvider;
    private final InterpolatedRadiusStepProvider interpolatedProvider;

    private RadiusStepProvider stepProvider;

    private final AffineTransform transform;

    /**
     * When true, outlinePath traces the pointer positions and is added to the result at stop.
     */
    private boolean isPointerPathDrew;

    private boolean isStarted;

    /**
     * Filled only for the aggregated kind, then emptied by stopEngine and reset.
     */
    private List <Shape> shapeslist = new ArrayList <Shape> ();
    private GeneralPath outlinePath;
    private GeneralPath onePathResult;
    /**
     * Point held back until the next feedEngine call arrives, so each point is drawn one call
     * late.
     */
    private PointerPoint previousPoint;


    /**
     * Main constructor.
     */
    NecklaceMakerEngine(NecklaceMaker maker) {

        this.maker = maker;

        // All three providers start at radius 12. stepProvider refers to one of them, or to null,
        // and the same object is handed to the stepper.
        this.constantProvider = new ConstantRadiusStepProvider(12.0f);
        this.variableProvider = new VariableRadiusStepProvider(12.0f);
        this.interpolatedProvider = new InterpolatedRadiusStepProvider(12.0f);

        this.stepProvider = this.constantProvider;

        // The stepper keeps a reference to the provider. startEngine swaps it through
        // setStepProvider, and feedEngine changes its radius in place.
        this.stepper = new GeometryStepper(this.stepProvider);

        this.transform = new AffineTransform();

        this.previousPoint = null;

        this.isStarted = false;
    }


    @Override
    public NecklaceMaker getMaker() {
        return this.maker;
    }


    @Override
    public void startEngine(MakerConfig config, MakerEngineHandler handler) {

        if (this.isStarted) {
            throw new IllegalStateException("Engine already started.");
        }

        this.isStarted = true;

        // --- Config ---
        this.config = (NecklaceMakerConfig) config.duplicate(true);

        // Step provider
        String strTmp = this.config.getStepProvider();
        // An unknown config value trips the assert only when assertions are enabled. Otherwise it
        // falls back to no provider, and then every setRadius call below is skipped.
        if (strTmp.equals(NecklaceMakerConfig.CONSTANT_STEP_PROVIDER_VALUE)) {
            this.stepProvider = this.constantProvider;
        } else if (strTmp.equals(NecklaceMakerConfig.VARIABLE_STEP_PROVIDER_VALUE)) {
            this.stepProvider = this.variableProvider;
        } else if (strTmp.equals(NecklaceMakerConfig.INTERPOLATED_STEP_PROVIDER_VALUE)) {
            this.stepProvider = this.interpolatedProvider;
        } else if (strTmp.equals(NecklaceMakerConfig.NONE_STEP_PROVIDER_VALUE)) {
            this.stepProvider = null;
        } else {
            assert false: "Step provider, config value not found : " + strTmp;
            this.stepProvider = null;
        }
        this.stepper.setStepProvider(this.stepProvider);

        // Geometry result
        strTmp = this.config.getGeometryResult();
        if (strTmp.equals(NecklaceMakerConfig.SEVERAL_GEOMETRIES_RESULT_VALUE)) {
            this.geometryResultKind = SEVERAL_GEOMETRIES_RESULT_KIND;
            this.onePathResult = null;
        } else if (strTmp.equals(NecklaceMakerConfig.ONE_GEOMETRY_RESULT_VALUE)) {
            this.geometryResultKind = ONE_GEOMETRIES_RESULT_KIND;
            // The result path uses non-zero winding, so overlapping stamped shapes fill as one
            // region. 256 is only the initial capacity.
            this.onePathResult = new GeneralPath(GeneralPath.WIND_NON_ZERO, 256);
        } else if (strTmp.equals(NecklaceMakerConfig.AGGREGATED_GEOMETRY_RESULT_VALUE)) {
            this.geometryResultKind = AGGREGATED_GEOMETRIES_RESULT_KIND;
            this.onePathResult = new GeneralPath(GeneralPath.WIND_NON_ZERO, 256);
        } else {
            assert false: "Geometry result, config value not found : " + strTmp;
            this.geometryResultKind = SEVERAL_GEOMETRIES_RESULT_KIND;
            this.onePathResult = null;
        }

        // Pointer path
        this.isPointerPathDrew = this.config.isPointerPathDrew();
        if (this.isPointerPathDrew) {
            // The outline path exists only when the flag is set, and every later use of
            // outlinePath checks the same flag.
            this.outlinePath = new GeneralPath();
        }

        // --- Others ---
        this.previousPoint = null;

        // --- Handler ---
        this.handler = handler;
        handler.engineStarted(this);
    }


    @Override
    public void feedEngine(PointerPoint point) {

        // Check arguments

        if (!this.isStarted) {
            throw new IllegalStateException("Engine not started.");
        }

        if (point == null) {
            // A null point is rejected with IllegalStateException.
            throw new IllegalStateException("point");
        }

        // Only store the very first point
        if (this.previousPoint == null) {
            // The first call only stores the point, so nothing is drawn until a second point
            // arrives.
            this.previousPoint = point;
            return;
        }

        // Trace for points A (first of a geometry), B and C. Feeding B draws A's initial shape and
        // moves the outline to A. Feeding C steps the segment for B and draws a line to B.
        if (!this.previousPoint.isFirstPoint()) { // It's not a first point : draw a segment.

            // Init config for that segment
            this.config.initSegment(this.previousPoint);

            // Step provider
            if (this.stepProvider != null) {
                // The radius is set from the config once the segment is initialized, and again
                // after each step at 214. Each step therefore uses a radius computed after the
                // previous step's parameters were consumed.
                this.stepProvider.setRadius(this.config.getStepRadius());
            }

            // Init stepper
            this.stepper.initSegment(this.previousPoint);

            // Each step
            while (this.stepper.next()) {

                // The step's position and lengths are passed to the config before createShape, so
                // the shape parameters it reads belong to this step.
                this.config.initStep(new InterpolatedPoint(
                    this.previousPoint,
                    this.stepper.getNormalizedLength(),
                    this.stepper.getX(), this.stepper.getY(),
                    this.stepper.getLength(),
                    this.stepper.getLengthX(), this.stepper.getLengthY()
                ));

                Shape shapeTmp = this.createShape(this.stepper.getX(), this.stepper.getY());

                // Marks this step's parameters as used before the shape is dispatched.
                this.config.setParametersConsumed();

                switch (this.geometryResultKind) {

                case SEVERAL_GEOMETRIES_RESULT_KIND:
                    this.handler.shapeCreated(shapeTmp);
                    break;

                case AGGREGATED_GEOMETRIES_RESULT_KIND:
                    // Deliberate fall-through: the aggregated kind also appends to onePathResult,
                    // so the handler shows a live temporary preview until the Area is built.
                    this.shapeslist.add(shapeTmp);
                    // Don't break here !!!

                case ONE_GEOMETRIES_RESULT_KIND:
                    this.onePathResult.append(shapeTmp, false);
                    // Mid-geometry steps report temporaryShapeUpdated. The first shape of a
                    // geometry reports temporaryShapeCreated at 260.
                    this.handler.temporaryShapeUpdated(this.onePathResult);
                    break;
                }

                // Step provider
                if (this.stepProvider != null) {
                    this.stepProvider.setRadius(this.config.getStepRadius());
                }
            }

            // Pointer outline
            if (this.isPointerPathDrew) {
                // Extends the outline to the point whose segment was just stepped.
                this.outlinePath.lineTo(this.previousPoint.getX(), this.previousPoint.getY());
            }

        } else { // It's a first point : draw the first shape and move the pointer outline

            // Init config for that geometry
            this.config.initGeometry(this.previousPoint.getGeometry());

            // Step provider
            if (this.stepProvider != null) {
                this.stepProvider.setRadius(this.config.getStepRadius());
            }

            // Init stepper
            this.stepper.initGeometry(this.previousPoint);

            // Draw first shape
            this.config.initStep(new InterpolatedPoint(
                this.previousPoint,
                0.0f,
                this.previousPoint.getX(), this.previousPoint.getY(),
                0.0f,
                0.0f, 0.0f
            ));
            // A geometry's first shape is stamped at the stepper's position after initGeometry,
            // and the step point passed to the config has all lengths set to zero.
            Shape shapeTmp = this.createShape(this.stepper.getX(), this.stepper.getY());

            this.config.setParametersConsumed();

            switch (this.geometryResultKind) {

            case SEVERAL_GEOMETRIES_RESULT_KIND:
                this.handler.shapeCreated(shapeTmp);
                break;

            case AGGREGATED_GEOMETRIES_RESULT_KIND:
                this.shapeslist.add(shapeTmp);
                // Don't break here !!!

            case ONE_GEOMETRIES_RESULT_KIND:
                this.onePathResult.append(shapeTmp, false);
                this.handler.temporaryShapeCreated(this.onePathResult);
                break;
            }

            // Pointer outline
            if (this.isPointerPathDrew) {
                // moveTo starts a new subpath for each geometry, so separate geometries are not
                // joined by a line.
                this.outlinePath.moveTo(this.previousPoint.getX(), this.previousPoint.getY());
            }
        }

        // The new point is held back for the next call, or for the flush in stopEngine.
        this.previousPoint = point;
    }


    @Override
    public void stopEngine() {

        // After the guard, a held non-first point is flushed by feeding it to itself, which steps
        // its last segment. A config that ignores the last point ends the run without that
        // segment.
        if (!this.isStarted) {
            throw new IllegalStateException("Engine not started.");
        }

        // Finish shape if one was in progress
        if (!this.config.isLastPointIgnored() && this.previousPoint != null && !this.previousPoint.isFirstPoint()) {

            // Feed with the last point
            this.feedEngine(this.previousPoint);

            // Pointer outline
            if (this.isPointerPathDrew) {
                this.outlinePath.lineTo(this.previousPoint.getX(), this.previousPoint.getY());
            }
        }

        // Finish
        this.previousPoint = null;

        // Aggregate shape if asked for that
        if (this.geometryResultKind == AGGREGATED_GEOMETRIES_RESULT_KIND) {

            // The shape count is the observer's range. Cancelling stops the union early, and then
            // neither deleting the temporary path nor delivering a final shape happens.
            LongProcessObserver observer = this.handler.startLongProcess();
            boolean isCancelled = false;
            observer.beginProcess(0, this.shapeslist.size(), true);

            observer.setMessage("Aggregate shapes");
            Area area = new Area();
            if (this.isPointerPathDrew) {
                // The outline's area is unioned first, then every stored shape in order.
                area.add(new Area(this.outlinePath));
            }
            for (int i = 0; i < this.shapeslist.size(); i++) {
                if (observer.isCanceled()) {
                    isCancelled = true;
                    break;
                } else {
                    observer.setProgress(i);
                    area.add(new Area(this.shapeslist.get(i)));
                }
            }

            observer.endProcess();

            // Only a completed union replaces the temporary preview with the final Area.
            if (!isCancelled) {

                this.handler.temporaryShapeDeleted(this.onePathResult);
                this.handler.shapeCreated(area);
            }

        } else if (this.geometryResultKind == ONE_GEOMETRIES_RESULT_KIND) {
            // The outline is appended in clockwise orientation, reversed when it is not, and the
            // whole path is sent as one final shape.
            this.handler.temporaryShapeDeleted(this.onePathResult);
            if (this.isPointerPathDrew) {
                if (ShapeUtil.isClockwise(this.outlinePath)) {
                    this.onePathResult.append(this.outlinePath, false);
                } else {
                    this.onePathResult.append(ShapeUtil.reverse(this.outlinePath), false);
                }
            }
            this.handler.shapeCreated(this.onePathResult);
        } else {
            // Individual shapes were already delivered, so only the outline remains to send, also
            // made clockwise.
            if (this.isPointerPathDrew) {
                if (ShapeUtil.isClockwise(this.outlinePath)) {
                    this.handler.shapeCreated(this.outlinePath);
                } else {
                    this.handler.shapeCreated(ShapeUtil.reverse(this.outlinePath));
                }
            }
        }

        // The handler is told before the fields are cleared. previousPoint was nulled above, and
        // startEngine nulls it again on the next run.
        this.handler.engineStoped(this);

        this.shapeslist.clear();
        this.handler = null;
        this.config = null; // Deep copy !
        this.onePathResult = null;
        this.outlinePath = null;
        this.isStarted = false;
    }


    @Override
    public boolean isStarted() {
        return this.isStarted;
    }


    @Override
    public void reset() {

        // Discards any partial result without delivering it. The handler is notified only if a run
        // was in progress.
        if (this.isStarted) {
            this.handler.engineStoped(this);
        }

        this.shapeslist.clear();
        this.handler = null;
        this.config = null; // Deep copy !
        this.onePathResult = null;
        this.outlinePath = null;
        this.isStarted = false;
    }


    // --- Private methods ---

    private Shape createShape(float stepperX, float stepperY) {

        // Use a transform to calculate the transformed polygon
        this.transform.setToIdentity();
        // The transform is reused and reset on each call. Concatenated transforms act on the shape
        // in reverse order: offset, then scale, then rotation, then the move to the step position.
        // Example: offset (1,0), scale 2, rotation 0 and step (10,5) map the point (0,0) to (1,0),
        // then (2,0), then (12,5).
        this.transform.translate(stepperX, stepperY);
        this.transform.rotate(this.config.getShapeRotation());
        this.transform.scale(this.config.getShapeScaleX(), this.config.getShapeScaleY());
        this.transform.translate(this.config.getShapeTranslateX(), this.config.getShapeTranslateY());

        // Each call asks the config's shaper for a shape and returns a transformed copy of it.
        return this.transform.createTransformedShape(this.config.getShaper().createShape());
    }
}
