/*
 * Holds the settings of a maker that places shapes along a pointer stroke, and turns them into
 * per-step values: shape translation, rotation, scale and step radius. These come from the stroke
 * width, the anchors, the rotation source, the size modifier and the current interpolated point.
 * The maker drives initGeometry, initSegment, initStep and setParametersConsumed, which are
 * forwarded to MakerConfigListeners. Setters notify ParameterListeners, most of them only when the
 * value really changes. The shaper list, the size-modifier converter and the random-rotation
 * provider belong to this config: they are initialized with it as owner and are disposed and
 * re-initialized whenever duplicate or setValues replaces them.
 */
package ncls.fidelinka.cynara.necklace;

import javax.swing.event.EventListenerList;

import ncls.fidelinka.eus.arranger.DecreasingIndexArranger;
import ncls.fidelinka.eus.arranger.IncreasingDecreasingIndexArranger;
import ncls.fidelinka.eus.arranger.IncreasingIndexArranger;
import ncls.fidelinka.eus.arranger.RandomIndexArranger;
import ncls.fidelinka.eus.maker.Maker;
import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.event.MakerConfigEvent;
import ncls.fidelinka.eus.maker.event.MakerConfigListener;
import ncls.fidelinka.eus.normalized.FactorNormalizedConverter;
import ncls.fidelinka.eus.normalized.PenPressureNormalizedProvider;
import ncls.fidelinka.eus.normalized.PenTiltNormalizedProvider;
import ncls.fidelinka.eus.normalized.RandomNormalizedProvider;
import ncls.fidelinka.eus.normalized.SmoothRandomNormalizedProvider;
import ncls.fidelinka.eus.pointer.InterpolatedPoint;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPoint;
import ncls.fidelinka.eus.shaper.ShaperList;
import ncls.fidelinka.eus.shaper.ShaperListDescriptor;
import ncls.fidelinka.eus.shaper.event.ShaperListEvent;
import ncls.fidelinka.eus.shaper.event.ShaperListListener;
import ncls.fidelinka.eus.shaper.prime.CirclePrimeShaperDescriptor;
import ncls.fidelinka.praum.event.ParameterEvent;
import ncls.fidelinka.praum.event.ParameterListener;
import ncls.fidelinka.praum.util.MathUtil;

public class NecklaceMakerConfigImpl
	implements NecklaceMakerConfig {

	/**
	 * Holds both ParameterListener and MakerConfigListener entries; each fire method walks the
	 * whole list and calls only entries registered under its own listener class.
	 */
	private final EventListenerList listenerList =
		new EventListenerList();

	/**
	 * One instance is registered on whichever shaper list is current, so every replacement of
	 * shaperList must remove it from the old list and add it to the new one.
	 */
	private final ListenerImpl listenerImpl =
		new ListenerImpl();

	private final NecklaceMaker maker;
	private final String id;
	private String name;
	private String fileName;
	private final boolean isLocked;

	/**
	 * Point of the current step, set by initStep and cleared by initGeometry and initSegment;
	 * getShapeRotation reads it for every source except none and random, so those sources need
	 * initStep to have run first.
	 */
	private InterpolatedPoint interpolatedPoint;

	private float    shapeAngle;
	private float    shapeScaleX;
	private float    shapeScaleY;
	private float    stepRadius;

	private float    heightScale;
	private boolean  isPointerPathDrew;
	private boolean  isFirstPointIgnored;
	private boolean  isLastPointIgnored;
	private String   geometryResultKind;
	private String   stepProvider;
	private String   sizeModifierName;

	// A Factor Normalized Converter
	private FactorNormalizedConverter sizeModifierStrength;

	private ShaperList shaperList;
	private String     shaperArranger;
	private float      shapeVerticalAnchor;
	private float      shapeHorizontalAnchor;
	private String     rotationSource = ANGLE_ROTATION_SOURCE_VALUE;
	private float      rotationDelta = 0;
	/**
	 * Supplies the value behind the random rotation source, which getShapeRotation maps onto the
	 * range from -π to π.
	 */
	private RandomNormalizedProvider randomRotation;

	// stepRadius = strokeWidth / 2 * stepRadiusFactor
	private float strokeWidth;

	/**
	 * Multiplies the step radius; setStepRadiusFactor keeps it above zero, and the constructor
	 * starts it at 1.
	 */
	private float stepRadiusFactor;


	/**
	 * Same as the full constructor, with a fresh default shaper list.
	 */
	NecklaceMakerConfigImpl(
		NecklaceMaker maker,
		String id,
		String fileName,
		boolean isLocked) {

		this(
			maker,
			id,
			fileName,
			isLocked,
			ShaperListDescriptor.getDefault().create());
	}

	/**
	 * Sets every field before the owned parts are initialized with this config as owner; the
	 * shaper listener is attached right after the list is stored, so content changes are reported
	 * from then on.
	 */
	NecklaceMakerConfigImpl(
		NecklaceMaker maker,
		String id,
		String fileName,
		boolean isLocked,
		ShaperList shaperList) {

		this.maker = maker;
		this.id = id;
		name = "No name";
		this.fileName = fileName;
		this.isLocked = isLocked;
		this.shaperList = shaperList;
		this.shaperList.addShaperListListener(listenerImpl);
		shaperArranger = IN_DECREASING_ARRANGER_VALUE;
		shapeVerticalAnchor = 0;
		shapeHorizontalAnchor = 0;
		shapeAngle = 0;
		stepRadius = 24;
		shapeScaleY = 24;
		shapeScaleX = 24;

		isPointerPathDrew = false;
		isFirstPointIgnored = false;
		isLastPointIgnored = false;
		geometryResultKind = SEVERAL_GEOMETRIES_RESULT_VALUE;
		stepProvider = CONSTANT_STEP_PROVIDER_VALUE;

		this.sizeModifierName = NONE_SIZE_MODIFIER_VALUE;
		// Created with the same bounds setSizeModifierStrength(2) would pass to setBounds: 1/2 and
		// 2, with 1 as the last argument.
		this.sizeModifierStrength =
			new FactorNormalizedConverter(0.5f, 2, 1);

		strokeWidth = 24;
		stepRadiusFactor = 1;

		heightScale = 1;

		this.interpolatedPoint = null;

		randomRotation = new RandomNormalizedProvider();

		// Initialized only after all fields are set, so these parts see a complete config.
		this.shaperList.init(this);
		sizeModifierStrength.init(this);
		randomRotation.init(this);
	}

	//*** ConfigImpl ******************************************************

	@Override
	public Maker getMaker() {
		return maker;
	}

	@Override
	public String getIdentifier() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {

		// Null and empty names are both rejected with NullPointerException; setting the current
		// name again fires nothing.
		if(name == null || name.isEmpty()) {
			throw new NullPointerException();
		}

		if(name.equals(this.name)) {
			return;
		}

		this.name = name;

		fireParameterModified(NAME_PROPERTY);
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public boolean isLocked() {
		return isLocked;
	}

	//*** MakerConfig *****************************************************

	@Override
	public void initGeometry(PointerGeometry geometry) {

		assert geometry != null : "point is null";

		// Drops the step point left from any earlier geometry, so rotation is not computed from a
		// stale point.
		interpolatedPoint = null;

		fireGeometryInitialized(geometry);
	}

	@Override
	public void initSegment(PointerPoint point) {

		assert point != null : "point is null";

		interpolatedPoint = null;

		fireSegmentInitialized(point);
	}

	@Override
	public void setParametersConsumed() {
		fireParametersConsumed();
	}

	@Override
	public void initStep(InterpolatedPoint point) {

		// Stored before the event fires, so listeners that call getShapeRotation during it see
		// this point.
		this.interpolatedPoint = point;

		fireStepInitialized(point);
	}

	public void setStrokeWidth(float strokeWidth) {

		// An unchanged width returns before validation, and any other width must be positive; the
		// event fires only after the field changes.
		if(strokeWidth == this.strokeWidth) {
			return;
		}

		if(strokeWidth <= 0) {
			throw new IllegalArgumentException(
				"strokeWidth: " + strokeWidth);
		}

		this.strokeWidth = strokeWidth;

		fireParameterModified(STROKE_WIDTH_PROPERTY);
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setStepRadiusFactor(float factor) {

		if(factor == stepRadiusFactor) {
			return;
		}

		if(factor <= 0) {
			throw new IllegalArgumentException(
				"stepRadiusFactor: " + factor);
		}

		this.stepRadiusFactor = factor;

		fireParameterModified(STEP_RADIUS_PROPERTY);
	}

	public float getStepRadiusFactor() {
		return stepRadiusFactor;
	}

	public void setShapeHorizontalAnchor(float anchor) {

		// Anchors are compared with MathUtil.equals rather than ==, and a match fires no event.
		if(MathUtil.equals(shapeHorizontalAnchor, anchor)) {
			return;
		}

		shapeHorizontalAnchor = anchor;

		fireParameterModified(SHAPE_TRANSLATE_X_PROPERTY);
	}

	public float getShapeHorizontalAnchor() {
		return shapeHorizontalAnchor;
	}

	@Override
	public float getShapeTranslateX() {

		// A zero anchor gives 0 without reading the shaper width; otherwise the result is half the
		// width times the anchor, for example width 2 and anchor 0.5 give 0.5.
		if(MathUtil.equals(shapeHorizontalAnchor, 0f)) {
			return 0;
		}

		return (shaperList.getWidth() / 2) * shapeHorizontalAnchor;
	}

	public void setShapeVerticalAnchor(float anchor) {

		if(MathUtil.equals(shapeVerticalAnchor, anchor)) {
			return;
		}

		shapeVerticalAnchor = anchor;

		fireParameterModified(SHAPE_TRANSLATE_Y_PROPERTY);
	}

	public float getShapeVerticalAnchor() {
		return shapeVerticalAnchor;
	}

	@Override
	public float getShapeTranslateY() {

		// Same as the horizontal case but uses the shaper list height; for example height 4 and
		// anchor -1 give -2.
		if(MathUtil.equals(shapeVerticalAnchor, 0f)) {
			return 0;
		}

		return (shaperList.getHeight() / 2) * shapeVerticalAnchor;
	}

	public void setRotationSource(String source) {

		// A null source throws NullPointerException here, and an unknown source is stored without
		// complaint but makes getShapeRotation throw.
		if(source.equals(rotationSource)) {
			return;
		}

		rotationSource = source;

		fireParameterModified(SHAPE_ROTATION_PROPERTY);
	}

	public String getRotationSource() {
		return rotationSource;
	}

	public void setRotationDelta(float delta) {

		if(MathUtil.equals(delta, rotationDelta)) {
			return;
		}

		// Delta must lie between -π and π inclusive; the check runs only when the value differs
		// from the current one.
		if(delta < -MathUtil.PI || delta > MathUtil.PI) {
			throw new IllegalArgumentException("delta: " + delta);
		}

		rotationDelta = delta;

		fireParameterModified(SHAPE_ROTATION_PROPERTY);
	}

	public float getRotationDelta() {
		return rotationDelta;
	}

	@Override
	public float getShapeRotation() {

	    float angle = 0;

		// Every branch except none and random dereferences interpolatedPoint, which is null until
		// initStep has been called for the current segment.
		if(NONE_ROTATION_SOURCE_VALUE.equals(rotationSource)) {
			angle = 0;

		} else
		if(ANGLE_ROTATION_SOURCE_VALUE.equals(rotationSource)) {
			angle = interpolatedPoint.getAngle();

		} else
		if(DIRECTION_ROTATION_SOURCE_VALUE.equals(rotationSource)) {

			angle = interpolatedPoint.getDirection();

		} else
		if(TILT_X_ROTATION_SOURCE_VALUE.equals(rotationSource)) {

			angle = interpolatedPoint.getPenTiltX();

		} else
		if(TILT_Y_ROTATION_SOURCE_VALUE.equals(rotationSource)) {

			angle = interpolatedPoint.getPenTiltY();

		} else
		if(ORIENTATION_ROTATION_SOURCE_VALUE.equals(rotationSource)) {

			angle = interpolatedPoint.getPenOrientation();

		} else
		if(TILT_ROTATION_SOURCE_VALUE.equals(rotationSource)) {

			angle = interpolatedPoint.getPenTilt();

		} else
		if(RANDOM_ROTATION_SOURCE_VALUE.equals(rotationSource)) {
			// A normalized value of 0 maps to -π, 1 maps to π, and 0.75 maps to π/2.
			angle = (randomRotation.getNormalizedValue() *
				MathUtil.TWO_PI) -
				MathUtil.PI;

		} else {
			throw new IllegalArgumentException(
				"Rotation source not found: " +
				rotationSource);
		}

		// The delta is added with no wrapping: an angle of π plus a delta of π gives 2π.
		return angle + rotationDelta;
	}

	public void setSizeModifierName(String name) {

		if(name.equals(sizeModifierName)) {
			return;
		}

		// Each known name installs a newly created provider and none clears it; an unknown name
		// throws before sizeModifierName changes, so the name and provider stay in step.
		if(NONE_SIZE_MODIFIER_VALUE.equals(name)) {
			sizeModifierStrength.setProvider(null);

		}  else
		if(RANDOM_SIZE_MODIFIER_VALUE.equals(name)) {
			sizeModifierStrength.setProvider(
				new RandomNormalizedProvider());

		}  else
		if(SMOOTH_RANDOM_SIZE_MODIFIER_VALUE.equals(name)) {
			sizeModifierStrength.setProvider(
				new SmoothRandomNormalizedProvider());

		}  else
		if(PEN_PRESSURE_SIZE_MODIFIER_VALUE.equals(name)) {
			sizeModifierStrength.setProvider(
				new PenPressureNormalizedProvider());

		}  else
		if(PEN_TILT_SIZE_MODIFIER_VALUE.equals(name)) {
			sizeModifierStrength.setProvider(
				new PenTiltNormalizedProvider());

		} else {
			throw new IllegalArgumentException(
				"Size modifier source not found: " + name);
		}

		sizeModifierName = name;

		fireParameterModified(SHAPE_SCALE_X_PROPERTY);
	}

	public String getSizeModifierName() {
		return sizeModifierName;
	}

	public void setSizeModifierStrength(float strength) {

		// Strength must be at least 1, and the bounds become its reciprocal and itself: strength 4
		// gives 0.25 to 4. There is no equality check, so each call fires an event.
		if(strength < 1) {
			throw new IllegalArgumentException(
				"strength: " + strength);
		}

		sizeModifierStrength.setBounds(1 / strength, strength, 1);

		fireParameterModified(SHAPE_SCALE_X_PROPERTY);
	}

	public float getSizeModifierStrength() {
		// Reports the upper bound, which equals the strength last passed to
		// setSizeModifierStrength.
		return sizeModifierStrength.getMaxValue();
	}

	public void setHeightScale(float heightScale) {

		// Unlike most setters, the value is validated before the equality check, so a non-positive
		// value throws even when nothing would change.
		if(heightScale <= 0) {
			throw new IllegalArgumentException(
				"heightScale: " + heightScale);
		}

		if(MathUtil.equals(this.heightScale, heightScale)) {
			return;
		}

		this.heightScale = heightScale;

		fireParameterModified(SHAPE_SCALE_Y_PROPERTY);
	}

	public float getHeightScale() {
		return heightScale;
	}

	@Override
	public float getShapeScaleX() {
		// Half the stroke width times the current modifier value: width 24 and value 1.5 give 18.
		return strokeWidth / 2 *
			sizeModifierStrength.getValue();
	}

	@Override
	public float getShapeScaleY() {
		// Also multiplied by heightScale: width 24, heightScale 0.5 and value 1 give 6.
		return (strokeWidth / 2) * heightScale *
			sizeModifierStrength.getValue();
	}

	/**
	 * Replaces every shaper in the list with one default circle shaper, then fires
	 * SHAPER_PROPERTY.
	 */
	public void setDefaultShaper() {
		shaperList.clear();
		shaperList.addShaper(CirclePrimeShaperDescriptor.getDefault().create());
		fireParameterModified(SHAPER_PROPERTY);
	}

	@Override
	public ShaperList getShaper() {
		return shaperList;
	}

	public void setShaperArranger(String shaperArranger) {

		if(shaperArranger.equals(this.shaperArranger)) {
			return;
		}

		// Each name installs a new arranger on the shaper list; an unknown name throws before the
		// field changes.
		if(INCREASING_ARRANGER_VALUE.equals(shaperArranger)) {
			shaperList.setArranger(new IncreasingIndexArranger());

		} else
		if(DECREASING_ARRANGER_VALUE.equals(shaperArranger)) {
			shaperList.setArranger(new DecreasingIndexArranger());

		} else
		if(IN_DECREASING_ARRANGER_VALUE.equals(shaperArranger)) {

			shaperList.setArranger(new IncreasingDecreasingIndexArranger());

		} else
		if(RANDOM_ARRANGER_VALUE.equals(shaperArranger)) {
			shaperList.setArranger(new RandomIndexArranger());

		} else {
			throw new IllegalArgumentException(
				"Arranger not found: " + shaperArranger);
		}

		this.shaperArranger = shaperArranger;

		fireParameterModified(SHAPER_PROPERTY);
	}

	public String getShaperArranger() {
		return shaperArranger;
	}

	public void setStepProvider(String stepProvider) {

		if(stepProvider.equals(this.stepProvider)) {
			return;
		}

		// Any string is accepted; getStepRadius treats every value other than variable or
		// interpolated like a constant radius.
		this.stepProvider = stepProvider;

		fireParameterModified(STEP_PROVIDER_PROPERTY);
	}

	@Override
	public String getStepProvider() {
		return stepProvider;
	}

	@Override
	public float getStepRadius() {

		// For example, stroke width 24, shaper width 2, factor 1 and modifier value 1 give 12 × 1
		// × 1 × 1 = 12; with a constant provider the same stroke width and factor also give 12,
		// but without shaper width or modifier.
		if(VARIABLE_STEP_PROVIDER_VALUE.equals(stepProvider) ||
		   INTERPOLATED_STEP_PROVIDER_VALUE.equals(stepProvider)) {

			// Scaled by the shaper width and the size modifier
			return ((strokeWidth / 2) * (shaperList.getWidth() / 2)) *
				stepRadiusFactor * (sizeModifierStrength.getValue());

		} else {
			// The same stepRadius for all segments
			return strokeWidth / 2 * stepRadiusFactor;
		}
	}

	public void setGeometryResult(String geometryResult) {

		// Any kind string is stored; only a repeat of the current kind is skipped.
		if(geometryResult.equals(geometryResultKind)) {
			return;
		}

		this.geometryResultKind = geometryResult;

		fireParameterModified(GEOMETRY_RESULT_PROPERTY);
	}

	@Override
	public String getGeometryResult() {
		return geometryResultKind;
	}

	public void setPointerPathDrew(boolean isDrew) {

		if(isPointerPathDrew == isDrew) {
			return;
		}

		this.isPointerPathDrew = isDrew;

		fireParameterModified(POINTER_PATH_DREW_PROPERTY);
	}

	@Override
	public boolean isPointerPathDrew() {
		return isPointerPathDrew;
	}

	public void setFirstPointIgnored(boolean isIgnored) {

		if(isFirstPointIgnored == isIgnored) {
			return;
		}

		this.isFirstPointIgnored = isIgnored;

		fireParameterModified(FIRST_POINT_IGNORED_PROPERTY);
	}

	@Override
	public boolean isFirstPointIgnored() {
		return isFirstPointIgnored;
	}

	public void setLastPointIgnored(boolean isIgnored) {

		if(isLastPointIgnored == isIgnored) {
			return;
		}

		this.isLastPointIgnored = isIgnored;

		fireParameterModified(LAST_POINT_IGNORED_PROPERTY);
	}

	@Override
	public boolean isLastPointIgnored() {
		return isLastPointIgnored;
	}

	@Override
	public MakerConfig duplicate(boolean equals) {

		// With equals set, the copy keeps this identifier, file name and lock flag. Otherwise it
		// starts from maker.newConfig(), so those three come from the new config, and only its
		// shaper list and providers are swapped out.
		NecklaceMakerConfigImpl config;

		if(equals) {

			config = new NecklaceMakerConfigImpl(
				maker,
				id,
				fileName,
				equals && isLocked,
				(ShaperList)shaperList.duplicate(equals));

		} else {
			config = (NecklaceMakerConfigImpl)maker.newConfig();
			// The shaper list the new config made is disposed and unhooked before the copy
			// replaces it, and the copy is then initialized and hooked to the new owner.
			config.shaperList.dispose(config);
			config.shaperList.removeShaperListListener(config.listenerImpl);
			config.shaperList = (ShaperList)shaperList.duplicate(equals);
			config.shaperList.init(config);
			config.shaperList.addShaperListListener(config.listenerImpl);
		}

		// Copied fields are written directly, so no parameter events fire on the new config;
		// interpolatedPoint is the same reference as in this config.
		config.name = name;
		config.strokeWidth = strokeWidth;
		config.isPointerPathDrew = isPointerPathDrew;
		config.isFirstPointIgnored = isFirstPointIgnored;
		config.isLastPointIgnored = isLastPointIgnored;
		config.geometryResultKind = geometryResultKind;
		config.stepProvider = stepProvider;
		config.stepRadiusFactor = stepRadiusFactor;
		config.shapeAngle = shapeAngle;
		config.shapeScaleX = shapeScaleX;
		config.shapeScaleY = shapeScaleY;
		config.stepRadius = stepRadius;
		config.shaperArranger = shaperArranger;
		config.shapeHorizontalAnchor = shapeHorizontalAnchor;
		config.shapeVerticalAnchor = shapeVerticalAnchor;
		config.interpolatedPoint = interpolatedPoint;
		config.rotationSource = rotationSource;
		config.rotationDelta = rotationDelta;
		config.heightScale = heightScale;
		// The providers the new config made for itself are let go before they are replaced.
		config.sizeModifierStrength.dispose(config);
		config.randomRotation.dispose(config);
		// The copies are initialized with the new config only after the old providers have been
		// disposed.
		config.sizeModifierStrength = sizeModifierStrength.duplicate(equals);
		config.randomRotation = (RandomNormalizedProvider)randomRotation.duplicate(equals);
		config.sizeModifierName = sizeModifierName;
		config.sizeModifierStrength.init(config);
		config.randomRotation.init(config);

		return config;
	}

	@Override
	public void setValues(MakerConfig config) {

		// The cast means only a NecklaceMakerConfigImpl is accepted; any other config throws
		// ClassCastException before anything changes.
		NecklaceMakerConfigImpl impl = (NecklaceMakerConfigImpl)config;

		// Disconnect event listeners
		shaperList.dispose(this);
		shaperList.removeShaperListListener(listenerImpl);
		sizeModifierStrength.dispose(this);
		randomRotation.dispose(this);

		// Copy values

		strokeWidth = impl.strokeWidth;
		// Parts are taken through duplicate(true) rather than by reference. Name, identifier, file
		// name and lock flag are not copied and keep this config's values.
		shaperList = (ShaperList)impl.shaperList.duplicate(true);
		shapeAngle = impl.shapeAngle;
		shapeScaleX = impl.shapeScaleX;
		shapeScaleY = impl.shapeScaleY;
		stepRadius = impl.stepRadius;
		stepRadiusFactor = impl.stepRadiusFactor;
		isPointerPathDrew = impl.isPointerPathDrew;
		isFirstPointIgnored = impl.isFirstPointIgnored;
		isLastPointIgnored = impl.isLastPointIgnored;
		geometryResultKind = impl.geometryResultKind;
		stepProvider = impl.stepProvider;
		shaperArranger = impl.shaperArranger;
		shapeHorizontalAnchor = impl.shapeHorizontalAnchor;
		shapeVerticalAnchor = impl.shapeVerticalAnchor;
		interpolatedPoint = impl.interpolatedPoint;
		rotationSource = impl.rotationSource;
		rotationDelta = impl.rotationDelta;
		heightScale = impl.heightScale;
		sizeModifierStrength = impl.sizeModifierStrength.duplicate(true);
		randomRotation = (RandomNormalizedProvider)impl.randomRotation.duplicate(true);
		sizeModifierName = impl.sizeModifierName;

		// Connect again event listeners
		shaperList.init(this);
		// Reattached only after every field is copied, so the new parts see the finished state.
		shaperList.addShaperListListener(listenerImpl);
		sizeModifierStrength.init(this);
		randomRotation.init(this);

		// One ALL_PROPERTIES event reports the whole change instead of one event per field.
		fireParameterModified(ALL_PROPERTIES);
	}

	@Override
	public void addParameterListener(ParameterListener listener) {
		listenerList.add(ParameterListener.class, listener);
	}

	@Override
	public void removeParameterListener(ParameterListener listener) {
		listenerList.remove(ParameterListener.class, listener);
	}

	protected void fireParameterModified(String propertyName) {

		// The array holds class and listener in pairs, so stepping back by 2 from length - 2
		// visits each pair, notifying the most recently added listener first.
		Object[] listeners = listenerList.getListenerList();
		ParameterEvent event = new ParameterEvent(this, propertyName);

		for(int i = listeners.length - 2; i >= 0; i -= 2) {

			if(listeners[i] == ParameterListener.class) {
				((ParameterListener)listeners[i + 1]).parameterModified(event);
			}
		}
	}

	@Override
	public void addMakerConfigListener(MakerConfigListener listener) {
		listenerList.add(MakerConfigListener.class, listener);
	}

	@Override
	public void removeMakerConfigListener(MakerConfigListener listener) {
		listenerList.remove(MakerConfigListener.class, listener);
	}

	protected void fireGeometryInitialized(PointerGeometry geometry) {

		Object[] listeners = listenerList.getListenerList();
		// The geometry, segment, consumed and step events follow the same pattern as the parameter
		// event, each creating a single event object that is shared by all MakerConfigListeners.
		MakerConfigEvent event = new MakerConfigEvent(this, geometry);

		for(int i = listeners.length - 2; i >= 0; i -= 2) {

			if(listeners[i] == MakerConfigListener.class) {
				((MakerConfigListener)listeners[i + 1]).
					configGeometryInitialized(event);
			}
		}
	}

	protected void fireSegmentInitialized(PointerPoint point) {

		Object[] listeners = listenerList.getListenerList();
		MakerConfigEvent event = new MakerConfigEvent(this, point);

		for(int i = listeners.length - 2; i >= 0; i -= 2) {

			if(listeners[i] == MakerConfigListener.class) {
				((MakerConfigListener)listeners[i + 1]).
					configSegmentInitialized(event);
			}
		}
	}

	protected void fireParametersConsumed() {

		Object[] listeners = listenerList.getListenerList();
		MakerConfigEvent event = new MakerConfigEvent(this);

		for(int i = listeners.length - 2; i >= 0; i -= 2) {

			if(listeners[i] == MakerConfigListener.class) {
				((MakerConfigListener)listeners[i + 1]).
					configParametersConsumed(event);
			}
		}
	}

	protected void fireStepInitialized(InterpolatedPoint point) {

		Object[] listeners = listenerList.getListenerList();
		MakerConfigEvent event = new MakerConfigEvent(this, point);

		for(int i = listeners.length - 2; i >= 0; i -= 2) {

			if(listeners[i] == MakerConfigListener.class) {
				((MakerConfigListener)listeners[i + 1]).
					configStepInitialized(event);
			}
		}
	}

	//*** Inner classes ***************************************************

	private class ListenerImpl
		implements ShaperListListener {

		/**
		 * Each content change of the shaper list is reported to ParameterListeners as a
		 * SHAPER_PROPERTY change.
		 */
		@Override
		public void shaperListContentModified(ShaperListEvent event) {

			fireParameterModified(SHAPER_PROPERTY);
		}
	}
}
