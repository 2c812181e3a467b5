/*
 * Static helpers for BigInteger values and arrays: element-wise equality, filling, copying a
 * range, conversion to int arrays (optionally reduced by a modulus) and an unsigned big-endian
 * byte encoding. The class keeps no state and cannot be instantiated.
 */
package unnamed;

import java.math.BigInteger;

public final class BigIntegerUtils {
    private BigIntegerUtils() {
    }

    /**
     * Arrays of different lengths are unequal. Otherwise every pair is compared without stopping
     * early, and the compareTo results are OR-ed together, so any nonzero result leaves the total
     * nonzero.
     */
    public static boolean areEqual(BigInteger[] p1, BigInteger[] p2) {
        if (p1.length != p2.length) {
            return false;
        }
        int nonEq = 0;
        for (int i = 0; i < p1.length; i++) {
            nonEq |= p1[i].compareTo(p2[i]);
        }
        return nonEq == 0;
    }

    public static void fill(BigInteger[] p1, BigInteger pValue) {
        for (int i = p1.length - 1; i >= 0; i--) {
            p1[i] = pValue;
        }
    }

    /**
     * Copies p[s..e) into a new array of length e - s. If e is below s, array creation fails;
     * out-of-range indexes fail inside arraycopy.
     */
    public static BigInteger[] copyRange(BigInteger[] p, int s, int e) {
        BigInteger[] r = new BigInteger[e - s];
        System.arraycopy(p, s, r, 0, r.length);
        return r;
    }

    public static int[] toIntArray(BigInteger[] p) {
        int[] r = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            // intValue keeps only the low 32 bits, so larger values wrap.
            r[i] = p[i].intValue();
        }
        return r;
    }

    public static int[] toModIntArray(int modulus, BigInteger[] p) {
        BigInteger bigModulus = BigInteger.valueOf(modulus);
        int[] r = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            // mod always gives a value in [0, modulus), so each result fits in an int. A
            // non-positive modulus makes mod throw ArithmeticException.
            r[i] = p[i].mod(bigModulus).intValue();
        }
        return r;
    }

    public static byte[] toUnsignedByteArray(BigInteger p) {
        byte[] rv = p.toByteArray();
        // toByteArray is two's complement and adds a leading zero byte exactly when bitLength is a
        // multiple of 8. For example, 255 has bitLength 8, encodes as 00 FF and is trimmed to FF.
        // Single-byte results, including zero, are returned as they are.
        if (rv.length == 1 || (p.bitLength() & 7) != 0) {
            return rv;
        }
        // drop the leading sign byte
        byte[] tmp = new byte[(p.bitLength() >> 3)];
        System.arraycopy(rv, 1, tmp, 0, tmp.length);
        return tmp;
    }
}
