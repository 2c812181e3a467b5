/*
 * Assisted factory that creates a DownloadFileValidator for a given DownloadFile.
 */
package com.huawei.netopen.common.util.rule;

import com.huawei.netopen.common.entity.DownloadFile;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DownloadFileValidatorFactory
{
    DownloadFileValidator create(DownloadFile downloadFile);
}
