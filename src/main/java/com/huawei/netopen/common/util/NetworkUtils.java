package com.huawei.netopen.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;

import lombok.Generated;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class NetworkUtils {
    public static final int NONE = 0;

    public static final int WIFI = 1;

    public static final int MOBILE = 2;

    public static final int RETRY_TIMES = 2;

    private static final String TAG = "NetworkUtils";

    public static final String BIND_SEARCH_PORT = "BIND_SEARCH_PORT";

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final WifiUtilFactory wifiUtilFactory;

    @NonNull
    private final TCPUtils tcpUtils;

    public String bindSearch(String id) {
        int port = 27998;
        String cmd = OntWrapper.getBindSearchPacket().toString();
        String result = sendMessage(id, cmd, true, port);
        baseSharedPreferences.setInt(BIND_SEARCH_PORT, port);
        baseSharedPreferences.setString("OntSupportSSL", "1");
        return result;
    }

    public String getLocalWiFiIP(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo info = wifiManager.getDhcpInfo();
        if (info == null) {
            Logger.warn(TAG, "maybe no wifi");
            return null;
        }
        return StringSDKUtils.intToIp(info.gateway);
    }

    public int getNetworkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetworkInfo != null) {
            NetworkInfo.State mobile = mobileNetworkInfo.getState();
            if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                return MOBILE;
            }
        }
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) {
            NetworkInfo.State wifi = networkInfo.getState();
            if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                return WIFI;
            }
        }
        return NONE;
    }

    public String getWifiHost(@NonNull Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is marked non-null but is null");
        }
        String host = null;

        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        NetworkInfo.State state = null;
        if (wifiNetworkInfo != null) {
            state = wifiNetworkInfo.getState();
        }
        if (state == NetworkInfo.State.CONNECTED) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo == null) {
                return null;
            }
            host = StringSDKUtils.intToIp(wifiManager.getDhcpInfo().gateway);
        }
        return host;
    }

    public WifiInfo getWifiInfo(Context context) {
        return wifiUtilFactory.create(context).getWifiManager().getConnectionInfo();
    }

    public String sendMessage(String serverIp, String postJson, boolean serviceType, int port) {
        int times = 0;
        String result;

        do {
            times++;
            Logger.info(TAG, "sendMessage times = %s", String.valueOf(times));
            if (serviceType) {
                result = tcpUtils.sendNearRequest(serverIp, port, postJson, true);
            } else {
                result = tcpUtils.sendNearRequest(serverIp, port, postJson, false);
            }
        } while (StringUtils.isEmpty(result) && times <= RETRY_TIMES);

        if (!StringUtils.isEmpty(result)) {
            if ("911".equals(result)) {
                Logger.info(TAG, "result is ONT_SSL_FAILED");
                return result;
            }
            try {
                JSONObject jsonObject = FastJsonAdapter.parseObject(result);
                String parameter = JsonUtil.optString(jsonObject, "return_Parameter");
                return Base64Util.decodeToString(parameter);
            } catch (JSONException e) {
                Logger.debug(TAG, "sendMessage faile");
                return "";
            }
        } else {
            Logger.error(TAG, "WRONG, try %s times, also return result empty", String.valueOf(times));
            return "";
        }
    }

    @Generated
    @Inject
    public NetworkUtils(@NonNull BaseSharedPreferences baseSharedPreferences,
            @NonNull WifiUtilFactory wifiUtilFactory, @NonNull TCPUtils tcpUtils) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (wifiUtilFactory == null) {
            throw new IllegalArgumentException("wifiUtilFactory is marked non-null but is null");
        }
        if (tcpUtils == null) {
            throw new IllegalArgumentException("tcpUtils is marked non-null but is null");
        }
        this.baseSharedPreferences = baseSharedPreferences;
        this.wifiUtilFactory = wifiUtilFactory;
        this.tcpUtils = tcpUtils;
    }

    /**
     * The dotted form of an IPv4 address that Android's Wi-Fi info gives as an int.
     */
    public static String intToIp(int ipInt) {
        return WifiUtil.intToIp(ipInt);
    }
}
