package com.huawei.netopen.mobile.sdk.impl;

import unnamed.SdkComponent;
import unnamed.SdkComponentImpl;

/**
 * Holds the maintenance SDK's component, built once on first use, and hands it to the code that
 * asks the SDK for its services.
 */
public final class DaggerMaintenanceComponentRegister {
    private static volatile DaggerMaintenanceComponentRegister instance;

    private final SdkComponent maintenanceServiceSDKComponent = SdkComponentImpl.create();

    private DaggerMaintenanceComponentRegister() {
    }

    public static DaggerMaintenanceComponentRegister getInstance() {
        if (instance == null) {
            synchronized (DaggerMaintenanceComponentRegister.class) {
                if (instance == null) {
                    instance = new DaggerMaintenanceComponentRegister();
                }
            }
        }
        return instance;
    }

    public SdkComponent getMaintenanceServiceSDKComponent() {
        return maintenanceServiceSDKComponent;
    }

    public static SdkComponent getRegisteredComponent() {
        return getInstance().getMaintenanceServiceSDKComponent();
    }
}
