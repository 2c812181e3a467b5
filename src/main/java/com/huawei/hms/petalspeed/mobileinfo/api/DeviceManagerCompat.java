/*
 * Reports the phone radio type. It looks up TelephonyManager through SafeContextCompatProxy, so a
 * missing service gives PHONE_TYPE_NONE instead of an exception.
 */
package com.huawei.hms.petalspeed.mobileinfo.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.hms.petalspeed.mobileinfo.SafeContextCompatProxy;

/**
 * Device facts.
 */
public class DeviceManagerCompat {
    private final Context context;

    /**
     * Package-private; MobileInfoManager.init creates it with the application context.
     */
    DeviceManagerCompat(Context context) {
        this.context = context;
    }

    /** The phone radio type, TelephonyManager.PHONE_TYPE_* (PHONE_TYPE_NONE without telephony). */
    public int getDeviceType() {
        TelephonyManager manager =
            (TelephonyManager) SafeContextCompatProxy.getSystemService(context, Context.TELEPHONY_SERVICE);
        return manager == null ? TelephonyManager.PHONE_TYPE_NONE : manager.getPhoneType();
    }
}
