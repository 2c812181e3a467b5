package unnamed;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * Base class for the key exchange style
 */
public class KeyExchangeBuilder {
    /**
     * True if build has been called.
     */
    protected boolean built = false;

    /**
     * Builder of the resulting key info structure.
     */
    protected final org.bouncycastle.crypto.util.e.b keyInfo;

    /**
     * Source of randomness.
     */
    protected final SecureRandom random;

    /**
     * Creates the builder.
     *
     * @param algorithmIdentifier Algorithm identifier passed to the key info builder.
     * @param encryptedKey        First info block passed to the key info builder.
     * @param initVector          Second info block passed to the key info builder.
     * @param random              Source of randomness.
     */
    public KeyExchangeBuilder(org.bouncycastle.asn1.x509.b algorithmIdentifier, byte[] encryptedKey,
                                        byte[] initVector, SecureRandom random) {
        // One info builder per instance. build, verify and withAttribute all write into it.
        this.keyInfo = new org.bouncycastle.crypto.util.e.b(algorithmIdentifier, encryptedKey, initVector);
        this.random = random;
    }

    /**
     * Wraps the key's public part with the AlgorithmOids.keyExchange identifier. An IOException
     * during encoding yields null, so callers must handle a null result.
     */
    private static byte[] encodeKeyInfo(RainbowPrivateKey key) {
        byte[] publicKeyEnc = null;
        try {
            org.bouncycastle.asn1.x509.b oid = new org.bouncycastle.asn1.x509.b(AlgorithmOids.keyExchange);
            org.bouncycastle.asn1.x509.c1 keyinfo = new org.bouncycastle.asn1.x509.c1(oid, key.getPublicKey());

            publicKeyEnc = keyinfo.getEncoded();
        } catch (IOException e) {
            // encoding failed, null is returned
        }
        return publicKeyEnc;
    }

    /**
     * Reads back the structure written by encodeKeyInfo and rebuilds a key from its key bytes.
     */
    private static RainbowPrivateKey decodeKeyInfo(byte[] publicKeyInfo) {
        org.bouncycastle.asn1.x509.c1 keyinfo = org.bouncycastle.asn1.x509.c1.w(publicKeyInfo);
        return new RainbowPrivateKey(keyinfo.z().I());
    }

    /**
     * Builder for the party that generates its own key pair.
     */
    public static class KeyPairGenBuilder
        extends KeyExchangeBuilder {
        /**
         * Generated key pair.
         */
        private org.bouncycastle.crypto.c keyPair;

        /**
         * Agreement initialised with the generated key pair.
         */
        private SharedKeyAgreement keyInfoBuilder = new SharedKeyAgreement();

        /**
         * Creates the builder and generates the key pair.
         *
         * @param algorithmIdentifier Algorithm identifier passed to the key info builder.
         * @param encryptedKey        First info block passed to the key info builder.
         * @param initVector          Second info block passed to the key info builder.
         * @param random              Source of randomness.
         */
        public KeyPairGenBuilder(org.bouncycastle.asn1.x509.b algorithmIdentifier, byte[] encryptedKey,
                                 byte[] initVector, SecureRandom random) {
            super(algorithmIdentifier, encryptedKey, initVector, random);

            // The key pair is generated in the constructor, so every instance owns a fresh pair
            // drawn from the supplied random source.
            ExchangeKeyPairGenerator kpg = new ExchangeKeyPairGenerator();
            kpg.init(new org.bouncycastle.crypto.y(random, 2048));

            keyPair = kpg.generateKeyPair();

            // The agreement is initialised here so that build can compute it without further
            // setup.
            keyInfoBuilder.init(keyPair.a());
        }

        /**
         * Return the encoded public key from the keypair.
         * 
         * @return a byte array of the key encoding.
         */
        public byte[] getPublicKeyInfo() {
            // May return null if encoding fails. It can be called any number of times, before or
            // after build.
            return encodeKeyInfo((RainbowPrivateKey)keyPair.b());
        }

        /**
         * Build the key info from the other party's encoded public key.
         *
         * @param keyInfo encoded public key info of the other party.
         * @return the built key info.
         */
        public org.bouncycastle.crypto.util.e build(byte[] keyInfo) {
            // Single use: a second call throws. The flag is set before the agreement runs, so a
            // call that fails still consumes the builder.
            if (built) {
                throw new IllegalStateException("builder already used");
            }
            built = true;

            this.keyInfo.b(keyInfoBuilder.calculateAgreement(decodeKeyInfo(keyInfo)));

            return this.keyInfo.a();
        }

        /**
         * Attaches additional data to the key info builder.
         *
         * @param keyInfo data to attach
         */
        public KeyExchangeBuilder withAttribute(byte[] keyInfo) {
            // Returns the base type, so a chained call cannot reach build without a cast.
            this.keyInfo.c(keyInfo);
            return this;
        }
    }

    /**
     * Builder for the party that answers with an exchange pair.
     */
    public static class SignatureVerifyBuilder
        extends KeyExchangeBuilder {
        /**
         * Creates the builder.
         *
         * @param algorithmIdentifier Algorithm identifier passed to the key info builder.
         * @param encryptedKey        First info block passed to the key info builder.
         * @param initVector          Second info block passed to the key info builder.
         * @param random              Source of randomness.
         */
        public SignatureVerifyBuilder(org.bouncycastle.asn1.x509.b algorithmIdentifier, byte[] encryptedKey,
                                      byte[] initVector, SecureRandom random) {
            super(algorithmIdentifier, encryptedKey, initVector, random);
        }

        /**
         * Build the key info.
         *
         * @return the built key info.
         */
        public org.bouncycastle.crypto.util.e build() {
            // Single use, like KeyPairGenBuilder.build.
            if (built) {
                throw new IllegalStateException("builder already used");
            }
            built = true;

            // Nothing checks that verify ran first. The result is whatever the info builder holds
            // at this point.
            return keyInfo.a();
        }

        /**
         * Generates the exchange pair for the other party's encoded public key.
         *
         * @param keyInfo encoded public key info of the other party
         * @return a byte array of the encoded public key.
         */
        public byte[] verify(byte[] keyInfo) {
            // A new generator per call, sharing this builder's random source.
            SeededKeyGenerator keyGen = new SeededKeyGenerator(random);

            org.bouncycastle.pqc.crypto.c keyPair = keyGen.generateKeyPair(decodeKeyInfo(keyInfo));

            this.keyInfo.b(keyPair.b());

            // May return null if encoding fails.
            return encodeKeyInfo((RainbowPrivateKey)keyPair.a());
        }

        /**
         * Attaches additional data to the key info builder.
         *
         * @param keyInfo data to attach
         */
        public KeyExchangeBuilder withAttribute(byte[] keyInfo) {
            this.keyInfo.c(keyInfo);
            return this;
        }
    }
}
