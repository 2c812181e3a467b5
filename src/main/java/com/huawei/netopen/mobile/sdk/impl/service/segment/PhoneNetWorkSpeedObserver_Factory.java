/*
 * Builds PhoneNetWorkSpeedObserver for the Dagger graph: get resolves one PhoneNetworkSpeedUtil
 * from the stored provider and passes it to the constructor through newInstance.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies PhoneNetWorkSpeedObserver to the injection graph.
 */
@DaggerGenerated
public final class PhoneNetWorkSpeedObserver_Factory implements Factory<PhoneNetWorkSpeedObserver> {
    private final Provider<PhoneNetworkSpeedUtil> phoneNetworkSpeedUtilProvider;

    public PhoneNetWorkSpeedObserver_Factory(Provider<PhoneNetworkSpeedUtil> phoneNetworkSpeedUtilProvider) {
        this.phoneNetworkSpeedUtilProvider = phoneNetworkSpeedUtilProvider;
    }

    public static PhoneNetWorkSpeedObserver_Factory create(Provider<PhoneNetworkSpeedUtil> phoneNetworkSpeedUtilProvider) {
        return new PhoneNetWorkSpeedObserver_Factory(phoneNetworkSpeedUtilProvider);
    }

    public static PhoneNetWorkSpeedObserver newInstance(PhoneNetworkSpeedUtil phoneNetworkSpeedUtil) {
        return new PhoneNetWorkSpeedObserver(phoneNetworkSpeedUtil);
    }

    @Override
    public PhoneNetWorkSpeedObserver get() {
        // Makes a new observer on each call; the Singleton scope on the class holds only if the
        // component caches this result, which this factory does not do itself.
        return newInstance(phoneNetworkSpeedUtilProvider.get());
    }
}
