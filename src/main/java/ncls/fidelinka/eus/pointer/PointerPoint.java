package ncls.fidelinka.eus.pointer;

import java.io.Serializable;

import ncls.fidelinka.praum.util.MathUtil;

/**
 * One sample in a geometry's chain. Length, direction and duration are measured from the previous
 * point, which is fixed at construction as the geometry's current last point.
 */
public class PointerPoint implements Serializable {

  private static final long serialVersionUID = 1L;

  private final int index;

  private int duration;
  private int modifiers;

  private long when;

  private float x;
  private float y;

  private float lengthX;
  private float lengthY;
  private float length;
  private float direction;

  private float angle;

  private float penPressure;

  private float penTiltX;

  private float penTiltY;

  private float penTilt;
  private float penOrientation;

  private final PointerType pointerType;
  private final PointerGeometry geometry;

  private PointerPoint previousPoint;
  private PointerPoint nextPoint;

  PointerPoint(PointerGeometry geometry, int index, float x, float y,
      long when, int modifiers, PointerType pointerType, float penPressure,
      float penTiltX, float penTiltY) {

    // These are checked only when assertions are enabled. The bounds are exclusive, and
    // they apply before the CURSOR reset below.
    assert index >= 0 : "index: " + index;
    assert penPressure >= 0f
        && penPressure <= 1f : "penPressure: " + penPressure;
    assert penTiltX > -MathUtil.HALF_PI
        && penTiltX < MathUtil.HALF_PI : "penTiltX: " + penTiltX;
    assert penTiltY > -MathUtil.HALF_PI
        && penTiltY < MathUtil.HALF_PI : "penTiltY: " + penTiltY;

    this.geometry = geometry;
    this.index = index;

    this.x = x;
    this.y = y;
    this.when = when;
    this.modifiers = modifiers;
    // A null type becomes UNKNOWN. The CURSOR test below reads the parameter, which gives the same
    // result for null.
    this.pointerType = pointerType != null ? pointerType : PointerType.UNKNOWN;
    this.penPressure = penPressure;
    this.penTiltX = penTiltX;
    this.penTiltY = penTiltY;

    this.previousPoint = geometry.getLastPoint();
    this.nextPoint = null;

    this.angle = Float.NaN;

    this.penTilt = Float.NaN;
    this.penOrientation = Float.NaN;

    // A mouse has no pressure or tilt, so both are forced to 0 whatever was passed.
    if (pointerType == PointerType.CURSOR) {
      this.penPressure = 0;
      this.penTiltX = 0;
      this.penTiltY = 0;

    } else {
      this.penPressure = penPressure;
      this.penTiltX = penTiltX;
      this.penTiltY = penTiltY;
    }

    if (previousPoint != null) {
      lengthX = x - previousPoint.x;
      lengthY = y - previousPoint.y;
      length = (float) Math.sqrt(lengthX * lengthX + lengthY * lengthY);

      // acos gives 0 to PI, and the sign of lengthY extends it to -PI to PI. Example: lengthX 0
      // and lengthY -3 give acos(0) = PI/2, then -PI/2. A zero-length step gets direction 0
      // instead of dividing by zero.
      float valueTmp = length != 0 ? (float) Math.acos(lengthX / length) : 0;
      direction = lengthY < 0 ? -valueTmp : valueTmp;

      // The time gap is narrowed to int, so a gap beyond Integer.MAX_VALUE wraps.
      duration = (int) (when - previousPoint.when);

    } else {
      lengthX = 0;
      lengthY = 0;
      length = 0;
      direction = 0;

      duration = 0;
    }
  }

  /**
   * @return the index
   */
  public int getIndex() {
    return index;
  }

  /**
   * @return Previous.
   */
  public PointerPoint getPrevious() {
    return previousPoint;
  }

  /**
   * @return Next.
   */
  public PointerPoint getNext() {
    return nextPoint;
  }

  /**
   * @return The geometry owning this point.
   */
  public PointerGeometry getGeometry() {
    return geometry;
  }

  /**
   * @return Is First Point ?
   */
  public boolean isFirstPoint() {
    if (previousPoint == null) {
      return true;
    }
    return false;
  }

  /**
   * @return Is Last Point ?
   */
  public boolean isLastPoint() {
    if (nextPoint == null) {
      return true;
    }
    return false;
  }

  /**
   * @return Type of pointer.
   */
  public PointerType getPointerType() {
    return pointerType;
  }

  /**
   * @return the when
   */
  public long getWhen() {
    return when;
  }

  /**
   * Duration time from previous point.
   *
   * @return Strokes duration to this point in milliseconds.
   */
  public int getDuration() {
    return duration;
  }

  /**
   * @return the modifiers
   */
  public int getModifiers() {
    return modifiers;
  }

  /**
   * @return the x
   */
  public float getX() {
    return x;
  }

  /**
   * @return the y
   */
  public float getY() {
    return y;
  }

  /**
   * @param px
   *          The x location to test.
   * @param py
   *          The y location to test.
   * @param dist
   *          The distance to test in pixels.
   * @return Is located in the square centred on px, py.
   * @throws IllegalArgumentException
   *           Dist < 0
   */
  public boolean isAt(float px, float py, float dist) {

    if (dist < 0) {
      throw new IllegalArgumentException("radius: " + dist);
    }

    // The test area is a square of half-width dist around px, py, with exclusive upper edges, so
    // dist 0 never matches.
    if (x >= px - dist && x < px + dist
        && y >= py - dist && y < py + dist) {
      return true;
    }

    return false;
  }

  /**
   * @return The distance from the previous point.
   */
  public float getLength() {
    return length;
  }

  /**
   * @return the lengthX = x - Previous.x;
   */
  public float getLengthX() {
    return lengthX;
  }

  /**
   * @return the lengthY
   *         = y - Previous.y;
   */
  public float getLengthY() {
    return lengthY;
  }

  /**
   * @return direction from Previous (direction of Next for the first point)
   */
  public float getDirection() {
    // The first point has no incoming segment, so it reports its next point's direction. With no
    // next point, it reports 0.
    if (index == 0 && nextPoint != null) {
      return nextPoint.direction;

    } else {
      return direction;
    }
  }

  /**
   * @return The angle bisecting the two previous and next directions.
   */
  public float getAngle() {
    // The result is not cached while this is the last point, so appending a next point later
    // changes it.
    if (nextPoint == null) {
      return getDirection();
    }

    if (Float.isNaN(angle)) {
      // first point -> no previous
      if (index == 0) {
        // The first point has no previous direction to average with.
        angle = nextPoint.getDirection();

      } else {
        angle = MathUtil.getAverageAngle(getDirection(),
            nextPoint.getDirection());
      }
    }
    return angle;
  }

  /**
   * @return Pen Pressure from 0 to 1.
   */
  public float getPenPressure() {
    return penPressure;
  }

  /**
   * @return Pen Tilt X, between -PI/2 and PI/2.
   */
  public float getPenTiltX() {
    return penTiltX;
  }

  /**
   * @return Pen Tilt Y, between -PI/2 and PI/2.
   */
  public float getPenTiltY() {
    return penTiltY;
  }

  /**
   * @return Angle from right to up rotation.
   *         Amplitude --> pen from bottom to horizontal position (plume).
   */
  public float getPenTilt() {
    if (Float.isNaN(penTilt)) {
      if (pointerType != PointerType.CURSOR) {
        // This is the magnitude of the two tilt components. For example, tiltX 0.3 and tiltY 0.4
        // give 0.5.
        penTilt = (float) Math.sqrt(
            penTiltX * penTiltX + penTiltY * penTiltY);

      } else {
        penTilt = 0;
      }
    }
    return penTilt;
  }

  /**
   * @return Angle from right to up rotation.
   *         Amplitude --> 360 turn.
   */
  public float getPenOrientation() {
    if (Float.isNaN(penOrientation)) {
      if (pointerType != PointerType.CURSOR) {
        // atan2 yields -PI to PI. For example, tiltX 0 and tiltY 0.5 give PI/2, and zero tilt
        // gives 0.
        penOrientation = (float) Math.atan2(penTiltY, penTiltX);

      } else {
        penOrientation = 0;
      }
    }
    return penOrientation;
  }

  /**
   * @param nextPoint
   *          the next pointerPoint.
   */
  public void setNextPoint(PointerPoint nextPoint) {
    // The link is meant to be set once, but with assertions off a second call replaces it. The new
    // point's previous link is not set here; it comes from its constructor.
    assert (this.nextPoint == null) : "next not null";
    this.nextPoint = nextPoint;
  }
}
