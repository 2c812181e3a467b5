/*
 * Reads a package's signing certificates through PackageManager and hashes the first one into an
 * upper-case hex fingerprint. A null argument, an unknown package, a missing signature or a
 * missing digest all give "".
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Package facts.
 */
public final class PackageUtil {
    private PackageUtil() {
    }

    /**
     * SHA-1 of the package's first signing certificate, upper-case hex; "" when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String getCertificateFingerprint(Context context, String packageName) {
        if (context == null || packageName == null) {
            return "";
        }
        try {
            // GET_SIGNATURES is the flag that fills info.signatures, and it is deprecated, hence
            // the suppression on the method.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // With several signers only signatures[0] is hashed, so the result reflects that one
            // certificate.
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
            return DigestUtil.toHex(sha1).toUpperCase(Locale.ROOT);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
