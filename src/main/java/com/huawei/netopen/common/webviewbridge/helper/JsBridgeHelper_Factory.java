/*
 * Dagger-generated factory for the dependency-free JsBridgeHelper. create returns one shared
 * factory built lazily by the holder class. get still builds a new helper on every call.
 */
package com.huawei.netopen.common.webviewbridge.helper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class JsBridgeHelper_Factory implements Factory<JsBridgeHelper> {
    @Override
    public JsBridgeHelper get() {
        return newInstance();
    }

    public static JsBridgeHelper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static JsBridgeHelper newInstance() {
        return new JsBridgeHelper();
    }

    private static final class InstanceHolder {
        private static final JsBridgeHelper_Factory INSTANCE = new JsBridgeHelper_Factory();
    }
}
