/*
 * Decrypts a string through the crypto service obtained from ServiceManager. A null or empty input
 * is returned as is, without calling the service.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import android.text.TextUtils;

import unnamed.ServiceManager;

/**
 * decrypt util
 *
 */
public final class Decryptor {
    private Decryptor() {
    }

    /**
     * decrypt
     *
     * @param str encrypt string
     * @return string
     */
    public static String decrypt(final String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        } else {
            return ServiceManager.getService().getCryptoService().decrypt(str);
        }
    }
}
