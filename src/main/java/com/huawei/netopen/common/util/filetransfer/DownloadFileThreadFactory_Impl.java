/*
 * Implements DownloadFileThreadFactory by forwarding each config to DownloadFileThread_Factory,
 * which supplies the injected collaborators and calls the constructor.
 */
package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.entity.DownloadFile;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class DownloadFileThreadFactory_Impl implements DownloadFileThreadFactory {
    private final DownloadFileThread_Factory delegateFactory;

    DownloadFileThreadFactory_Impl(DownloadFileThread_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public DownloadFileThread create(Config<ProgressInfo, DownloadFile> config) {
        // A new thread object is built on every call; nothing is cached here.
        return delegateFactory.get(config);
    }

    public static Provider<DownloadFileThreadFactory> create(DownloadFileThread_Factory delegateFactory) {
        // InstanceFactory wraps this one implementation, so every get on the returned provider
        // yields the same factory object.
        return InstanceFactory.create(new DownloadFileThreadFactory_Impl(delegateFactory));
    }
}
