package com.huawei.netopen.common.util;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holder of the key store used by the SDK's preferences (no member is called on it yet).
 */
@Singleton
public class AesEncryptionAndDecryptionUtil {
    private final KeyStoreUtil keyStoreUtil;

    @Inject
    public AesEncryptionAndDecryptionUtil(KeyStoreUtil keyStoreUtil) {
        this.keyStoreUtil = keyStoreUtil;
    }
}
