/*
 * Computes the SHA-256 fingerprint of a signing certificate as a lowercase hex string, either for
 * the running app through the package manager or for an APK file on disk through JarFile
 * verification. Both public methods hash the certificate's DER encoding with the same toHex step.
 * They report any failure by returning an empty string rather than throwing. For a file,
 * loadCertificates must read the manifest entry to its end before its certificates can be asked
 * for.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * @description 应用签名工具类
 */
public final class AppSignatureUtils {

    private static final int END_OF_STREAM = -1;

    private static final String TAG = "bn";

    private static final int BUFFER_SIZE = 8192;

    private AppSignatureUtils() {
    }

    /**
     * 字节数组转十六进制字符串
     *
     * @param b 字节数组
     * @return 十六进制字符串
     */
    private static String toHex(byte[] b) {
        StringBuilder sbDes = new StringBuilder("");
        String tmp;
        for (byte value : b) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so -1 becomes "ff" and not a
            // sign-extended "ffffffff"; single digits get a leading zero, making a 32-byte digest
            // 64 characters.
            tmp = (Integer.toHexString(value & 0xFF));
            if (tmp.length() == 1) {
                sbDes.append("0").append(tmp);
            } else {
                sbDes.append(tmp);
            }
        }
        return sbDes.toString().trim();
    }

    /**
     * 获取Apk的SHA256签名
     *
     * @param context 上下文
     * @return 签名
     */
    public static String getAppSha256(Context context) {
        String sha;
        try (ByteArrayInputStream fis = new ByteArrayInputStream(
                context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray())) {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509Certificate c = (X509Certificate) cf.generateCertificate(fis);
            sha = toHex(MessageDigest.getInstance("SHA256").digest(c.getEncoded()));
        } catch (CertificateException e) {
            Logger.debug(TAG, "getAppSha256Code CertificateException");
            sha = "";
        } catch (NoSuchAlgorithmException e) {
            Logger.debug(TAG, "getAppSha256Code NoSuchAlgorithmException");
            sha = "";
        } catch (IOException e) {
            Logger.debug(TAG, "getAppSha256Code IOException");
            sha = "";
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug(TAG, "getAppSha256Code NameNotFoundException");
            sha = "";
        }

        return sha;
    }

    /**
     * 获取文件的SHA256签名
     *
     * @param filePath 文件路劲
     * @return 签名
     */
    public static String getApkSha256(String filePath) {
        // The suffix check is case-sensitive, so "app.APK" returns an empty string; filePath must
        // not be null.
        if (!filePath.endsWith(".apk")) {
            return "";
        }
        // A null or empty result covers a missing manifest entry, an unreadable file and an entry
        // with no certificates.
        Certificate[] certs = loadCertificates(filePath);
        if (certs == null || certs.length == 0) {
            return "";
        }
        X509Certificate x509Cert;
        try {
            if (certs[0] instanceof X509Certificate) {
                x509Cert = (X509Certificate) certs[0];
            } else {
                return "";
            }
            return toHex(MessageDigest.getInstance("SHA256").digest(x509Cert.getEncoded()));
        } catch (CertificateEncodingException | NoSuchAlgorithmException e) {
            Logger.debug(TAG, "FileUtils loadCertificates CertificateEncodingException | NoSuchAlgorithmException");
        }
        return "";
    }

    /**
     * 获取证书
     *
     * @param filePath 文件路径
     * @return 证书
     */
    private static Certificate[] loadCertificates(String filePath) {
        try (JarFile jarFile = new JarFile(filePath)) {
            // We must read the stream for the JarVerifier to do its
            // job.  Otherwise, we will always verify successfully.
            JarEntry manifestEntry = jarFile.getJarEntry("AndroidManifest.xml");
            if (manifestEntry == null) {
                Logger.debug(TAG, "manifest entry is null");
                return null;
            }
            try (InputStream is = jarFile.getInputStream(manifestEntry)) {
                if (is == null) {
                    Logger.debug(TAG, "inputStream is null");
                    return null;
                }
                final byte[] readBuffer = new byte[BUFFER_SIZE];

                JarEntry je = jarFile.getJarEntry("AndroidManifest.xml");

                // The loop runs until read returns -1; each pass overwrites the same 8192-byte
                // buffer, so memory stays fixed whatever the manifest's size.
                while (is.read(readBuffer, 0, readBuffer.length) != END_OF_STREAM) {
                    // not using
                    Logger.warn(TAG, "loadCertificates read : %s", readBuffer.length);
                }
                // The certificates are asked for only after the read above has reached the end of
                // the entry.
                return je == null ? null : je.getCertificates();
            }
        } catch (IOException e) {
            Logger.debug(TAG, "FileUtils loadCertificates IOException");
            return null;
        }
    }
}
