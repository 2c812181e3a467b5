/*
 * Builds a DownloadFileValidator for a given DownloadFile; it holds no providers, so get just
 * forwards its argument to newInstance, which calls the constructor.
 */
package com.huawei.netopen.common.util.rule;

import com.huawei.netopen.common.entity.DownloadFile;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class DownloadFileValidator_Factory {
    public DownloadFileValidator get(DownloadFile downloadFile) {
        return newInstance(downloadFile);
    }

    public static DownloadFileValidator_Factory create() {
        return new DownloadFileValidator_Factory();
    }

    public static DownloadFileValidator newInstance(DownloadFile downloadFile) {
        return new DownloadFileValidator(downloadFile);
    }
}
