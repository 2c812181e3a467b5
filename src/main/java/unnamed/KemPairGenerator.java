/*
 * a() stores the random source and the parameters from the init object, and b() uses both, so a()
 * must run first. b() fills a random array, copies part of it into a key array, passes both to
 * KeyTree.computeRoot, and wraps the two arrays together with params.c().
 */
package unnamed;

import java.security.SecureRandom;

public class KemPairGenerator implements org.bouncycastle.crypto.d {
    private SecureRandom random;

    private org.bouncycastle.crypto.s params;

    @Override
    public void a(org.bouncycastle.crypto.y param) {
        this.random = param.a();
        // The cast requires a KemKeyGenerationParameters; any other init object throws
        // ClassCastException.
        this.params = ((KemKeyGenerationParameters) param).getParams();
    }

    @Override
    public org.bouncycastle.crypto.c b() {
        KeyTree.Address param = new KeyTree.Address();

        byte[] cipherText = new byte[1088];
        random.nextBytes(cipherText);
        byte[] secretKey = new byte[32 + 1024];
        // Copies bytes 32 to 1055 of the random array into the first 1024 slots of secretKey; its
        // last 32 slots stay zero at this point.
        System.arraycopy(cipherText, 32, secretKey, 0, 1024);
        param.level = 11;
        param.subtree = 0;
        param.leaf = 0;
        KeyTree.computeRoot(new ChaChaCipher(this.params), secretKey, 1024, 5,
                cipherText, param, secretKey, 0);
        org.bouncycastle.crypto.c parameters = new org.bouncycastle.crypto.c(new SecretKeyBytes(secretKey, params.c()), new CipherTextBytes(cipherText, params.c()));
        return parameters;
    }
}
