package com.huawei.netopen.mobile.sdk.impl;

import android.content.Context;

import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.exception.TrustManagerException;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.NearHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;

import java.util.Locale;
import java.util.Map;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Provider;

import lombok.Generated;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

public class NceFanServiceSDKUtil {
    private static final String TAG = NceFanServiceSDKUtil.class.getName();

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final Lazy<SSLCertificateManager> sslCertificateManagerProvider;

    @NonNull
    private final UserSDKCache userSDKCache;

    @NonNull
    private final MobileSDKInitialCache mobileSDKInitialCache;

    @NonNull
    private final Lazy<CommonUtil> commonUtilProvider;

    @NonNull
    private final Provider<BaseHTTPSTrustManager> baseHTTPSTrustManagerProvider;

    @NonNull
    private final Provider<NearHTTPSTrustManager> nearHTTPSTrustManagerProvider;

    @Generated
    @Inject
    public NceFanServiceSDKUtil(@NonNull BaseSharedPreferences baseSharedPreferences,
            @NonNull Lazy<SSLCertificateManager> sslCertificateManagerProvider, @NonNull UserSDKCache userSDKCache,
            @NonNull MobileSDKInitialCache mobileSDKInitialCache, @NonNull Lazy<CommonUtil> commonUtilProvider,
            @NonNull Provider<BaseHTTPSTrustManager> baseHTTPSTrustManagerProvider,
            @NonNull Provider<NearHTTPSTrustManager> nearHTTPSTrustManagerProvider) {
        this.baseSharedPreferences = baseSharedPreferences;
        this.sslCertificateManagerProvider = sslCertificateManagerProvider;
        this.userSDKCache = userSDKCache;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        this.commonUtilProvider = commonUtilProvider;
        this.baseHTTPSTrustManagerProvider = baseHTTPSTrustManagerProvider;
        this.nearHTTPSTrustManagerProvider = nearHTTPSTrustManagerProvider;
    }

    public void cacheInitParam(@NonNull Context ctx, @NonNull String ip, int port, @NonNull Locale locale) {
        mobileSDKInitialCache.setServer(ip);
        mobileSDKInitialCache.setPort(port);
        mobileSDKInitialCache.setCtx(ctx);
        mobileSDKInitialCache.setLocale(locale);
        Map<String, String> backupServerIp = baseSharedPreferences.getHashMapData(ip);
        mobileSDKInitialCache.setBackupServerIp(baseSharedPreferences, backupServerIp.get("backupServerIp"));
        mobileSDKInitialCache.setXconnectBackupServerIp(baseSharedPreferences, backupServerIp.get("xconnectBackupServerIp"));
    }

    public void cacheInitParam(HwAuthInitParam initParam) {
        cacheInitParam(initParam.getCtx(), initParam.getNetopenServer(), initParam.getPort(), initParam.getLocale());
        mobileSDKInitialCache.setDomainId(initParam.getDomainId());
        mobileSDKInitialCache.setAppType(initParam.getAppType());
        mobileSDKInitialCache.setESightPlatformType(initParam.getESightPlatformType());
    }

    public void clearLoginCache() {
        Logger.info(TAG, "clearLoginCache, reset token&clientId");
        baseSharedPreferences.remove("token");
        baseSharedPreferences.remove("clientId");
        baseSharedPreferences.setString("token", "");
        baseSharedPreferences.setString("clientId", "");
        baseSharedPreferences.setString("mac", "");
        baseSharedPreferences.remove("accessToken");
        baseSharedPreferences.setString("accessToken", "");
        baseSharedPreferences.clearCache();
        userSDKCache.setLoginBean(null);
    }

    public void deleteTag() {
        baseSharedPreferences.remove("IsOntBindsearch");
        baseSharedPreferences.remove("OntSupportSSL");
        baseSharedPreferences.remove("TEMP_SN");
        baseSharedPreferences.remove("TEMP_MAC");
        baseSharedPreferences.remove("familyID");
        baseSharedPreferences.remove("cameraSnapshotListData");
    }

    public void initTelIMEI(@NonNull Context ctx) {
        String imei = commonUtilProvider.get().getDeviceUUID();
        Logger.info(TAG, imei);
        baseSharedPreferences.setString("telIMEI", imei);
        String versionName = Util.getVersionName(ctx);
        Logger.info(TAG, versionName);
        baseSharedPreferences.setString("ver", versionName);
    }

    public void initXcVariable(@NonNull LoginBean bean) {
        if (StringUtils.isNotEmpty(bean.getToken())) {
            baseSharedPreferences.setString("token", bean.getToken());
        } else {
            bean.setToken(baseSharedPreferences.getString("token"));
        }
        if (StringUtils.isNotEmpty(bean.getClientId())) {
            baseSharedPreferences.setString("clientId", bean.getClientId());
        }else {
            bean.setClientId(baseSharedPreferences.getString("clientId"));
        }
        if (StringUtils.isNotEmpty(bean.getFamilyId())) {
            baseSharedPreferences.setString("familyID", bean.getFamilyId());
        }
        if (StringUtils.isNotEmpty(bean.getAccountID())) {
            baseSharedPreferences.setString("accountID", bean.getAccountID());
        }
        userSDKCache.setLoginBean(bean);
    }

    public void resetHttpsTrustManager() {
        // 初始化https证书验证
        try {
            sslCertificateManagerProvider.get().setTrustManager(baseHTTPSTrustManagerProvider.get());
            sslCertificateManagerProvider.get().setNearTrustManager(nearHTTPSTrustManagerProvider.get());
        } catch (TrustManagerException e) {
            Logger.error(TAG, "Failed to initiate trust manager");
        }
    }
}
