/*
 * Implements UploadFileValidatorFactory by passing each UploadFile to UploadFileValidator_Factory.
 * The static create wraps a single instance in a Provider that returns that instance each time.
 */
package com.huawei.netopen.common.util.rule;

import com.huawei.netopen.common.entity.UploadFile;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class UploadFileValidatorFactory_Impl implements UploadFileValidatorFactory
{
    private final UploadFileValidator_Factory delegateFactory;

    UploadFileValidatorFactory_Impl(UploadFileValidator_Factory delegateFactory)
    {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public UploadFileValidator create(UploadFile uploadFile)
    {
        // Each call returns a new validator bound to the given UploadFile.
        return delegateFactory.get(uploadFile);
    }

    public static Provider<UploadFileValidatorFactory> create(UploadFileValidator_Factory delegateFactory)
    {
        return InstanceFactory.create(new UploadFileValidatorFactory_Impl(delegateFactory));
    }
}
