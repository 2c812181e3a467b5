/*
 * Dagger assisted factory: each create call yields a new response service bound to the given
 * request type.
 */
package com.huawei.netopen.common.webviewbridge;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface JsBridgeDelegateServiceFactory {
    JsBridgeDelegateService create(final JsBridgeDelegate.RequstType type);
}
