/*
 * Generates a key pair from the parameters given to a(), falling back to default parameters when
 * b() is called first. b() derives a seed holder and a root holder, builds a matrix and a secret
 * seed from them, and transposes the matrix for the public key. It then packs both keys with the
 * configured digest.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * Key pair generator.
 */
public class PqKeyPairGenerator
        implements org.bouncycastle.crypto.d
{

    public static final String OID_PARAMETER_SET = "1.3.6.1.4.1.8301.3.1.3.4.2";

    private KeyGenParams keyParams;

    private int n;

    private int m;

    private int t;

    private int fieldDegree;

    private SecureRandom random;

    private boolean initialized = false;

    private void initDefaultParams()
    {
        this.a(new KeyGenParams(null, new CryptoParams()));
    }

    @Override
    public void a(org.bouncycastle.crypto.y param)
    {
        // Keeps the parameter object and caches its n, m, t and field degree, along with the
        // random source returned by its a().
        this.keyParams = (KeyGenParams)param;
        random = param.a();
        n = keyParams.getParams().getN();
        m = keyParams.getParams().getM();
        t = keyParams.getParams().getT();
        fieldDegree = keyParams.getParams().getFieldDegree();

        initialized = true;
    }

    @Override
    public org.bouncycastle.crypto.c b()
    {
        if (!initialized)
        {
            initDefaultParams();
        }

        // The same random source feeds both the root holder and the build step.
        SeedHolder seedHolder = new SeedHolder(n, fieldDegree);
        RootHolder rootHolder = new RootHolder(seedHolder, t, 'I', random);

        KeyPairBuilder.Result result = KeyPairBuilder.build(KeyPairBuilder.derive(seedHolder, rootHolder), random);

        KeyMatrix h = result.getMatrix();
        SecretSeed s = result.getSeed();
        KeyMatrix g = (KeyMatrix)h.transpose();

        // k, the degree of the transposed matrix, goes only into the private key, while the public
        // key holds the transposed matrix itself.
        int k = g.getDegree();

        PublicKeyParams publicKey = new PublicKeyParams(m, t, g, keyParams.getParams().getDigest());
        PrivateKeyParams privateKey = new PrivateKeyParams(m, k, seedHolder, rootHolder, s, keyParams.getParams().getDigest());

        return new org.bouncycastle.crypto.c(publicKey, privateKey);
    }
}
