package com.huawei.netopen.mobile.sdk.network.http;

import dagger.assisted.AssistedFactory;

/**
 * Creates the connection that sends an HTTP request.
 */
@AssistedFactory
public interface HwHttpUrlConnectionFactory {
    HwHttpUrlConnection create(HttpRequest<?> request);
}
