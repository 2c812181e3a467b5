/*
 * Bit-permutation helpers in int and long forms. The xorShiftMask methods swap each bit chosen by
 * mask with the bit shift places above it: val 0b10, mask 1, shift 1 gives 0b01. The shiftMaskPair
 * methods move masked bits shift places down and up and combine them.
 */
package unnamed;

public abstract class BitTransforms {

    public static int xorShiftMaskInt(int val, int mask, int shift) {
        int delta = mask & (val ^ (val >>> shift));
        return val ^ (delta ^ (delta << shift));
    }

    public static long xorShiftMaskLong(long val, long mask, int shift) {
        long delta = mask & (val ^ (val >>> shift));
        return val ^ (delta ^ (delta << shift));
    }

    public static int shiftMaskPairInt(int val, int mask, int shift) {
        return (val >>> shift & mask)
                | ((val & mask) << shift);
    }

    public static long shiftMaskPairLong(long val, long mask, int shift) {
        return (val >>> shift & mask)
                | ((val & mask) << shift);
    }
}
