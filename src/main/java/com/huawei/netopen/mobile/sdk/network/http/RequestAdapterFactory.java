package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.mobile.sdk.network.Request;

import dagger.assisted.AssistedFactory;

/**
 * Creates the RequestAdapter of a request.
 */
@AssistedFactory
public interface RequestAdapterFactory {
    RequestAdapter create(Request<?> request);
}
