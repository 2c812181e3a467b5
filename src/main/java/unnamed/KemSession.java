/*
 * Derives a keystream from a digest seeded with encapsulation bytes and optional personalization,
 * and XORs it into caller buffers. Sessions come from two builders, each usable once. KemBuilder
 * creates its key pair when constructed and encapsulates against supplied key bytes at build time.
 * RandomKemBuilder needs encapsulate(...) first, which stores the seed that build later uses.
 * Personalization must be set before build, since build passes whatever value is current.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * Keystream seeded from a KEM shared secret and optional personalization data.
 */
public class KemSession
{
    private final org.bouncycastle.crypto.m0 digest = new ExtendableOutputDigest(256);

    /**
     * Absorbs iv and then key, in that order. key is the personalization and may be null, in which
     * case only iv is absorbed.
     */
    private KemSession(byte[] iv, byte[] key)
    {
        digest.update(iv, 0, iv.length);
        if (null != key)
            digest.update(key, 0, key.length);
        org.bouncycastle.util.a.d0(iv, (byte) 0);
    }

    private static void xor(byte[] k1, byte[] k2)
    {
        // The loop runs over k1's length, so k2 must be at least as long; applyKeystream sizes k2
        // to match exactly.
        for (int a = 0; a != k1.length; a++)
        {
            k1[a] ^= k2[a];
        }
    }

    /**
     * Transform the 'k1' buffer in place by XORing it with a keystream and return it for convenience.
     *
     * @param k1 the buffer.
     * @return the k1 buffer as passed in.
     */
    public byte[] applyKeystream(byte[] k1)
    {
        // The keystream buffer matches k1's length, so the XOR covers every byte of k1 and
        // modifies the caller's array in place.
        byte[] k2 = new byte[k1.length];
        this.digest.g(k2, 0, k2.length);
        xor(k1, k2); // xor buffer with keystream
        org.bouncycastle.util.a.d0(k2, (byte) 0);
        return k1;
    }


    /**
     * <p>Builder for use with public key based KEM encapsulation.</p>
     */
    public static class KemBuilder
    {
        private final KeyEncapsulator encapsulator = new KeyEncapsulator();
        private final org.bouncycastle.crypto.c keyPairGen;
        private byte[] personalization = null;

        private boolean built = false;

        public KemBuilder(final SecureRandom random)
        {
            final KeyGenBuilder keyGenBuilder = new KeyGenBuilder();

            keyGenBuilder.init(new org.bouncycastle.crypto.y(random, 2048));

            this.keyPairGen = keyGenBuilder.build();

            // The encapsulator is bound to keyPairGen.a() once, when the builder is created and
            // before any build.
            encapsulator.init(keyPairGen.a());
        }

        public KemSession build(byte[] fromByteEncoding)
        {
            if (built)
                throw new IllegalStateException("builder already used");

            // built is set before encapsulating, so the builder cannot be reused even if
            // encapsulation throws.
            built = true;
            // The bytes that encapsulate returns become the session's iv.
            return new KemSession(this.encapsulator.encapsulate(new RainbowPrivateKey(fromByteEncoding)), personalization);
        }

        public byte[] getEncapsulation()
        {
            // Returns the encoded form of keyPairGen.b(); the cast throws ClassCastException if
            // b() holds any other type.
            return ((RainbowPrivateKey) keyPairGen.b()).getEncoded();
        }

        /**
         * Add personalisation data.
         *
         * @param personalization the optional personalization data.
         * @return the current builder.
         */
        public KemBuilder withPersonalization(byte[] personalization)
        {
            this.personalization = org.bouncycastle.util.a.p(personalization);
            return this;
        }
    }

    public static class RandomKemBuilder
    {
        protected final SecureRandom random;
        private byte[] personalization = null;
        private byte[] encapsulation = null;
        private boolean built = false;

        public RandomKemBuilder(SecureRandom random)
        {
            this.random = random;
        }

        public KemSession build()
        {
            if (built)
                throw new IllegalStateException("builder already used");

            built = true;
            // encapsulation is still null unless encapsulate ran first, and the session
            // constructor then throws NullPointerException when it reads iv.length.
            return new KemSession(this.encapsulation, personalization);
        }

        public byte[] encapsulate(byte[] fromByteEncoding)
        {
            // Each call makes a new SeededKeyGenerator and replaces the stored encapsulation, so
            // the last call wins.
            SeededKeyGenerator keyGen = new SeededKeyGenerator(random);
            org.bouncycastle.pqc.crypto.c pair = keyGen.generateKeyPair(new RainbowPrivateKey(fromByteEncoding));
            // pair.b() is kept as the session seed, while the encoded pair.a() is returned to the
            // caller.
            encapsulation = pair.b();
            return ((RainbowPrivateKey) pair.a()).getEncoded();
        }

        public RandomKemBuilder withPersonalization(byte[] personalization)
        {
            this.personalization = org.bouncycastle.util.a.p(personalization);
            return this;
        }
    }


}
