/*
 * Handles 320-bit unsigned numbers stored as five 64-bit limbs, least significant limb first, with
 * ten-limb arrays for double-width values. Only fromBigInteger checks its input range; the other
 * helpers trust the arrays to hold at least five limbs (or offset + 5).
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.util.Pack;

public abstract class Nat320 {

    public static void copyFromOffset(long[] input, int offset, long[] output, int outOff) {
        output[outOff + 0] = input[offset + 0];
        output[outOff + 1] = input[offset + 1];
        output[outOff + 2] = input[offset + 2];
        output[outOff + 3] = input[offset + 3];
        output[outOff + 4] = input[offset + 4];
    }

    public static void copy(long[] input, long[] output) {
        output[0] = input[0];
        output[1] = input[1];
        output[2] = input[2];
        output[3] = input[3];
        output[4] = input[4];
    }

    public static long[] newFieldElement() {
        return new long[5];
    }

    public static long[] newWideElement() {
        return new long[10];
    }

    public static boolean isEqual(long[] value1, long[] value2) {
        // Compares from the top limb down and stops at the first difference.
        for (int n = 4; n >= 0; --n) {
            if (value1[n] != value2[n]) {
                return false;
            }
        }
        return true;
    }

    public static long[] fromBigInteger(BigInteger data) {
        // Rejects negative values and values wider than 320 bits, so every result fits in five
        // limbs.
        if (data.signum() < 0 || data.bitLength() > 320) {
            throw new IllegalArgumentException();
        }
        long[] fe = newFieldElement();

        for (int i = 0; i < 5; ++i) {
            // longValue takes the low 64 bits before each shift. For example, 2^64 + 5 gives fe[0]
            // = 5, fe[1] = 1, and zeros above.
            fe[i] = data.longValue();

            data = data.shiftRight(64);
        }

        return fe;
    }

    public static boolean isOne(long[] fe) {
        if (fe[0] != 1) {
            return false;
        }

        for (int i = 1; i < 5; ++i) {
            if (fe[i] != 0) {
                return false;
            }
        }

        return true;
    }

    public static boolean isZero(long[] fe) {
        for (int i = 0; i < 5; ++i) {
            if (fe[i] != 0) {
                return false;
            }
        }

        return true;
    }

    public static BigInteger toBigInteger(long[] fe) {
        final int len = 40;
        byte[] bs = new byte[len];

        for (int i = 0; i < 5; ++i) {
            long v = fe[i];

            if (0 != v) {
                // Limb i goes to byte offset (4 - i) * 8, so fe[4] fills the first eight bytes of
                // the big-endian buffer. Zero limbs are skipped because the new array is already
                // zeroed.
                Pack.longToBigEndian(v, bs, (4 - i) << 3);
            }
        }
        // Signum 1 reads the 40 bytes as an unsigned magnitude, so the result is never negative.
        return new BigInteger(1, bs);
    }
}
