package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Checks a downloaded file against the sign the service gives for it: the SHA-256 of the file
 * content as hex (case ignored).
 */
public final class FileSignVerifier {
    private FileSignVerifier() {
    }

    public static boolean verify(File file, String sign) {
        if (file == null || !file.isFile() || sign == null || sign.isEmpty()) {
            return false;
        }
        try {
            return DigestUtil.toHex(DigestUtil.sha256(Files.readAllBytes(file.toPath()))).equalsIgnoreCase(sign);
        } catch (IOException e) {
            return false;
        }
    }
}
