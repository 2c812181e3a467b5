package com.huawei.netopen.mobile.sdk.network.security;

/**
 * Told when a server presents a certificate the app does not trust yet; the user may then trust it.
 */
public interface UntrustServerNotifyCallback {
    void untrustServerNotify(HwCertificate hwCertificate);

    void registerRevokedServerCallback(HwCertificate hwCertificate);
}
