/*
 * Holds one sample placed along the segment that ends at a PointerPoint, a fraction of the way
 * from that point's predecessor. Position and segment lengths are fixed when it is built.
 * Direction, angle, pressure, tilt and orientation are worked out on first request from the point
 * and its predecessor, then cached. A first point, or a fraction of exactly 1, takes the point's
 * own values unchanged.
 */
package ncls.fidelinka.eus.pointer;

import ncls.fidelinka.praum.util.MathUtil;

public class InterpolatedPoint {

	/**
	 * End of the segment being sampled; its getPrevious() is the start, read only when blending.
	 */
	protected final PointerPoint point;

	/**
	 * Fraction along the segment: 0 sits on the previous point, 1 on this point.
	 */
	protected final float normalized;
	private float length;
	private float lengthX;
	private float lengthY;

	private float x;
	private float y;

	private float angle;
	private float direction;
	private float penPressure;
	private float penTiltX;
	private float penTiltY;

	private float penTilt;
	private float penOrientation;

	/**
	 *
	 * @param point
	 *            Point
	 * @param normalized
	 *            Normalized Interpolation length: 0(prec) - 1(prev+1)
	 * @param x
	 *            interpolated x
	 * @param y
	 *            interpolated y
	 * @param length
	 *            interpolated length
	 * @param lengthX
	 *            interpolated length x component
	 * @param lengthY
	 *            interpolated length y component
	 */
	public InterpolatedPoint(PointerPoint point, float normalized, float x,
			float y, float length, float lengthX, float lengthY) {
		this.point = point;
		this.normalized = normalized;

		this.x = x;
		this.y = y;

		this.length = length;
		this.lengthX = lengthX;
		this.lengthY = lengthY;

		// NaN marks a value as not yet computed, so each getter works it out once. A result that
		// is itself NaN is recomputed on every call.
		this.penTiltY = Float.NaN;
		this.penTiltX = Float.NaN;
		this.penPressure = Float.NaN;

		this.penTilt = Float.NaN;
		this.penOrientation = Float.NaN;

		this.direction = Float.NaN;
		this.angle = Float.NaN;
	}

	@SuppressWarnings("javadoc")
	public PointerPoint getPoint() {
		return point;
	}

	@SuppressWarnings("javadoc")
	public float getNormalized() {
		return normalized;
	}

	@SuppressWarnings("javadoc")
	public float getX() {
		return x;
	}

	@SuppressWarnings("javadoc")
	public float getY() {
		return y;
	}

	@SuppressWarnings("javadoc")
	public float getLength() {
		return length;
	}

	@SuppressWarnings("javadoc")
	public float getLengthX() {
		return lengthX;
	}

	@SuppressWarnings("javadoc")
	public float getLengthY() {
		return lengthY;
	}

	/**
	 * Direction interpolated between the previous point and the point.
	 *
	 * @return Direction.
	 */
	public float getDirection() {
		// Blends the previous point's direction with this one's using MathUtil.getBetweenAngle and
		// normalized as the weight.
		if (Float.isNaN(direction)) {
			// A first point has no predecessor, so getPrevious() would be null. With normalized at
			// 1 the sample sits on the point itself, so blending is skipped.
			if (point.isFirstPoint() || normalized == 1f) {
				direction = point.getDirection();

			} else {
				direction = MathUtil.getBetweenAngle(point.getPrevious()
						.getDirection(), point.getDirection(), normalized);
			}
		}
		return direction;
	}

	public float getAngle() {
		if (Float.isNaN(angle)) {
			if (point.isFirstPoint() || normalized == 1f) {
				angle = point.getAngle();

			} else {
				angle = MathUtil.getBetweenAngle(point.getPrevious().getAngle(),
						point.getAngle(), normalized);
			}
		}
		return angle;
	}

	public float getPenPressure() {
		if (Float.isNaN(penPressure)) {
			if (point.isFirstPoint() || normalized == 1f) {
				penPressure = point.getPenPressure();

			} else {
				// Pressure is blended with getBetweenValue, while the direction, angle, tilt and
				// orientation getters use getBetweenAngle.
				penPressure = MathUtil.getBetweenValue(point.getPrevious()
						.getPenPressure(), point.getPenPressure(), normalized);
			}
		}
		return penPressure;
	}

	public float getPenTiltX() {
		if (Float.isNaN(penTiltX)) {
			if (point.isFirstPoint() || normalized == 1f) {
				penTiltX = point.getPenTiltX();

			} else {
				penTiltX = MathUtil.getBetweenAngle(point.getPrevious()
						.getPenTiltX(), point.getPenTiltX(), normalized);
			}
		}
		return penTiltX;
	}

	public float getPenTiltY() {
		if (Float.isNaN(penTiltY)) {
			if (point.isFirstPoint() || normalized == 1f) {
				penTiltY = point.getPenTiltY();

			} else {
				penTiltY = MathUtil.getBetweenAngle(point.getPrevious()
						.getPenTiltY(), point.getPenTiltY(), normalized);
			}
		}
		return penTiltY;
	}

	/**
	 * Interpolated pen tilt.
	 *
	 * @return Angle in radius.
	 */
	public float getPenTilt() {
		if (Float.isNaN(penTilt)) {
			if (point.isFirstPoint() || normalized == 1f) {
				penTilt = point.getPenTilt();

			} else {
				// Blends the two points' own penTilt values; it is not rebuilt from the blended
				// tilt X and Y.
				penTilt = MathUtil.getBetweenAngle(point.getPrevious()
						.getPenTilt(), point.getPenTilt(), normalized);
			}
		}
		return penTilt;
	}

	/**
	 * Angle from right to up rotation.
	 *
	 * @return Angle in radius. -PI to +PI.
	 */
	public float getPenOrientation() {
		if (Float.isNaN(penOrientation)) {
			if (point.isFirstPoint() || normalized == 1f) {
				penOrientation = point.getPenOrientation();

			} else {
				// Orientation comes from atan2 on each point, so both ends lie in -PI to PI before
				// the angular blend.
				penOrientation = MathUtil.getBetweenAngle(point.getPrevious()
						.getPenOrientation(), point.getPenOrientation(),
						normalized);
			}
		}
		return penOrientation;
	}
}
