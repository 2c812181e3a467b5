/*
 * Dagger factory that builds FileUtil from five providers. get() asks each provider for its
 * current value and passes the values to newInstance, which calls the FileUtil constructor. Each
 * get() therefore makes a new FileUtil, and any reuse of the collaborators is up to the providers.
 * create builds the factory itself, and newInstance lets callers construct FileUtil from ready
 * objects without providers.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.util.filetransfer.DownloadFileThreadFactory;
import com.huawei.netopen.common.util.filetransfer.UploadFileThreadFactory;
import com.huawei.netopen.common.util.rule.DownloadFileValidatorFactory;
import com.huawei.netopen.common.util.rule.UploadFileValidatorFactory;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class FileUtil_Factory implements Factory<FileUtil> {
    /**
     * Stored unopened: no provider is called until get().
     */
    private final Provider<DownloadFileThreadFactory> downloadFileThreadFactoryProvider;
    private final Provider<UploadFileThreadFactory> uploadFileThreadFactoryProvider;
    private final Provider<ThreadUtils> threadUtilsProvider;
    private final Provider<DownloadFileValidatorFactory> downloadFileValidatorFactoryProvider;
    private final Provider<UploadFileValidatorFactory> uploadFileValidatorFactoryProvider;

    /**
     * Only stores the providers; nothing is resolved at construction.
     */
    public FileUtil_Factory(Provider<DownloadFileThreadFactory> downloadFileThreadFactoryProvider, Provider<UploadFileThreadFactory> uploadFileThreadFactoryProvider, Provider<ThreadUtils> threadUtilsProvider, Provider<DownloadFileValidatorFactory> downloadFileValidatorFactoryProvider, Provider<UploadFileValidatorFactory> uploadFileValidatorFactoryProvider) {
        this.downloadFileThreadFactoryProvider = downloadFileThreadFactoryProvider;
        this.uploadFileThreadFactoryProvider = uploadFileThreadFactoryProvider;
        this.threadUtilsProvider = threadUtilsProvider;
        this.downloadFileValidatorFactoryProvider = downloadFileValidatorFactoryProvider;
        this.uploadFileValidatorFactoryProvider = uploadFileValidatorFactoryProvider;
    }

    public static FileUtil_Factory create(Provider<DownloadFileThreadFactory> downloadFileThreadFactoryProvider, Provider<UploadFileThreadFactory> uploadFileThreadFactoryProvider, Provider<ThreadUtils> threadUtilsProvider, Provider<DownloadFileValidatorFactory> downloadFileValidatorFactoryProvider, Provider<UploadFileValidatorFactory> uploadFileValidatorFactoryProvider) {
        return new FileUtil_Factory(downloadFileThreadFactoryProvider, uploadFileThreadFactoryProvider, threadUtilsProvider, downloadFileValidatorFactoryProvider, uploadFileValidatorFactoryProvider);
    }

    /**
     * Argument order must match FileUtil's field declaration order, which Lombok's generated
     * constructor follows.
     */
    public static FileUtil newInstance(DownloadFileThreadFactory downloadFileThreadFactory, UploadFileThreadFactory uploadFileThreadFactory, ThreadUtils threadUtils, DownloadFileValidatorFactory downloadFileValidatorFactory, UploadFileValidatorFactory uploadFileValidatorFactory) {
        return new FileUtil(downloadFileThreadFactory, uploadFileThreadFactory, threadUtils, downloadFileValidatorFactory, uploadFileValidatorFactory);
    }

    @Override
    public FileUtil get() {
        // Calls every provider on each get() and caches nothing, so an exception from any provider
        // surfaces here before FileUtil is made.
        return newInstance(downloadFileThreadFactoryProvider.get(), uploadFileThreadFactoryProvider.get(), threadUtilsProvider.get(), downloadFileValidatorFactoryProvider.get(), uploadFileValidatorFactoryProvider.get());
    }
}
