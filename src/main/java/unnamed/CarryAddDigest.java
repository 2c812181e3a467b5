/*
 * Hashes the seed with the wrapped digest and returns the hash. It then changes the caller's seed
 * array in place: the hash is added to it, then one more, both as little-endian byte numbers whose
 * final carry is dropped.
 */
package unnamed;

public class CarryAddDigest {
    private org.bouncycastle.crypto.Digest digest;

    public CarryAddDigest(org.bouncycastle.crypto.Digest digest) {
        this.digest = digest;
    }

    private void addWithCarry(byte[] target, byte[] addend) {
        int carry = 0;
        for (int i = 0; i < target.length; i++) {
            // The addend must be at least as long as the target. Example: 0xFF plus 0x01 stores
            // 0x00 and carries 1 into the next byte.
            carry += (target[i] & 0xFF) + (addend[i] & 0xFF);
            target[i] = (byte) carry;
            carry >>= 8;
        }
    }

    private void increment(byte[] value) {
        int carry = 1;
        for (int i = 0; i < value.length; i++) {
            carry += value[i] & 0xFF;
            value[i] = (byte) carry;
            carry >>= 8;
        }
    }

    public byte[] derive(byte[] seed) {
        byte[] temp = new byte[seed.length];

        digest.update(seed, 0, seed.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);

        addWithCarry(seed, out);
        increment(seed);

        return out;
    }
}
