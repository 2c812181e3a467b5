/*
 * Assisted factory that creates an UploadFileValidator for a given UploadFile.
 */
package com.huawei.netopen.common.util.rule;

import com.huawei.netopen.common.entity.UploadFile;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadFileValidatorFactory
{
    UploadFileValidator create(UploadFile uploadFile);
}
