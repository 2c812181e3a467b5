/*
 * Holds SDK-internal auth parameters; Lombok generates the accessors, but setAppType is written by
 * hand, so Lombok skips generating its own.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.content.Context;

import com.huawei.netopen.mobile.sdk.AppType;

import java.util.Locale;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/**
 * sdk内部参数
 */
@Getter
@Setter
public class AppAuthParam{

    @NonNull
    private AppType appType = AppType.GENERIC;

    /*父域账号*/
    private String netopenServer;

    /*父域端口*/
    private int port;

    /*账号*/
    private String userName;

    /*app语言*/
    private Locale locale;

    /*app上下文*/
    private Context ctx;

    /**
     * Rejects null with IllegalArgumentException, so with the GENERIC default getAppType never
     * returns null.
     */
    public void setAppType(@NonNull AppType appType) {
        if (appType == null) {
            throw new IllegalArgumentException("appType is marked non-null but is null");
        }
        this.appType = appType;
    }

}
