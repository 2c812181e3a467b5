/*
 * Supplies ThreadUtils for Dagger. Since ThreadUtils has no dependencies, create returns one
 * lazily initialised shared factory, and each get or newInstance constructs a new ThreadUtils.
 */
package com.huawei.netopen.common.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ThreadUtils_Factory implements Factory<ThreadUtils> {
    @Override
    public ThreadUtils get() {
        return newInstance();
    }

    public static ThreadUtils_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ThreadUtils newInstance() {
        return new ThreadUtils();
    }

    private static final class InstanceHolder {
        private static final ThreadUtils_Factory INSTANCE = new ThreadUtils_Factory();
    }
}
