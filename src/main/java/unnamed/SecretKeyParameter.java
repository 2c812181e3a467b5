package unnamed;

import org.bouncycastle.util.Arrays;

public final class SecretKeyParameter extends BaseToggleItem {
    private int securityCategory;
    private byte[] keyBytes;

    /**
     * Base constructor.
     *
     * @param securityCategory the security category for the security level of the key.
     * @param keyBytes         the backing octet string
     */
    public SecretKeyParameter(int securityCategory, byte[] keyBytes) {
        super(true);

        // The key length must equal SecurityCategory.getKeySize for the given category, or
        // construction fails.
        if (keyBytes.length != SecurityCategory.getKeySize(securityCategory)) {
            throw new IllegalArgumentException("invalid key size for security category");
        }

        this.securityCategory = securityCategory;
        // The key is copied on the way in and on every getKey(), so callers never share the stored
        // array.
        this.keyBytes = Arrays.clone(keyBytes);
    }

    public byte[] getKey() {
        return Arrays.clone(keyBytes);
    }

    public int getSecurityCategory() {
        return securityCategory;
    }
}
