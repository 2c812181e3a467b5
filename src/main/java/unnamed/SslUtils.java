/*
 * Builds an SSL socket factory from the rest settings held by HttpsConfigManager, and hands out
 * that manager's hostname verifier. The protocol name and random source are chosen, and the
 * context is initialised with one HTTPSTrustManager and no key managers. Its socket factory is
 * then wrapped in a CustomSslSocketFactory together with the same settings. Each caught exception
 * is logged and turned into null.
 */
package unnamed;

import android.os.Build;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.adaptor.app.HTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketFactory;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class SslUtils
{

    private static final String LOG_TAG = "cm";

    /**
     * Private, so the class is used only through its static methods.
     */
    private SslUtils()
    {
        // empty implementation
    }

    public static HostnameVerifier getHostnameVerifier()
    {
        return HttpsConfigManager.getInstance().getHostnameVerifier();
    }

    /**
     * 获取SslSocket工厂类
     *
     * @return sslSocketFactory; null if failed to load key store or find algorithm.
     */
    public static SSLSocketFactory getSSLSocketFactory()
    {
        try
        {
            RestUtil restUtil = HttpsConfigManager.getInstance().getRestUtil();
            // The protocol name comes from the sslProtocolsVersion property; an unknown name
            // throws NoSuchAlgorithmException, which ends in null.
            SSLContext sslContext = SSLContext.getInstance(restUtil.getProperty("sslProtocolsVersion"));
            // On API 26 and newer the strong SecureRandom is used, and if it is missing that also
            // ends in the NoSuchAlgorithmException branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sslContext.init(null, getTrustManagers(), SecureRandom.getInstanceStrong());
            }else{
                sslContext.init(null, getTrustManagers(), new SecureRandom());
            }

            String[] cipherSuites = restUtil.getProperty("cipherSuites").split(",");
            SSLEngine sslEngine = sslContext.createSSLEngine();
            sslEngine.setEnabledCipherSuites(cipherSuites);
            return new CustomSslSocketFactory(sslContext.getSocketFactory(), restUtil);
        }
        catch (NoSuchAlgorithmException e)
        {
            Logger.error(LOG_TAG, "NoSuchAlgorithmException:%s", e);
        }
        catch (KeyManagementException e)
        {
            Logger.error(LOG_TAG, "KeyManagementException:%s", e);
        }
        catch (KeyStoreException e)
        {
            Logger.error(LOG_TAG, "KeyStoreException:%s", e);
        }
        // Callers must handle null whenever a step above fails.
        return null;
    }

    private static TrustManager[] getTrustManagers() throws KeyStoreException, NoSuchAlgorithmException
    {
        return new TrustManager[]{new HTTPSTrustManager()};
    }
}
