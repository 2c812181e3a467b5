/*
 * Collects initialisation parameters: app type, platform type, domain id, server, port, locale and
 * Android context. Both enum fields have defaults and hand-written setters that reject null, so
 * their getters never return null.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.content.Context;

import com.huawei.netopen.mobile.sdk.AppType;

import java.util.Locale;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

@Getter
@Setter
public class HwAuthInitParam {

    @NonNull
    private AppType appType = AppType.GENERIC;

    /**
     * Defaults to TEST until setESightPlatformType is called.
     */
    @NonNull
    private ESightPlatformType eSightPlatformType = ESightPlatformType.TEST;

    /**
     * 标识家庭id
     */
    private String domainId;

    /*父域账号*/
    private String netopenServer;

    /*父域端口*/
    private int port;

    /*app语言*/
    private Locale locale;

    /*app上下文*/
    private Context ctx;

    public void setAppType(@NonNull AppType appType) {
        if (appType == null) {
            throw new IllegalArgumentException("appType is marked non-null but is null");
        }
        this.appType = appType;
    }

    /**
     * Throws IllegalArgumentException on null, leaving the prior value in place.
     */
    public void setESightPlatformType(@NonNull ESightPlatformType eSightPlatformType) {
        if (eSightPlatformType == null) {
            throw new IllegalArgumentException("eSightPlatformType is marked non-null but is null");
        }
        this.eSightPlatformType = eSightPlatformType;
    }

}
