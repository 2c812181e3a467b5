package unnamed;

import org.bouncycastle.util.Arrays;

/**
 * Holds key octets plus an optional algorithm name. The bytes are copied on construction and on
 * every getKey().
 */
public class SecretKeyBytes extends AlgorithmKeyParameter {
    private final byte[] keyBytes;

    /**
     * Base constructor.
     *
     * @param keyBytes the octets making up the key.
     */
    public SecretKeyBytes(byte[] keyBytes) {
        this(keyBytes, null);
    }

    /**
     * Base constructor.
     *
     * @param keyBytes the octets making up the key.
     */
    public SecretKeyBytes(byte[] keyBytes, String alg) {
        super(false, alg);
        this.keyBytes = Arrays.clone(keyBytes);
    }

    /**
     * return the key bytes.
     */
    public byte[] getKey() {
        return Arrays.clone(keyBytes);
    }
}
