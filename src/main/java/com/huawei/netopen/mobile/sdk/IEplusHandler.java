package com.huawei.netopen.mobile.sdk;

import java.util.Map;

/**
 * Supplied by an EPLUS app: its request headers, client key store password, transmission URL and
 * cookie refresh.
 */
public interface IEplusHandler {
    Map<String, String> getHeaderMap();

    char[] getKeyStorePassword();

    String getEplusTransmissionUrl();

    /**
     * Renews the session cookie in the given headers; true when it did.
     */
    boolean refreshCookie(Map<String, String> header);
}
