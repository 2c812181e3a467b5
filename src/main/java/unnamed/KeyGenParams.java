/*
 * Pairs a CryptoParams object with a random source, handing the random source and 128 to the
 * superclass constructor.
 */
package unnamed;

import java.security.SecureRandom;

public class KeyGenParams extends org.bouncycastle.crypto.y {
    private CryptoParams params;

    public KeyGenParams(SecureRandom random, CryptoParams params) {
        super(random, 128);
        this.params = params;
    }

    public CryptoParams getParams() {
        return this.params;
    }
}
