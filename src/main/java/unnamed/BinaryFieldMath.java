/*
 * Multiplies or squares numbers of twelve 32-bit words using one Karatsuba step. The half products
 * fill the low and high halves of the 24-word result and are folded into the middle. A product of
 * half differences then corrects the middle, and the carries are pushed into the top words.
 */
package unnamed;

public abstract class BinaryFieldMath {
    public static void multiply(int[] x, int[] y, int[] zz) {

        BigIntOps.mul(x, y, zz);
        BigIntOps.mulAt(x, 6, y, 6, zz, 12);

        int c0 = BigIntOps.addToEachOther(zz, 6, zz, 12);
        int cm = c0 + BigIntOps.addTo(zz, 0, zz, 6, 0);
        int c1 = c0 + BigIntOps.addTo(zz, 18, zz, 12, cm);

        int[] u = BigIntOps.create();
        int[] v = BigIntOps.create();
        // When the two half differences have opposite signs, their product is negative, so the
        // correction below adds it instead of subtracting it.
        boolean uvNeg = BigIntOps.diff(x, 6, x, 0, u, 0) != BigIntOps.diff(y, 6, y, 0, v, 0);

        int[] uv = BigIntOps.createExt();
        BigIntOps.mul(u, v, uv);

        c1 += uvNeg ? ByteOps.addTo(12, uv, 0, zz, 6) : ByteOps.subFrom(12, uv, 0, zz, 6);

        ByteOps.addWordAt(24, c1, zz, 18);
    }

    public static void square(int[] x, int[] zz) {

        BigIntOps.square(x, zz);
        BigIntOps.squareAt(x, 6, zz, 12);

        int c0 = BigIntOps.addToEachOther(zz, 6, zz, 12);
        int cm = c0 + BigIntOps.addTo(zz, 0, zz, 6, 0);
        int c1 = c0 + BigIntOps.addTo(zz, 18, zz, 12, cm);

        int[] u = BigIntOps.create();
        BigIntOps.diff(x, 6, x, 0, u, 0);
        int[] uu = BigIntOps.createExt();
        BigIntOps.square(u, uu);

        // The square of a difference is never negative, so it is always subtracted.
        c1 += ByteOps.subFrom(12, uu, 0, zz, 6);

        ByteOps.addWordAt(24, c1, zz, 18);
    }
}
