package com.huawei.netopen.common.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;

import lombok.Generated;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class KeyStoreUtil {
    private static final String TAG = KeyStoreUtil.class.getName();

    private static final String PROVIDER = "AndroidKeyStore";

    private static final KeyStoreUtil INSTANCE = new KeyStoreUtil();

    private KeyStore keyStore;

    @Inject
    @Generated
    public KeyStoreUtil() {}

    /**
     * The key store holder of the callers that are not injected.
     */
    public static KeyStoreUtil getInstance() {
        return INSTANCE;
    }

    /**
     * keyStore
     *
     * @return KeyStore
     */
    public KeyStore getKeyStore() {
        return keyStore;
    }

    /**
     * initKeyStore
     *
     * @param alias alias
     */
    public synchronized void initKeyStore(String alias) {
        try {
            if (keyStore == null) {
                keyStore = KeyStore.getInstance(PROVIDER);
                keyStore.load(null);
                Logger.info(TAG, "init key store");
            }
            if (!keyStore.containsAlias(alias)) {
                createNewKeys(alias);
                Logger.info(TAG, "create new key");
            }
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException e) {
            Logger.error(TAG, "initKeyStore error");
        } catch (IOException e) {
            Logger.error(TAG, "initKeyStore fail cause IOException");
        }
    }

    private void createNewKeys(String keyAlias) {
        if (StringUtils.isEmpty(keyAlias)) {
            return;
        }
        try {
            // 判断keyAlias是否在keyStore中有
            if (!keyStore.containsAlias(keyAlias)) {
                KeyGenerator keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER);

                KeyGenParameterSpec.Builder encryptionMode = new KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
                KeyGenParameterSpec keyGenSpec = encryptionMode.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build();
                keyGenerator.init(keyGenSpec);
                keyGenerator.generateKey();
            }
        } catch (NoSuchAlgorithmException | KeyStoreException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
            Logger.error(TAG, "createNewKeys error");
        }
    }
}
