package com.huawei.netopen.common.util;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import lombok.Generated;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RestUtil {
    public static final String CACHE_COOKIE = "COOKIE";

    private static final String TRUSTED_URL = "TRUSTED_URL";

    @VisibleForTesting
    protected static final String PARAMETER_LIST_PREFIX = "?";

    @VisibleForTesting
    protected static final String PROTOCOL_HTTPS = "https";

    private static final String TAG = RestUtil.class.getName();

    private final BaseSharedPreferences baseSharedPreferences;

    private final MobileSDKInitialCache mobileSDKInitialCache;

    private final List<String> trustedUrlList;

    @Inject
    public RestUtil(@NonNull BaseSharedPreferences baseSharedPreferences,
            @NonNull MobileSDKInitialCache mobileSDKInitialCache) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        this.baseSharedPreferences = baseSharedPreferences;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        trustedUrlList = new ArrayList<>();
        String urls = baseSharedPreferences.getString(TRUSTED_URL);
        if (StringUtils.isNotEmpty(urls)) {
            trustedUrlList.addAll(Arrays.asList((urls.split("##"))));
        }
    }

    public static String getErrorCode(@NonNull JSONObject jsonObj) {
        if (jsonObj == null) {
            throw new IllegalArgumentException("jsonObj is marked non-null but is null");
        }
        return getErrorCode(jsonObj, "-99999");
    }

    @Nullable
    public static String getErrorCode(@NonNull JSONObject jsonObj, @Nullable String defaultReturn) {
        if (jsonObj == null) {
            throw new IllegalArgumentException("jsonObj is marked non-null but is null");
        }
        String errcode = defaultReturn;
        if (jsonObj.containsKey("errCode")) {
            errcode = JsonUtil.optString(jsonObj, "errCode");
        } else if (jsonObj.containsKey("error_code")) {
            Logger.warn(TAG, String.format(Locale.ENGLISH,
                    "Found \"%s\" instead of \"%s\", which is not comply to the original open API convention.",
                    "error_code", "errCode"));
            errcode = JsonUtil.optString(jsonObj, "error_code");
        }
        return errcode;
    }
    public static String getExceptionId(@NonNull JSONObject jsonObj) {
        if (jsonObj == null) {
            throw new IllegalArgumentException("jsonObj is marked non-null but is null");
        }
        String eid = "-99999";
        if (jsonObj.containsKey("exceptionId")) {
            eid = JsonUtil.optString(jsonObj, "exceptionId");
        }
        return eid;
    }

    public static String getExceptionInfo(@NonNull JSONObject jsonObj) {
        if (jsonObj == null) {
            throw new IllegalArgumentException("jsonObj is marked non-null but is null");
        }
        String eid = RestUtil.getExceptionId(jsonObj);
        String errcode = RestUtil.getErrorCode(jsonObj);
        return eid.equals("-99999") ? errcode : eid;
    }
    private String getHostIpFromUrl(String url) {
        String hostIp = "";
        String[] split = url.split(":");
        if (split.length >= 3) {
            hostIp = split[1].replace(File.separator + File.separator, "");
        } else if (split.length == 2) {
            hostIp = StringUtils.substringBefore(split[1].replace("//", ""), "/");
        }
        if (StringUtils.isEmpty(hostIp)) {
            hostIp = mobileSDKInitialCache.getServer();
        }
        return hostIp;
    }

    public boolean isReplaceHostIp() {
        return StringUtils.isNotEmpty(mobileSDKInitialCache.getXconnectBackupServerIp())
                || StringUtils.isNotEmpty(mobileSDKInitialCache.getBackupServerIp());
    }

    public void addTrustedUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String ip = getHostIpFromUrl(url);
        if (StringUtils.isEmpty(ip)) {
            return;
        }
        if (!trustedUrlList.contains(ip)) {
            String urls = baseSharedPreferences.getString(TRUSTED_URL);
            urls = urls + "##" + ip;
            baseSharedPreferences.setString(TRUSTED_URL, urls);
            trustedUrlList.add(ip);
        }
    }

    public String getJWT() {
        return baseSharedPreferences.getString("JWT");
    }

    @Generated
    public MobileSDKInitialCache getMobileSDKInitialCache() {
        return mobileSDKInitialCache;
    }

    public String getPath() {
        return PROTOCOL_HTTPS + "://" + mobileSDKInitialCache.getServer() + (mobileSDKInitialCache.getPort() != 0
                ? ":" + mobileSDKInitialCache.getPort() : "") + "/";
    }

    public String getProperty(String key) {
        try (InputStream inputStream = mobileSDKInitialCache.getCtx().getAssets().open("sdkConfig")) {
            Properties property = new Properties();
            property.load(inputStream);
            return property.getProperty(key);
        } catch (IOException e) {
            Logger.error(TAG, "getProperty IOException");
            return "";
        }
    }

    public String getSdkVersion() {
        return getProperty("sdkVersion");
    }

    public List<String> getTrustedUrlList() {
        List<String> list = new ArrayList<>();
        list.addAll(trustedUrlList);
        return list;
    }

    public String getUrl(String path, JSONObject params) {
        try {
            if (path.endsWith(PARAMETER_LIST_PREFIX)) {
                if (!path.startsWith(PROTOCOL_HTTPS)) {
                    path = getPath() + path;
                }
                return path + JsonUtil.encodeParameters(JsonUtil.jsonToMap(params), "UTF-8");
            }
            if (!path.startsWith(PROTOCOL_HTTPS)) {
                path = getPath() + path;
            }
            if (!path.contains(PARAMETER_LIST_PREFIX)) {
                path = path + PARAMETER_LIST_PREFIX;
                path += JsonUtil.encodeParameters(JsonUtil.jsonToMap(params), "UTF-8");
            }
            return path;
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "getUrl failed", e);
        }
        return "";
    }

    public String postUrl(String path) {
        if (!path.startsWith(PROTOCOL_HTTPS)) {
            path = getPath() + path;
        }
        return path;
    }

    public String replaceHostIpFromUrl(String url) {
        String ip = getHostIpFromUrl(url);
        return url.replace(ip, StringUtils.isNotEmpty(mobileSDKInitialCache.getXconnectBackupServerIp())
                ? mobileSDKInitialCache.getXconnectBackupServerIp() : mobileSDKInitialCache.getBackupServerIp());
    }

    public synchronized void replaceServerIp(String url) {
        if (getHostIpFromUrl(url).equalsIgnoreCase(mobileSDKInitialCache.getServer())) {
            return;
        }
        String tempServer = mobileSDKInitialCache.getXconnectBackupServerIp();
        String tempBackupServerIp = mobileSDKInitialCache.getBackupServerIp();
        String currentServer = mobileSDKInitialCache.getServer();
        if (StringUtils.isNotEmpty(tempServer)) {
            tempBackupServerIp = tempServer;
            mobileSDKInitialCache.setServer(tempBackupServerIp);
            mobileSDKInitialCache.setXconnectBackupServerIp(baseSharedPreferences, currentServer);
        } else {
            mobileSDKInitialCache.setServer(tempBackupServerIp);
            mobileSDKInitialCache.setBackupServerIp(baseSharedPreferences, currentServer);
        }
        mobileSDKInitialCache.setServer(tempBackupServerIp);
    }
}
