package com.huawei.netopen.common.util.rule;

import com.huawei.netopen.common.entity.DownloadFile;

import dagger.internal.e;
import dagger.internal.k;

import unnamed.d50;

/**
 * Passes each DownloadFile through to DownloadFileValidator_Factory and holds no other state.
 */
@e
public final class DownloadFileValidatorFactory_Impl implements DownloadFileValidatorFactory
{
    private final DownloadFileValidator_Factory delegateFactory;

    DownloadFileValidatorFactory_Impl(DownloadFileValidator_Factory delegateFactory)
    {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public DownloadFileValidator create(DownloadFile downloadFile)
    {
        return delegateFactory.get(downloadFile);
    }

    /**
     * Builds exactly one Impl around the given delegateFactory.
     */
    public static d50<DownloadFileValidatorFactory> create(DownloadFileValidator_Factory delegateFactory)
    {
        return k.a(new DownloadFileValidatorFactory_Impl(delegateFactory));
    }
}
