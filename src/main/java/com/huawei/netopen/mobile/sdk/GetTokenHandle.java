package com.huawei.netopen.mobile.sdk;

/**
 * Supplied by an app that signs in with a third-party account: hands the SDK that account's token.
 */
public interface GetTokenHandle {
    String getToken();
}
