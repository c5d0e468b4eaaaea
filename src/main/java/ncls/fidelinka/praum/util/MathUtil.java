package ncls.fidelinka.praum.util;

public final class MathUtil {

    /**
     * Absolute tolerance for equals. At magnitudes of about 1 or more, the gap between adjacent
     * floats already exceeds it, so equals then holds only for identical values.
     */
    private static final float  EPSILON     = 0.0000001f;

    /**
     * Float roundings of pi, pi/2 and 2*pi, and the degree/radian ratios. For example,
     * toDegrees(HALF_PI) gives about 90.
     */
    public static final float   PI          = 3.1415927f;
    public static final float   HALF_PI     = 1.5707964f;
    public static final float   TWO_PI      = 6.2831855f;
    public static final float   TO_DEGREES = 57.29578f;
    public static final float   TO_RADIANS = 0.017453292f;

    public static float toDegrees(float a_angleInRadians) {
        return a_angleInRadians * TO_DEGREES;
    }

    public static float toRadians(float a_angleInDegrees) {
        return a_angleInDegrees * TO_RADIANS;
    }

    /**
     * Interpolates between the values a and b.
     * 
     * @param a_a          first value
     * @param a_b          second value
     * @param a_normalized position relative to the first and second values
     * @return   the interpolated value
     */
    public static float getBetweenValue(float a_a, float a_b, float a_normalized) {
        // normalized must lie in [0, 1]. For example, (10, 20, 0.25) gives 12.5.
        if((a_normalized < 0f) || (a_normalized > 1f)) {
            throw new IllegalArgumentException("normalized: " + a_normalized);
        }
        // Returns a exactly, even when b - a is infinite and times zero would give NaN.
        if(a_normalized == 0f) {
            return a_a;
        }
        return a_a + ((a_b - a_a) * a_normalized);
    }

    /**
     * Interpolates between the values a and b.
     * 
     * @param a_a          first value
     * @param a_b          second value
     * @param a_normalized position relative to the first and second values
     * @return   the interpolated value
     */
    public static double getBetweenValue(double a_a, double a_b, double a_normalized) {
        if((a_normalized < 0f) || (a_normalized > 1f)) {
            throw new IllegalArgumentException("normalized: " + a_normalized);
        }
        if(a_normalized == 0f) {
            return a_a;
        }
        return a_a + ((a_b - a_a) * a_normalized);
    }

    /**
     * Interpolates between the values a and b.
     * 
     * @param a_a          first value
     * @param a_b          second value
     * @param a_normalized position relative to the first and second values
     * @return   the interpolated value
     */
    public static int getBetweenValue(int a_a, int a_b, float a_normalized) {
        if((a_normalized < 0f) || (a_normalized > 1f)) {
            throw new IllegalArgumentException("normalized: " + a_normalized);
        }
        if(a_normalized == 0f) {
            return a_a;
        }
        // The difference is rounded, not the result. For example, (0, 5, 0.5) gives round(2.5) =
        // 3.
        return a_a + Math.round((a_b - a_a) * a_normalized);
    }

    /**
     * Interpolates between the positive factors a and b on a logarithmic scale.
     * 
     * @param a_a          first value
     * @param a_b          second value
     * @param a_normalized position relative to the first and second values
     * @return   the interpolated value
     */
    public static float getBetweenFactor(float a_a, float a_b, float a_normalized) {
        // Interpolates the logarithms and takes exp of the result, so (1, 100, 0.5) gives 10. Both
        // factors must be strictly positive for the logarithms to be finite.
        if((a_normalized < 0f) || (a_normalized > 1f)) {
            throw new IllegalArgumentException("normalized: " + a_normalized);
        }
        if(a_a <= 0f) {
            throw new IllegalArgumentException("a: " + a_a);
        }
        if(a_b <= 0f) {
            throw new IllegalArgumentException("b: " + a_b);
        }
        if(a_normalized == 0f) {
            return a_a;
        }
        return (float)Math.exp(getBetweenValue(Math.log(a_a), Math.log(a_b), a_normalized));
    }

    /**
     * Interpolates between the angles a and b.
     * 
     * @param a_a          first value
     * @param a_b          second value
     * @param a_normalized position relative to the first and second values
     * @return   the interpolated value
     */
    public static float getBetweenAngle(float a_a, float a_b, float a_normalized) {
        // Angles are in radians within [-PI, PI]. The result follows the shorter arc and stays in
        // that range.
        if((a_normalized < 0f) || (a_normalized > 1f)) {
            throw new IllegalArgumentException("normalized: " + a_normalized);
        }
        if((a_a < -PI) || (a_a > PI)) {
            throw new IllegalArgumentException("a: " + a_a);
        }
        if((a_b < -PI) || (a_b > PI)) {
            throw new IllegalArgumentException("b: " + a_b);
        }
        if(a_normalized == 0f) {
            return a_a;
        }
        // Returns b exactly instead of passing it through the wrap arithmetic below.
        if(a_normalized == 1f) {
            return a_b;
        }
        float angle = a_b - a_a;
        // A difference below PI means the direct path is already the shorter one.
        if(Math.abs(angle) < PI) {
            return a_a + (angle * a_normalized);
        }
        // Otherwise the shorter arc crosses ±PI. Its length is TWO_PI - |angle|, and the result is
        // wrapped back into range. For example, a=3, b=-2.5, 0.5: the arc is 0.783, 3 + 0.392 =
        // 3.392, which wraps to -2.892.
        if(angle > 0f) {
            angle = TWO_PI - angle;
            a_a -= angle * a_normalized;

            if(a_a < -PI) {
                a_a += TWO_PI;
            }
        } else {
            angle = TWO_PI + angle;
            a_a += angle * a_normalized;

            if(a_a > PI) {
                a_a -= TWO_PI;
            }
        }
        return a_a;
    }

    /**
     * Mean of two angles in [-PI, PI], taken along the shorter arc.
     */
    public static float getAverageAngle(float a_angleA, float a_angleB) {
        if((a_angleA < -PI) || (a_angleA > PI)) {
            throw new IllegalArgumentException("angleA: " + a_angleA);
        }
        if((a_angleB < -PI) || (a_angleB > PI)) {
            throw new IllegalArgumentException("angleB: " + a_angleB);
        }
        // With equal signs the difference is at most PI, so the plain mean lies on the shorter
        // arc.
        if(((a_angleA <= 0f) && (a_angleB <= 0f)) || ((a_angleA >= 0f) && (a_angleB >= 0f))) {
            return (a_angleA + a_angleB) / 2f;
        }
        float angleTmp;
        if(a_angleA < a_angleB) {
            angleTmp = a_angleB - a_angleA;
        } else {
            angleTmp = a_angleA - a_angleB;
        }
        assert angleTmp >= 0f : "angle: " + angleTmp;
        if(angleTmp <= PI) {
            return (a_angleA + a_angleB) / 2f;
        }
        // The shorter arc crosses ±PI, so step half its length from angleA away from zero, then
        // wrap. For example, A=2.5, B=-3: the arc is 0.783, giving 2.5 + 0.392 = 2.892.
        angleTmp = TWO_PI - angleTmp;
        if(a_angleA >= 0f) {
            angleTmp = a_angleA + (angleTmp / 2f);
            if(angleTmp > PI) {
                angleTmp -= TWO_PI;
            }
        } else {
            angleTmp = a_angleA - (angleTmp / 2f);
            if(angleTmp < -PI) {
                angleTmp += TWO_PI;
            }
        }
        return angleTmp;
    }

    public static boolean equals(float a_a, float a_b) {
        float result;
        if(a_a > a_b) {
            result = a_a - a_b;
        } else {
            result = a_b - a_a;
        }
        if(result < EPSILON) {
            return true;
        }
        return false;
    }

    private MathUtil() {
        super();
    }

}
