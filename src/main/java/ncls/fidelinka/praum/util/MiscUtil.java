/*
 * Static helpers sharing one Random for seeds and ids, plus zero-padded number text and an
 * identifier check.
 */
package ncls.fidelinka.praum.util;

import java.util.Random;
import java.util.regex.Pattern;

public final class MiscUtil {

    /**
     * Sixteen zeros used as padding, which caps lengthMin and sets the width of an id.
     */
    private static final char[] padding = { '0', '0', '0', '0', '0', '0', '0', '0',
                                            '0', '0', '0', '0', '0', '0', '0', '0' };

    private static final Random RANDOM = new Random();

    public static long createRandomSeed() {
        return RANDOM.nextLong();
    }

    public static String toString(int a_value, int a_lengthMin) {
        if((a_lengthMin < 0) || (a_lengthMin > 16)) {
            throw new IllegalArgumentException("lengthMin: " + a_lengthMin);
        }
        StringBuilder strBuilder = new StringBuilder(a_lengthMin * 2);
        String strTmp;
        // The sign goes before the padding, and only the digits count toward the length:
        // toString(-42, 5) gives "-00042".
        if(a_value < 0) {
            // Negating Integer.MIN_VALUE overflows int, so it is widened to long first to give
            // "2147483648".
            if(a_value == Integer.MIN_VALUE) {
                strTmp = Long.toString(-(long)a_value);
            } else {
                strTmp = Integer.toString(-a_value);
            }
            strBuilder.append('-');
        } else {
            strTmp = Integer.toString(a_value);
        }
        if(strTmp.length() < a_lengthMin) {
            strBuilder.append(padding, 0, a_lengthMin - strTmp.length());
        }
        strBuilder.append(strTmp);
        return strBuilder.toString();
    }

    public static String createId() {
        String strTmp = Long.toHexString(RANDOM.nextLong());
        // toHexString drops leading zeros, so 255 gives "ff", which is padded with fourteen zeros
        // to sixteen hex digits.
        if(strTmp.length() < 16) {
            StringBuilder strBuilder = new StringBuilder(16);
            strBuilder.append(padding, 0, 16 - strTmp.length());
            strBuilder.append(strTmp);
            strTmp = strBuilder.toString();
        }
        return strTmp;
    }

    public static boolean isIdentifier(String a_string) {
        if((a_string != null) && (!a_string.isEmpty())) {
            // Null and empty strings are rejected first; otherwise only word characters, hyphens
            // and dots may appear.
            return Pattern.matches("[\\w\\-\\.]*", a_string);
        }
        return false;
    }

    private MiscUtil() {
        super();
    }

}
