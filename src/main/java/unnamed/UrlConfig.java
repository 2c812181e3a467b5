/*
 * A single instance is built lazily on the first getInstance call. It reads the base URL from the
 * app's assets, using the context held by AppContextHolder. The value then stays fixed for the
 * process, so a context set later or a changed asset is not picked up.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Base URL of the speed-test service, read once from the app's assets/common_config.properties,
 * key speedTestBaseUrl; "" when it is not configured.
 */
public final class UrlConfig {
    private static final String TAG = "UrlConfig";

    private static final String CONFIG_FILE = "common_config.properties";

    private static final String KEY_BASE_URL = "speedTestBaseUrl";

    private static volatile UrlConfig instance;

    private final String baseUrl;

    private UrlConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static UrlConfig getInstance() {
        if (instance == null) {
            synchronized (UrlConfig.class) {
                if (instance == null) {
                    // The second check under the lock makes sure the asset is read only once, even
                    // when several threads call at the same time.
                    instance = new UrlConfig(readBaseUrl(AppContextHolder.getAppContext()));
                }
            }
        }
        return instance;
    }

    private static String readBaseUrl(Context context) {
        Properties properties = new Properties();
        // With no context, or with a missing file, the properties stay empty and the URL becomes
        // "".
        if (context != null) {
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                properties.load(in);
            } catch (IOException e) {
                Log.w(TAG, "no " + CONFIG_FILE);
            }
        }
        // Surrounding spaces are trimmed and one trailing slash is removed, so "base/" becomes
        // "base" and "base//" becomes "base/".
        String url = properties.getProperty(KEY_BASE_URL, "").trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
