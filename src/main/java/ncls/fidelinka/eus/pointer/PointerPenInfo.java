package ncls.fidelinka.eus.pointer;

/**
 * Event containing pen info for sub events.
 */
public class PointerPenInfo {

  /**
   * Tool type.
   */
  public final PointerType pointerType;

  /**
   * When event occurred.
   */
  public final long when;

  /**
   * x coordinate.
   */
  public final float x;

  /**
   * y coordinate.
   */
  public final float y;

  /**
   * Pressure (0-1).
   */
  public final float pressure;

  /**
   * Pen Tilt X.
   */
  public final float tiltX;

  /**
   * Pen Tilt Y.
   */
  public final float tiltY;

  /**
   * @param pointerType
   *          Tool type.
   * @param x
   *          x coordinate.
   * @param y
   *          y coordinate.
   * @param when
   *          When event occurred.
   * @param penPressure
   *          Pressure (0-1).
   * @param penTiltX
   *          Pen Tilt X. Between -PI/2 and PI/2.
   * @param penTiltY
   *          Pen Tilt Y. Between -PI/2 and PI/2.
   */
  public PointerPenInfo(PointerType pointerType, float x, float y,
      long when, float penPressure, float penTiltX, float penTiltY) {

    // A null tool type is rejected here, unlike PointerPoint, which maps null to UNKNOWN. No other
    // value is range checked.
    if (pointerType == null) {
      throw new NullPointerException();
    }
    this.pointerType = pointerType;
    this.x = x;
    this.y = y;
    this.when = when;
    // Pressure and tilts are stored as given, even for CURSOR.
    this.pressure = penPressure;
    this.tiltX = penTiltX;
    this.tiltY = penTiltY;
  }

}
