/*
 * Builds ZipUtil for Dagger. On each get it takes a FileUtil from the stored provider and hands it
 * to the constructor through newInstance; create merely wraps the provider.
 */
package com.huawei.netopen.common.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ZipUtil_Factory implements Factory<ZipUtil> {
    private final Provider<FileUtil> fileUtilProvider;

    public ZipUtil_Factory(Provider<FileUtil> fileUtilProvider) {
        this.fileUtilProvider = fileUtilProvider;
    }

    @Override
    public ZipUtil get() {
        return newInstance(fileUtilProvider.get());
    }

    public static ZipUtil_Factory create(Provider<FileUtil> fileUtilProvider) {
        return new ZipUtil_Factory(fileUtilProvider);
    }

    public static ZipUtil newInstance(FileUtil fileUtil) {
        return new ZipUtil(fileUtil);
    }
}
