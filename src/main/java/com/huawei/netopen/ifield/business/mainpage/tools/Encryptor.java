/*
 * Encrypts a string through the crypto service obtained from ServiceManager. A null or empty input
 * is returned as is, without calling the service.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import android.text.TextUtils;

import unnamed.ServiceManager;

/**
 * encrypt util
 *
 */
public final class Encryptor {
    private Encryptor() {
    }

    /**
     * encrypt
     *
     * @param str original string
     * @return string
     */
    public static String encrypt(final String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        } else {
            return ServiceManager.getService().getCryptoService().encrypt(str);
        }
    }
}
