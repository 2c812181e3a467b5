/*
 * Lets callers obtain an UpgradeAppHelper bound to a given delegate, while Dagger supplies the
 * helper's other dependencies.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper;

import com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate;

import dagger.assisted.AssistedFactory;

/**
 * Creates the UpgradeAppHelper of one delegate.
 */
@AssistedFactory
public interface UpgradeAppHelperFactory {
    UpgradeAppHelper create(PhonePluginUpdateDelegate delegate);
}
