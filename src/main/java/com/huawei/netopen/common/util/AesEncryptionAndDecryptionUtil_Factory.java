/*
 * Supplies AesEncryptionAndDecryptionUtil to Dagger: each get() call asks the KeyStoreUtil
 * provider for an instance and builds a new util from it. create wraps a provider in a factory,
 * and newInstance builds a util directly from a given KeyStoreUtil.
 */
package com.huawei.netopen.common.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AesEncryptionAndDecryptionUtil_Factory implements Factory<AesEncryptionAndDecryptionUtil> {
    private final Provider<KeyStoreUtil> keyStoreUtilProvider;

    public AesEncryptionAndDecryptionUtil_Factory(Provider<KeyStoreUtil> keyStoreUtilProvider) {
        this.keyStoreUtilProvider = keyStoreUtilProvider;
    }

    @Override
    public AesEncryptionAndDecryptionUtil get() {
        return newInstance(keyStoreUtilProvider.get());
    }

    public static AesEncryptionAndDecryptionUtil_Factory create(Provider<KeyStoreUtil> keyStoreUtilProvider) {
        return new AesEncryptionAndDecryptionUtil_Factory(keyStoreUtilProvider);
    }

    public static AesEncryptionAndDecryptionUtil newInstance(KeyStoreUtil keyStoreUtil) {
        return new AesEncryptionAndDecryptionUtil(keyStoreUtil);
    }
}
