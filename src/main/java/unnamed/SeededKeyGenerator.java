/*
 * Casts the parameters to RainbowPrivateKey. KeyCodec.encapsulateKey then fills a 32-byte and a
 * 2048-byte buffer using the stored random source and that key's public key. The 2048-byte output
 * is wrapped as a new RainbowPrivateKey and returned with the 32-byte buffer; b does the same as
 * a.
 */
package unnamed;

import java.security.SecureRandom;

public class SeededKeyGenerator implements org.bouncycastle.pqc.crypto.d {
    private final SecureRandom rand;

    public SeededKeyGenerator(SecureRandom random) {
        this.rand = random;
    }

    @Override
    public org.bouncycastle.pqc.crypto.c a(BaseToggleItem paramsWithRandom) {
        RainbowPrivateKey keyParams = (RainbowPrivateKey) paramsWithRandom;
        byte[] sk = new byte[32];
        byte[] output = new byte[2048];

        KeyCodec.encapsulateKey(rand, sk, output, keyParams.publicKey);

        return new org.bouncycastle.pqc.crypto.c(new RainbowPrivateKey(output), sk);
    }

    @Override
    public org.bouncycastle.pqc.crypto.c b(BaseToggleItem keyParams) {
        return this.a(keyParams);
    }
}
