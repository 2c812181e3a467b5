package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.entity.UploadFile;

import dagger.internal.e;
import dagger.internal.k;

import unnamed.d50;

/**
 * Forwards create to UploadFileThread_Factory, so callers pass only the config.
 */
@e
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
        return delegateFactory.get(config);
    }

    /**
     * Builds exactly one Impl around the given delegateFactory.
     */
    public static d50<UploadFileThreadFactory> create(UploadFileThread_Factory delegateFactory)
    {
        return k.a(new UploadFileThreadFactory_Impl(delegateFactory));
    }
}
