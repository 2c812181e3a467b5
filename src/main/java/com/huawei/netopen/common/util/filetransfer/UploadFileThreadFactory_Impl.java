/*
 * Implements UploadFileThreadFactory by forwarding each create(config) to
 * UploadFileThread_Factory, which adds the HttpTransfer. The static create wraps one such instance
 * in a Provider that returns that same instance on every get.
 */
package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.entity.UploadFile;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class UploadFileThreadFactory_Impl implements UploadFileThreadFactory
{
    private final UploadFileThread_Factory delegateFactory;

    UploadFileThreadFactory_Impl(UploadFileThread_Factory delegateFactory)
    {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public UploadFileThread create(Config<String, UploadFile> config)
    {
        // Each call yields a new UploadFileThread around the given config.
        return delegateFactory.get(config);
    }

    public static Provider<UploadFileThreadFactory> create(UploadFileThread_Factory delegateFactory)
    {
        return InstanceFactory.create(new UploadFileThreadFactory_Impl(delegateFactory));
    }
}
