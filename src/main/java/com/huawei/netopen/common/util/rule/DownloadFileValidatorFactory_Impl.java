/*
 * Implements DownloadFileValidatorFactory by passing each DownloadFile to
 * DownloadFileValidator_Factory. The static create wraps a single instance in a Provider that
 * returns that instance each time.
 */
package com.huawei.netopen.common.util.rule;

import com.huawei.netopen.common.entity.DownloadFile;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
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
        // Each call returns a new validator bound to the given DownloadFile.
        return delegateFactory.get(downloadFile);
    }

    public static Provider<DownloadFileValidatorFactory> create(DownloadFileValidator_Factory delegateFactory)
    {
        return InstanceFactory.create(new DownloadFileValidatorFactory_Impl(delegateFactory));
    }
}
