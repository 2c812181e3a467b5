/*
 * Builds the consumer SDK component on first use with double-checked locking; the field is
 * volatile so a thread that skips the lock still sees a fully built component.
 */
package com.huawei.netopen.mobile.sdk.impl;

import unnamed.AppComponentImpl;
import unnamed.SdkComponents;

/**
 * Holds the consumer SDK's component, built once on first use.
 */
public final class DaggerComponentRegister {
    private static volatile SdkComponents component;

    private DaggerComponentRegister() {
    }

    public static SdkComponents getRegisteredComponent() {
        if (component == null) {
            synchronized (DaggerComponentRegister.class) {
                if (component == null) {
                    component = AppComponentImpl.create();
                }
            }
        }
        return component;
    }
}
