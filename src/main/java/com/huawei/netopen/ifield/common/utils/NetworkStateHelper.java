/*
 * Keeps one process-wide int, -1 until set, behind a lazily built singleton with plain get and
 * set.
 */
package com.huawei.netopen.ifield.common.utils;

public final class NetworkStateHelper {

    private int value = -1;

    private NetworkStateHelper() {
    }

    public static NetworkStateHelper getInstance() {
        return NetworkStateHelper.InstanceHolder.INSTANCE;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * The JVM creates INSTANCE on first use of this holder, which getInstance triggers.
     */
    private static class InstanceHolder {
        private static final NetworkStateHelper INSTANCE = new NetworkStateHelper();
    }
}
