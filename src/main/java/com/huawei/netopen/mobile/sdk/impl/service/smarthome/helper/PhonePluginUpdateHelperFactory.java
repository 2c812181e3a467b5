/*
 * Lets callers obtain a PhonePluginUpdateHelper bound to a given delegate, while Dagger supplies
 * the helper's other dependencies.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper;

import com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate;

import dagger.assisted.AssistedFactory;

/**
 * Creates the PhonePluginUpdateHelper of one delegate.
 */
@AssistedFactory
public interface PhonePluginUpdateHelperFactory {
    PhonePluginUpdateHelper create(PhonePluginUpdateDelegate delegate);
}
