/*
 * Builds an UploadFileValidator for a given UploadFile; with no providers held, get simply
 * forwards to newInstance, which calls the constructor.
 */
package com.huawei.netopen.common.util.rule;

import com.huawei.netopen.common.entity.UploadFile;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class UploadFileValidator_Factory {
    public UploadFileValidator get(UploadFile uploadFile) {
        return newInstance(uploadFile);
    }

    public static UploadFileValidator_Factory create() {
        return new UploadFileValidator_Factory();
    }

    public static UploadFileValidator newInstance(UploadFile uploadFile) {
        return new UploadFileValidator(uploadFile);
    }
}
