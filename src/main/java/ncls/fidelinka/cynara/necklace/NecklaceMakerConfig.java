package ncls.fidelinka.cynara.necklace;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.shaper.ShaperList;

/**
 * Read-only view of a necklace configuration. Its string settings take the constant values below.
 */
public interface NecklaceMakerConfig extends MakerConfig
	{
	//size modifiers
	public static final String NONE_SIZE_MODIFIER_VALUE = "None";
	/**
	 * These texts are written as-is into saved configuration files, so changing one leaves older
	 * files holding a value that no longer matches. "None" and "Random" recur across groups, so
	 * compare a setting only with the constants of its own group.
	 */
	public static final String RANDOM_SIZE_MODIFIER_VALUE = "Random";
	public static final String SMOOTH_RANDOM_SIZE_MODIFIER_VALUE = "Smooth random";
	public static final String PEN_PRESSURE_SIZE_MODIFIER_VALUE = "Pen pressure";
	public static final String PEN_TILT_SIZE_MODIFIER_VALUE = "Pen tilt";
	
	//rotation sources
	public static final String NONE_ROTATION_SOURCE_VALUE = "None";
	public static final String ANGLE_ROTATION_SOURCE_VALUE = "Angle";
	public static final String DIRECTION_ROTATION_SOURCE_VALUE = "Direction";
	public static final String TILT_X_ROTATION_SOURCE_VALUE = "Pen tilt X";
	public static final String TILT_Y_ROTATION_SOURCE_VALUE = "Pen tilt Y";
	public static final String ORIENTATION_ROTATION_SOURCE_VALUE = "Pen orientation";
	public static final String TILT_ROTATION_SOURCE_VALUE = "Pen tilt";
	public static final String RANDOM_ROTATION_SOURCE_VALUE = "Random";
	
	//arrangers
	public static final String RANDOM_ARRANGER_VALUE = "Random";
	public static final String INCREASING_ARRANGER_VALUE = "Increasing";
	public static final String DECREASING_ARRANGER_VALUE = "Decreasing";
	public static final String IN_DECREASING_ARRANGER_VALUE = "Increasing-Decreasing";
	
	//anchors
	public static final String TOP_VERTICAL_ANCHOR_VALUE = "Top";
	/**
	 * "Center" serves both anchor groups. Saved files store the anchors as floats, not as these
	 * strings.
	 */
	public static final String CENTER_VERTICAL_ANCHOR_VALUE = "Center";
	public static final String BOTTOM_VERTICAL_ANCHOR_VALUE = "Bottom";
	public static final String LEFT_HORIZONTAL_ANCHOR_VALUE = "Left";
	public static final String CENTER_HORIZONTAL_ANCHOR_VALUE = "Center";
	public static final String RIGHT_HORIZONTAL_ANCHOR_VALUE = "Right";
	
	//step providers
	public static final String CONSTANT_STEP_PROVIDER_VALUE = "Constant";
	public static final String VARIABLE_STEP_PROVIDER_VALUE = "Variable";
	public static final String INTERPOLATED_STEP_PROVIDER_VALUE = "Interpolated";
	public static final String NONE_STEP_PROVIDER_VALUE = "None";
	
	//geometry results
	public static final String SEVERAL_GEOMETRIES_RESULT_VALUE = "Several";
	public static final String ONE_GEOMETRY_RESULT_VALUE = "One";
	public static final String AGGREGATED_GEOMETRY_RESULT_VALUE = "Aggregated";
	
	//property names
	public static final String UNDEFINED_PROPERTY = "undefined";
	/**
	 * Property names, distinct from the setting values above.
	 */
	public static final String STEP_PROVIDER_PROPERTY = "stepProvider";
	public static final String STEP_RADIUS_PROPERTY = "stepRadius";
	public static final String SHAPER_PROPERTY = "shaper";
	public static final String SHAPE_TRANSLATE_X_PROPERTY = "shapeTranslateX";
	public static final String SHAPE_TRANSLATE_Y_PROPERTY = "shapeTranslateY";
	public static final String SHAPE_ROTATION_PROPERTY = "shapeRotation";
	public static final String SHAPE_SCALE_X_PROPERTY = "shapeScaleX";
	public static final String SHAPE_SCALE_Y_PROPERTY = "shapeScaleY";
	public static final String GEOMETRY_RESULT_PROPERTY = "geometryResult";
	public static final String POINTER_PATH_DREW_PROPERTY = "pointerPathDrew";
	public static final String FIRST_POINT_IGNORED_PROPERTY = "firstPointIgnored";
	public static final String LAST_POINT_IGNORED_PROPERTY = "lastPointIgnored";
	public static final String STROKE_WIDTH_PROPERTY = "strokeWidth";
	
	/**
	 * Returns the step provider.
	 * 
	 * @return the step provider.
	 * @see #CONSTANT_STEP_PROVIDER_VALUE
	 * @see #VARIABLE_STEP_PROVIDER_VALUE
	 * @see #INTERPOLATED_STEP_PROVIDER_VALUE
	 * @see #NONE_STEP_PROVIDER_VALUE
	 */
	public String getStepProvider();
	
	/**
	 * Returns the step radius.
	 * 
	 * @return the step radius.
	 */
	public float getStepRadius();
	
	/**
	 * Returns the shaper list.
	 * 
	 * @return the shaper list.
	 */
	public ShaperList getShaper();
	
	/**
	 * Returns the shape translate X value.
	 * 
	 * @return the shape translate X value.
	 */
	public float getShapeTranslateX();
	
	/**
	 * Returns the shape translate Y value.
	 * 
	 * @return the shape translate Y value.
	 */
	public float getShapeTranslateY();
	
	/**
	 * Returns the shape rotation value.
	 * 
	 * @return the shape rotation value.
	 */
	public float getShapeRotation();
	
	/**
	 * Returns the shape scale X value.
	 * 
	 * @return the shape scale X value.
	 */
	public float getShapeScaleX();
	
	/**
	 * Returns the shape scale Y value.
	 * 
	 * @return the shape scale Y value.
	 */
	public float getShapeScaleY();
	
	/**
	 * Returns the geometry result value.
	 * 
	 * @return the geometry result value.
	 * @see #SEVERAL_GEOMETRIES_RESULT_VALUE
	 * @see #ONE_GEOMETRY_RESULT_VALUE
	 * @see #AGGREGATED_GEOMETRY_RESULT_VALUE
	 */
	public String getGeometryResult();
	
	/**
	 * Returns the "pointer path drew" value.
	 * 
	 * @return the "pointer path drew" value.
	 */
	public boolean isPointerPathDrew();
	
	/**
	 * Returns the "first point ignore" value.
	 * 
	 * @return the "first point ignore" value.
	 */
	public boolean isFirstPointIgnored();
	
	/**
	 * Returns the "last point ignore" value.
	 * 
	 * @return the "last point ignore" value.
	 */
	public boolean isLastPointIgnored();
	}
