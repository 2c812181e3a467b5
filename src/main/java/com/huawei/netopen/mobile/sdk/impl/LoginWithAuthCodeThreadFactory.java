package com.huawei.netopen.mobile.sdk.impl;

import com.huawei.netopen.mobile.sdk.GetTokenHandle;

import dagger.assisted.AssistedFactory;

/**
 * Creates the third-party login task of a token handle.
 */
@AssistedFactory
public interface LoginWithAuthCodeThreadFactory {
    LoginWithAuthCodeThread create(GetTokenHandle getTokenHandle);
}
