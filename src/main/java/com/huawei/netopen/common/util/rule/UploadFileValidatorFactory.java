package com.huawei.netopen.common.util.rule;

import com.huawei.netopen.common.entity.UploadFile;

import unnamed.p40;

/**
 * Builds an UploadFileValidator for one given UploadFile.
 */
@p40
public interface UploadFileValidatorFactory
{
    UploadFileValidator create(UploadFile uploadFile);
}
