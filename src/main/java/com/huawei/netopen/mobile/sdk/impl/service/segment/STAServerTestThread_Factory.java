/*
 * Creates STAServerTestThread objects around a delegate handed in at each call; the factory itself
 * holds no providers or state.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import dagger.internal.DaggerGenerated;

/**
 * Builds STAServerTestThread with the delegate given at creation (assisted injection).
 */
@DaggerGenerated
public final class STAServerTestThread_Factory {
    public static STAServerTestThread_Factory create() {
        return new STAServerTestThread_Factory();
    }

    public static STAServerTestThread newInstance(STAServerTestSpeedDelegate staServerTestSpeedDelegate) {
        return new STAServerTestThread(staServerTestSpeedDelegate);
    }

    /**
     * Each call builds a new thread bound to the given delegate.
     */
    public STAServerTestThread get(STAServerTestSpeedDelegate staServerTestSpeedDelegate) {
        return newInstance(staServerTestSpeedDelegate);
    }
}
