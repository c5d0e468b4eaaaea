package ncls.fidelinka.eus.pointer;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import ncls.fidelinka.praum.util.MiscUtil;

/**
 * Ordered chain of accepted pointer points, with their bounding box and a per-geometry random
 * seed. The seed is a plain field, so it is serialized with the geometry.
 */
public class PointerGeometry implements Serializable {

  private static final long serialVersionUID = 1L;

  private PointerPoint firstPoint;
  private PointerPoint lastPoint;
  private int count;

  private float xMin;
  private float yMin;
  private float xMax;
  private float yMax;

  private float segmentLengthMin;

  private final long randomSeed;

  /**
   * Create geometry.
   */
  public PointerGeometry() {
    // The default minimum segment length is 2 pixels.
    this(2);
  }

  /**
   * Create geometry.
   *
   * @param segmentLengthMin
   *          Min segment length.
   */
  public PointerGeometry(float segmentLengthMin) {
    this.firstPoint = null;
    this.lastPoint = null;
    this.count = 0;

    // This sets the field before setSegmentLengthMin validates the argument. A negative argument
    // makes the constructor throw.
    this.segmentLengthMin = 0;
    this.randomSeed = MiscUtil.createRandomSeed();

    // The bounds are infinite while the geometry is empty. getBounds then has a width and height
    // of negative infinity, and boundsContains returns false for any finite point.
    this.yMin = Float.POSITIVE_INFINITY;
    this.xMin = Float.POSITIVE_INFINITY;
    this.yMax = Float.NEGATIVE_INFINITY;
    this.xMax = Float.NEGATIVE_INFINITY;

    setSegmentLengthMin(segmentLengthMin);
  }

  /**
   * Add a point or not.
   *
   * @param x
   *          x coordinate.
   * @param y
   *          y coordinate.
   * @param when
   *          When event occurred.
   * @param modifiers
   *          Bit flags.
   * @param pointerType
   *          Tool type.
   * @param penPressure
   *          Pressure (0-1).
   * @param penTiltX
   *          Pen Tilt X. Between -PI/2 and PI/2.
   * @param penTiltY
   *          Pen Tilt Y. Between -PI/2 and PI/2.
   * @return Null : Point was ignored. / Point added.
   */
  public PointerPoint addPoint(float x, float y, long when, int modifiers,
      PointerType pointerType, float penPressure, float penTiltX,
      float penTiltY) {
    // The point is built before the length test because its length is measured from the current
    // last point. Its index is the current count, so rejected points use no index and indices stay
    // contiguous.
    PointerPoint point = new PointerPoint(
        this, this.count, x, y, when, modifiers, pointerType,
        penPressure, penTiltX, penTiltY);

    // The first point is always accepted, since its length is 0.
    if (firstPoint == null) {
      this.firstPoint = point;
      this.lastPoint = point;
      this.count++;

      this.xMin = x;
      this.yMin = y;
      this.xMax = x;
      this.yMax = y;

      return point;

    } else {
      // The comparison is strict, so a step exactly equal to the minimum is kept, and with a
      // minimum of 0 every point is kept. A rejected point is never linked into the chain.
      if (point.getLength() < segmentLengthMin) {
        // Ignore point;

      } else {
        this.lastPoint.setNextPoint(point);
        this.lastPoint = point;
        this.count++;

        if (xMin > x) {
          xMin = x;
        }
        if (yMin > y) {
          yMin = y;
        }
        if (xMax < x) {
          xMax = x;
        }
        if (yMax < y) {
          yMax = y;
        }

        return point;
      }
    }

    return null;
  }

  /**
   * @return the firstPoint
   */
  public PointerPoint getFirstPoint() {
    return firstPoint;
  }

  /**
   * @return the lastPoint
   */
  public PointerPoint getLastPoint() {
    return lastPoint;
  }

  /**
   * @return the pointsCount
   */
  public int getPointsCount() {
    return count;
  }

  /**
   * @return Is Empty ? 0 Points.
   */
  public boolean isEmpty() {
    if (count == 0) {
      return true;
    }
    return false;
  }

  /**
   * @return the segmentLengthMin in pixels (for recording mouse positions).
   */
  public float getSegmentLengthMin() {
    return segmentLengthMin;
  }

  /**
   * @param segmentLengthMin
   *          Must be >= 0 (in pixels).
   * @throws IllegalArgumentException
   *           Segment length Min.
   */
  public void setSegmentLengthMin(float segmentLengthMin) {
    if (segmentLengthMin < 0) {
      throw new IllegalArgumentException(
          "segmentLengthMin: " + segmentLengthMin);
    }
    this.segmentLengthMin = segmentLengthMin;
  }

  /**
   * @param px
   *          Position x.
   * @param py
   *          Position y.
   * @return x >= xMin && x < xMax && y >= yMin && y < yMax
   */
  public boolean boundsContains(float px, float py) {
    // Upper edges are exclusive, so a single point, or a purely horizontal or vertical stroke,
    // contains nothing here.
    if (px >= xMin && px < xMax && py >= yMin && py < yMax) {
      return true;
    }
    return false;
  }

  /**
   * @param px
   *          Position x.
   * @param py
   *          Position y.
   * @param dist
   *          Distance in pixels.
   * @return x >= xMin-dist && x < xMax+dist && y >= yMin-dist && y < yMax+dist
   */
  public boolean boundsContains(float px, float py, float dist) {
    if (px >= xMin - dist && px < xMax + dist && py >= yMin - dist
        && py < yMax + dist) {
      return true;
    }
    return false;
  }

  /**
   * @return The bounds.
   */
  public Rectangle2D.Float getBounds() {
    return new Rectangle2D.Float(xMin, yMin, xMax - xMin, yMax - yMin);
  }

  /**
   * Seed created with the geometry.
   *
   * @return the seed.
   */
  public long getRandomSeed() {
    return randomSeed;
  }
}
