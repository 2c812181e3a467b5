/*
 * Implements the assisted factory by forwarding each create call to
 * PhonePluginUpdateHelper_Factory, which resolves the injected dependencies and adds the delegate.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper;

import com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Adapts PhonePluginUpdateHelper_Factory to PhonePluginUpdateHelperFactory, passing the delegate at creation.
 */
@DaggerGenerated
public final class PhonePluginUpdateHelperFactory_Impl implements PhonePluginUpdateHelperFactory {
    private final PhonePluginUpdateHelper_Factory delegateFactory;

    PhonePluginUpdateHelperFactory_Impl(PhonePluginUpdateHelper_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public PhonePluginUpdateHelper create(PhonePluginUpdateDelegate delegate) {
        // Builds a new helper on every call, so passing the same delegate twice still yields two
        // separate helpers.
        return delegateFactory.get(delegate);
    }

    /**
     * Wraps one adapter in a Provider that returns that same instance on every get, so all users
     * of the provider share it.
     */
    public static Provider<PhonePluginUpdateHelperFactory> create(PhonePluginUpdateHelper_Factory delegateFactory) {
        return InstanceFactory.create(new PhonePluginUpdateHelperFactory_Impl(delegateFactory));
    }
}
