/*
 * Builds UploadFileThread objects. get asks the HttpTransfer provider for an instance on every
 * call and pairs it with the caller's config, while newInstance takes both values directly. The
 * static create only wraps the provider.
 */
package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.entity.UploadFile;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class UploadFileThread_Factory
{
    private final Provider<HttpTransfer> httpTransferProvider;

    public UploadFileThread_Factory(Provider<HttpTransfer> httpTransferProvider)
    {
        this.httpTransferProvider = httpTransferProvider;
    }

    public UploadFileThread get(Config<String, UploadFile> config)
    {
        // Whether threads share one HttpTransfer depends on how the provider is scoped.
        return newInstance(httpTransferProvider.get(),config);
    }

    public static UploadFileThread_Factory create(Provider<HttpTransfer> httpTransferProvider)
    {
        return new UploadFileThread_Factory(httpTransferProvider);
    }

    public static UploadFileThread newInstance(HttpTransfer httpTransfer,Config<String, UploadFile> config)
    {
        return new UploadFileThread(httpTransfer, config);
    }
}
