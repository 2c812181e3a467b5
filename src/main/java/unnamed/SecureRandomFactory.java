package unnamed;

import java.security.SecureRandom;

/**
 * The random source of the SDK's identifiers.
 */
public final class SecureRandomFactory {
    private SecureRandomFactory() {
    }

    public static SecureRandom create() {
        return new SecureRandom();
    }
}
