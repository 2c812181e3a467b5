/*
 * Supplies a Bouncy Castle Digest instance through its single get() method.
 */
package unnamed;

public interface KeyProvider {
    org.bouncycastle.crypto.Digest get();
}
