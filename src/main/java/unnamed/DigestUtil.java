/*
 * Hashes text with SHA-256 over its UTF-8 bytes and renders the digest as lower-case hex.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 digests as lower-case hex.
 */
public final class DigestUtil {
    private DigestUtil() {
    }

    public static String digest(String text) {
        // Null text yields an empty string instead of a hash.
        return text == null ? "" : toHex(sha256(text.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-256, so this is not expected; it surfaces as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two hex digits, high nibble first: byte 0xAF becomes "af". The masks
            // drop the sign bits of negative bytes.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
