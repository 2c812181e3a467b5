/*
 * Process-wide singleton that builds the four compat helpers in init and hands them out through
 * getters. init must run before any getter: until then the fields are null and checkInit throws
 * IllegalStateException. Calling init again replaces all four helpers at once. The fields are
 * volatile, so other threads see the new instances.
 */
package com.huawei.hms.petalspeed.mobileinfo.api;

import android.content.Context;

/**
 * Entry point of the mobile-info library: holds the helpers built on the application context
 * that init was given.
 */
public final class MobileInfoManager {
    private static final MobileInfoManager INSTANCE = new MobileInfoManager();

    private volatile TelephonyManagerCompat telephonyManagerCompat;

    private volatile ConnectivityManagerCompat connectivityManagerCompat;

    private volatile DeviceManagerCompat deviceManagerCompat;

    private volatile WifiManagerCompat wifiManagerCompat;

    private MobileInfoManager() {
    }

    public static MobileInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // The helpers hold the application context when there is one, and the given context
        // otherwise. A null context throws NullPointerException here.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        telephonyManagerCompat = new TelephonyManagerCompat(appContext);
        // Must follow telephonyManagerCompat, because it shares that instance for its NSA checks.
        connectivityManagerCompat = new ConnectivityManagerCompat(appContext, telephonyManagerCompat);
        deviceManagerCompat = new DeviceManagerCompat(appContext);
        wifiManagerCompat = new WifiManagerCompat(appContext);
    }

    public TelephonyManagerCompat getTelephonyManagerCompat() {
        return checkInit(telephonyManagerCompat);
    }

    public ConnectivityManagerCompat getConnectivityManagerCompat() {
        return checkInit(connectivityManagerCompat);
    }

    public DeviceManagerCompat getDeviceManagerCompat() {
        return checkInit(deviceManagerCompat);
    }

    public WifiManagerCompat getWifiManagerCompat() {
        return checkInit(wifiManagerCompat);
    }

    private static <T> T checkInit(T helper) {
        if (helper == null) {
            throw new IllegalStateException("MobileInfoManager.init was not called");
        }
        return helper;
    }
}
