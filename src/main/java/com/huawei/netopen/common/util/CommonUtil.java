package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.network.CustomSslSocketMetaFactory;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;

public class CommonUtil {
    private static final String DEVICE_UUID = "deviceUUID";

    private static final Pattern FULL_IPV6 = Pattern.compile("([0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}");

    private static final int HTTP_OK_MIN = 200;

    private static final int HTTP_OK_MAX = 299;

    private final BaseSharedPreferences baseSharedPreferences;

    private final HwHostnameVerifier hostnameVerifier;

    private final SSLCertificateManager sslCertificateManager;

    @Inject
    public CommonUtil(BaseSharedPreferences baseSharedPreferences, HwHostnameVerifier hostnameVerifier,
        SSLCertificateManager sslCertificateManager, CustomSslSocketMetaFactory socketMetaFactory, RestUtil restUtil) {
        this.baseSharedPreferences = baseSharedPreferences;
        this.hostnameVerifier = hostnameVerifier;
        this.sslCertificateManager = sslCertificateManager;
    }

    /**
     * The TLS context of the SDK's cloud connections (trusting what the certificate manager trusts).
     */
    public SSLContext getSslContext() {
        return sslCertificateManager.getSslContext();
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * True when the list itself, or any of its values, is null.
     */
    public static boolean isParamsNull(Object... params) {
        if (params == null) {
            return true;
        }
        for (Object param : params) {
            if (param == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any value is null, an empty text, or an empty collection or map.
     */
    public static boolean isParamsEmpty(Object... params) {
        if (isParamsNull(params)) {
            return true;
        }
        for (Object param : params) {
            if (param instanceof CharSequence && ((CharSequence) param).length() == 0
                || param instanceof Collection && ((Collection<?>) param).isEmpty()
                || param instanceof Map && ((Map<?, ?>) param).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHTTPSuccessCode(int code) {
        return code >= HTTP_OK_MIN && code <= HTTP_OK_MAX;
    }

    /**
     * A full IPv6 address (eight groups) with the leading zeros of each group dropped, e.g.
     * 2001:0DB8:0000:...:0001 to 2001:db8:0:...:1; any other text unchanged.
     */
    public static String checkAndParseFullIpv6WithoutZero(String ip) {
        if (ip == null || !FULL_IPV6.matcher(ip).matches()) {
            return ip;
        }
        StringBuilder sb = new StringBuilder();
        for (String group : ip.split(":")) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(Integer.toHexString(Integer.parseInt(group, 16)));
        }
        return sb.toString().toLowerCase(Locale.ENGLISH);
    }

    /**
     * The metadata of each item that has some, in order.
     */
    public static JSONArray getMetadata(Collection<?> items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            if (item instanceof IMetadata) {
                array.put(((IMetadata) item).getMetadata());
            }
        }
        return array;
    }

    /**
     * This installation's id: made once, then kept in the preferences.
     */
    public String getDeviceUUID() {
        String uuid = baseSharedPreferences.getString(DEVICE_UUID);
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            baseSharedPreferences.setString(DEVICE_UUID, uuid);
        }
        return uuid;
    }

    public String getRandomUserId() {
        return UUID.randomUUID().toString();
    }
}
