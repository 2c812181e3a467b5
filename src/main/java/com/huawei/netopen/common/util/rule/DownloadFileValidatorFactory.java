package com.huawei.netopen.common.util.rule;

import com.huawei.netopen.common.entity.DownloadFile;

import unnamed.p40;

/**
 * Builds a DownloadFileValidator for one given DownloadFile.
 */
@p40
public interface DownloadFileValidatorFactory
{
    DownloadFileValidator create(DownloadFile downloadFile);
}
