/*
 * Supplies KeyStoreUtil for Dagger, with no dependencies to inject. create returns one shared
 * factory from a lazily loaded holder class, while get and newInstance construct a fresh
 * KeyStoreUtil on every call.
 */
package com.huawei.netopen.common.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class KeyStoreUtil_Factory implements Factory<KeyStoreUtil> {
    @Override
    public KeyStoreUtil get() {
        return newInstance();
    }

    public static KeyStoreUtil_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static KeyStoreUtil newInstance() {
        return new KeyStoreUtil();
    }

    private static final class InstanceHolder {
        private static final KeyStoreUtil_Factory INSTANCE = new KeyStoreUtil_Factory();
    }
}
