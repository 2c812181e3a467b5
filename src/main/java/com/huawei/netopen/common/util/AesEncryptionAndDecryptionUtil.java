package com.huawei.netopen.common.util;

import unnamed.AliasCipher;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * AES-GCM of short texts with a key kept in the Android keystore; empty text when it fails.
 */
@Singleton
public class AesEncryptionAndDecryptionUtil {
    private static final String KEY_ALIAS = "aes_encryption_key";

    private final KeyStoreUtil keyStoreUtil;

    @Inject
    public AesEncryptionAndDecryptionUtil(KeyStoreUtil keyStoreUtil) {
        this.keyStoreUtil = keyStoreUtil;
    }

    public String encrypt(String src) {
        return AliasCipher.encrypt(KEY_ALIAS, src);
    }

    public String decrypt(String src) {
        return AliasCipher.decrypt(KEY_ALIAS, src);
    }
}
