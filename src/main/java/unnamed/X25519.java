/*
 * Implements X25519 key agreement on Curve25519 using Curve25519Field arithmetic. Scalars are
 * clamped in two places: generatePrivateKey clamps the bytes it produces, and decodeScalar clamps
 * again while reading. For an arbitrary u-coordinate, scalarMult runs a Montgomery ladder over
 * bits 254 down to 3, then applies three doublings. Public keys from the fixed base point go
 * through EdwardsCurve and map the Edwards result to the Montgomery u-coordinate. Keys and results
 * are 32-byte little-endian encodings.
 */
package unnamed;

import java.security.SecureRandom;

import org.bouncycastle.util.Arrays;

public abstract class X25519 {
    private static class X25519Field extends Curve25519Field {
    }

    /**
     * Only code inside X25519 can reach the private constructor, so the single instance stands as
     * X25519's token when calling EdwardsCurve.scalarMultBaseYZ.
     */
    public static class Friend {
        private static final Friend INSTANCE = new Friend();

        private Friend() {
        }
    }

    public static final int PUBLIC_KEY_SIZE = 32;
    public static final int PRIVATE_KEY_SIZE = 32;

    /**
     * The ladder's doubling formula scales by this constant.
     */
    private static final int A24_CONSTANT = 121666;
    private static final int A_COEFFICIENT = 486662;

    public static boolean scalarMultChecked(byte[] scalar, int scalarOff, byte[] point, int pointOff, byte[] output, int outOff) {
        scalarMult(scalar, scalarOff, point, pointOff, output, outOff);

        // Returns false when all 32 output bytes are zero; the output is still written in that
        // case.
        return !Arrays.areAllZeroes(output, outOff, PUBLIC_KEY_SIZE);
    }

    private static int decodeLittleEndianInt(byte[] data, int off) {
        int n = data[off] & 0xFF;
        // Bytes are little-endian, so 01 02 03 04 read as 0x04030201.
        n |= (data[++off] & 0xFF) << 8;
        n |= (data[++off] & 0xFF) << 16;
        // The top byte needs no mask, because shifting left by 24 drops the sign-extended bits.
        n |= data[++off] << 24;
        return n;
    }

    private static void decodeScalar(byte[] k, int kOff, int[] n) {
        // Eight four-byte words cover the 32 scalar bytes.
        for (int i = 0; i < 8; ++i) {
            n[i] = decodeLittleEndianInt(k, kOff + i * 4);
        }

        // Clamps while decoding: clears bits 0 to 2, clears bit 255 and sets bit 254. Any 32 bytes
        // therefore give a scalar that is a multiple of 8 with a fixed top bit.
        n[0] &= ~7;
        n[7] &= 0x7FFFFFFF;
        n[7] |= 0x40000000;
    }

    public static void generatePrivateKey(SecureRandom random, byte[] k) {
        random.nextBytes(k);

        // Applies the same clamping to the stored bytes that decodeScalar applies when reading
        // them.
        k[0] &= 0xF8;
        k[31] &= 0x7f;
        k[31] |= 0x40;
    }

    public static void generatePublicKey(byte[] sk, int skOff, byte[] pk, int pkOff) {
        scalarMultBase(sk, skOff, pk, pkOff);
    }

    private static void pointDouble(int[] x, int[] z) {
        int[] A = Curve25519Field.create();
        int[] B = Curve25519Field.create();

        // Sets A = x + z and B = x - z. Then x = A²B², A = A² - B², and z = A(A24·A + B²).
        Curve25519Field.addSub(x, z, A, B);
        Curve25519Field.sqr(A, A);
        Curve25519Field.sqr(B, B);
        Curve25519Field.mul(A, B, x);
        Curve25519Field.sub(A, B, A);
        Curve25519Field.mulSmall(A, A24_CONSTANT, z);
        Curve25519Field.add(z, B, z);
        Curve25519Field.mul(z, A, z);
    }

    public static void initialize() {
        // Delegates to EdwardsCurve.precompute; scalarMultBase also goes through EdwardsCurve.
        EdwardsCurve.precompute();
    }

    public static void scalarMult(byte[] k, int kOff, byte[] u, int uOff, byte[] r, int rOff) {
        int[] n = new int[8];
        decodeScalar(k, kOff, n);

        int[] x1 = Curve25519Field.create();
        Curve25519Field.decode(u, uOff, x1);

        int[] x2 = Curve25519Field.create();
        // (x2, z2) start as the input point and (x3, z3) as (1, 0). This is the ladder state right
        // after the swap for bit 254, which decodeScalar always sets; swap starts at 1 to record
        // it.
        Curve25519Field.copy(x1, 0, x2, 0);

        int[] z2 = Curve25519Field.create();
        z2[0] = 1;

        int[] x3 = Curve25519Field.create();
        x3[0] = 1;

        int[] z3 = Curve25519Field.create();
        int[] t1 = Curve25519Field.create();
        int[] t2 = Curve25519Field.create();
        int bit = 254, swap = 1;
        do {
            // One combined step: (x2, z2) is doubled and (x3, z3) becomes the sum of the pair,
            // using x1 as the fixed difference.
            Curve25519Field.addSub(x3, z3, t1, x3);
            Curve25519Field.addSub(x2, z2, z3, x2);

            Curve25519Field.mul(t1, x2, t1);
            Curve25519Field.mul(x3, z3, x3);

            Curve25519Field.sqr(z3, z3);
            Curve25519Field.sqr(x2, x2);
            Curve25519Field.sub(z3, x2, t2);
            Curve25519Field.mulSmall(t2, A24_CONSTANT, z2);
            Curve25519Field.add(z2, x2, z2);
            Curve25519Field.mul(z2, t2, z2);

            Curve25519Field.mul(x2, z3, x2);
            Curve25519Field.addSub(t1, x3, x3, z3);
            Curve25519Field.sqr(x3, x3);
            Curve25519Field.sqr(z3, z3);
            Curve25519Field.mul(z3, x1, z3);

            --bit;

            int word = bit >>> 5, shift = bit & 0x1F;
            // swap holds the previous bit, so the pair is swapped only when consecutive bits
            // differ, and no branch depends on the secret bits.
            int kt = (n[word] >>> shift) & 1;
            swap ^= kt;
            Curve25519Field.cswap(swap, x2, x3);
            Curve25519Field.cswap(swap, z2, z3);
            swap = kt;
        } while (bit >= 3);

        // Three doublings account for the three low bits that clamping cleared, giving the full
        // multiple of 8.
        for (int i = 0; i < 3; ++i) {
            pointDouble(x2, z2);
        }

        // Dividing by z2 turns the projective result into the affine u-coordinate, which normalize
        // brings to canonical form before encoding.
        Curve25519Field.inv(z2, z2);
        Curve25519Field.mul(x2, z2, x2);
        Curve25519Field.normalize(x2);
        Curve25519Field.encode(x2, r, rOff);
    }

    public static void scalarMultBase(byte[] k, int kOff, byte[] r, int rOff) {
        int[] x = Curve25519Field.create();
        int[] z = Curve25519Field.create();
        // Writes the base-point multiple as Edwards Y and Z into x and z.
        EdwardsCurve.scalarMultBaseYZ(Friend.INSTANCE, k, kOff, x, z);
        // Sets x = Z + Y and z = Z - Y, so the division below gives u = (Z + Y) / (Z - Y), the
        // Montgomery coordinate of that point.
        Curve25519Field.addSub(z, x, x, z);
        Curve25519Field.inv(z, z);
        Curve25519Field.mul(x, z, x);
        Curve25519Field.normalize(x);
        Curve25519Field.encode(x, r, rOff);
    }
}
