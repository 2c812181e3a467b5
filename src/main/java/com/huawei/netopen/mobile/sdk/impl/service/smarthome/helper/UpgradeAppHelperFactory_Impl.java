/*
 * Implements the assisted factory by forwarding create to UpgradeAppHelper_Factory, which resolves
 * the injected dependencies and adds the delegate.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper;

import com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Adapts UpgradeAppHelper_Factory to UpgradeAppHelperFactory, passing the delegate at creation.
 */
@DaggerGenerated
public final class UpgradeAppHelperFactory_Impl implements UpgradeAppHelperFactory {
    private final UpgradeAppHelper_Factory delegateFactory;

    UpgradeAppHelperFactory_Impl(UpgradeAppHelper_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public UpgradeAppHelper create(PhonePluginUpdateDelegate delegate) {
        // Returns a new helper on every call, even for a delegate it has seen before.
        return delegateFactory.get(delegate);
    }

    /**
     * The returned Provider always hands out this one adapter instance.
     */
    public static Provider<UpgradeAppHelperFactory> create(UpgradeAppHelper_Factory delegateFactory) {
        return InstanceFactory.create(new UpgradeAppHelperFactory_Impl(delegateFactory));
    }
}
