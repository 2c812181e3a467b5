/*
 * Supplies QueueItemDeliverHelper objects, which need no dependencies, so the factory holds no
 * state and get() returns a new helper on every call.
 */
package com.huawei.netopen.mobile.sdk.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class QueueItemDeliverHelper_Factory implements Factory<QueueItemDeliverHelper> {
    @Override
    public QueueItemDeliverHelper get() {
        return newInstance();
    }

    public static QueueItemDeliverHelper_Factory create() {
        return new QueueItemDeliverHelper_Factory();
    }

    public static QueueItemDeliverHelper newInstance() {
        return new QueueItemDeliverHelper();
    }
}
