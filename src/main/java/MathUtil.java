// Integer fixed-point maths in 20.12 format (1.0 = 4096): parsing, multiply, divide, sin, cos, atan.
public class MathUtil {
    // Internal precision is 2.30 in a long; results are rounded back to 20.12.
    private static final long ONE30 = 1L << 30;
    private static final long PI30 = 3373259426L;      // pi * 2^30
    private static final long HALF_PI30 = PI30 >> 1;
    private static final long QUARTER_PI30 = PI30 >> 2;
    private static final long TAN_PI8_30 = 444760707L;  // tan(pi/8) * 2^30

    // "3.14159265" -> 12868. An optional sign, digits, an optional '.' and fraction digits.
    public static int parseFixed(String s) {
        int i = 0;
        boolean neg = false;
        if (s.length() > 0 && (s.charAt(0) == '-' || s.charAt(0) == '+')) {
            neg = s.charAt(0) == '-';
            i++;
        }
        long whole = 0;
        while (i < s.length() && s.charAt(i) != '.') {
            // Example: "3.14159265" gives whole 3 and fraction 14159265 / 10^8, so 12288 + 580 =
            // 12868.
            whole = whole * 10 + (s.charAt(i++) - '0');
        }
        long frac = 0;
        long div = 1;
        // Digits past the ninth cannot change a 12-bit fraction and would overflow.
        for (i++; i < s.length() && div < 1000000000L; i++) {
            frac = frac * 10 + (s.charAt(i) - '0');
            div *= 10;
        }
        // Adding div / 2 rounds the fraction to the nearest 1/4096: "1.5" gives 6144.
        long v = (whole << 12) + ((frac << 12) + (div >> 1)) / div;
        return (int) (neg ? -v : v);
    }

    public static int multiply(int a, int b) {
        // The product is taken in a long, and the shift rounds toward negative infinity: 1.5 * 2.0
        // is 6144 * 8192 >> 12 = 12288.
        return (int) (((long) a * b) >> 12);
    }

    // A zero divisor gives the largest value of the dividend's sign instead of an exception.
    public static int divide(int a, int b) {
        if (b == 0) {
            return a < 0 ? Integer.MIN_VALUE : Integer.MAX_VALUE;
        }
        // Rounds toward zero: 1 / 3 is (4096 << 12) / 4096 = 1365 for a = 4096, b = 12288.
        return (int) (((long) a << 12) / b);
    }

    // Sine of an angle in radians, both 20.12.
    public static int sin(int rad) {
        // Shifting by 18 turns 20.12 into 2.30.
        return sin30((long) rad << 18);
    }

    public static int cos(int rad) {
        return sin30(((long) rad << 18) + HALF_PI30);
    }

    // Sine of a 2.30 angle, rounded to 20.12.
    private static int sin30(long x) {
        // Brings x into [-pi, pi] before the fold.
        x %= PI30 << 1;
        if (x > PI30) {
            x -= PI30 << 1;
        } else if (x < -PI30) {
            x += PI30 << 1;
        }
        // Fold into [-pi/2, pi/2], where sin(x) = sin(pi - x).
        if (x > HALF_PI30) {
            x = PI30 - x;
        } else if (x < -HALF_PI30) {
            x = -PI30 - x;
        }
        // After the fold |x| <= pi/2, so x2 is at most about 2.47 * 2^30 and x2 * t stays well
        // within a long.
        long x2 = (x * x) >> 30;
        // Taylor series to x^11 by Horner: x(1 - x2/6(1 - x2/20(1 - x2/42(1 - x2/72(1 - x2/110))))).
        long t = ONE30 - x2 / 110;
        t = ONE30 - ((x2 * t) >> 30) / 72;
        t = ONE30 - ((x2 * t) >> 30) / 42;
        t = ONE30 - ((x2 * t) >> 30) / 20;
        t = ONE30 - ((x2 * t) >> 30) / 6;
        return round((x * t) >> 30);
    }

    // Arctangent in radians (-pi/2..pi/2) of a 20.12 ratio, 20.12.
    public static int atan(int ratio) {
        long x = (long) ratio << 18;
        boolean neg = x < 0;
        if (neg) {
            x = -x;
        }
        long base = 0;
        // atan(x) = pi/2 - atan(1/x) above 1, and pi/4 + atan((x-1)/(x+1)) above tan(pi/8).
        boolean invert = x > ONE30;
        if (invert) {
            // Here x > 1, so 2^60 / x lies below 2^30.
            x = (ONE30 << 30) / x;
        }
        if (x > TAN_PI8_30) {
            x = ((x - ONE30) << 30) / (x + ONE30);
            base = QUARTER_PI30;
        }
        long x2 = (x * x) >> 30;
        // Series x - x^3/3 + x^5/5 - x^7/7 + x^9/9, |x| <= 0.4143.
        long t = ONE30 / 7 - ((x2 * (ONE30 / 9)) >> 30);
        t = ONE30 / 5 - ((x2 * t) >> 30);
        t = ONE30 / 3 - ((x2 * t) >> 30);
        t = ONE30 - ((x2 * t) >> 30);
        long r = base + ((x * t) >> 30);
        if (invert) {
            r = HALF_PI30 - r;
        }
        return round(neg ? -r : r);
    }

    private static int round(long v30) {
        // Adds half a 20.12 step before shifting, so halves round up.
        return (int) ((v30 + (1L << 17)) >> 18);
    }
}
