/*
 * Signs through a DigestSigner while tracking a StatefulPrivateKey that is replaced by its next
 * key after every signature. a(true, …) must run first to store the key. b then signs and advances
 * it, and c hands out the current key and clears it, after which b throws until a is called again.
 */
package unnamed;

import org.bouncycastle.crypto.k;
import org.bouncycastle.crypto.s;
import org.bouncycastle.pqc.crypto.g;
import org.bouncycastle.util.m;

public class MemoableSigner implements g {

    private final DigestSigner digestSigner;
    private StatefulPrivateKey signingKey;

    
    /**
     * Accepts only a digest of type m and throws IllegalArgumentException otherwise; the provider
     * given to DigestSigner returns memoableDigest.f() cast to s on each get.
     */
    public MemoableSigner(s digest) {
        if (digest instanceof m) {
            final m memoableDigest = ((m) digest).f();

            this.digestSigner = new DigestSigner(new KeyProvider() {
                @Override
                public s get() {
                    return (s) memoableDigest.f();
                }
            });
        } else {
            throw new IllegalArgumentException("digest must implement Memoable");
        }
    }

    @Override
    public void a(boolean forSigning, k param) {
        if (forSigning) {
            // A KeyWrapper is unwrapped first; either way the key must be a StatefulPrivateKey, or
            // the cast throws.
            if (param instanceof KeyWrapper) {
                signingKey = (StatefulPrivateKey) ((KeyWrapper) param).getParameters();
            } else {
                signingKey = (StatefulPrivateKey) param;
            }
        }

        digestSigner.a(forSigning, param);
    }

    @Override
    public byte[] b(byte[] message) {
        if (signingKey != null) {
            byte[] sig = digestSigner.b(message);

            // digest signer has consumed the reusable key - get the next one.
            signingKey = signingKey.getNextKey();

            return sig;
        }

        throw new IllegalStateException("signing key no longer usable");
    }

    @Override
    public BaseToggleItem c() {
        StatefulPrivateKey key = signingKey;

        signingKey = null;

        return key;
    }

    @Override
    public boolean d(byte[] message, byte[] signature) {
        return digestSigner.d(message, signature);
    }
}
