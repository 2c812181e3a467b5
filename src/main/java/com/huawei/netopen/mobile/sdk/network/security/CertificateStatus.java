package com.huawei.netopen.mobile.sdk.network.security;

/**
 * Why a server certificate is refused: not signed by a trusted authority, or out of its validity period.
 */
public enum CertificateStatus {
    UNTRUSTED,
    INVALID
}
