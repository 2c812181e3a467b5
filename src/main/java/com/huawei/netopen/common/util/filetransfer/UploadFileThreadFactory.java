/*
 * Assisted factory that builds an UploadFileThread from a per-upload Config.
 */
package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.entity.UploadFile;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadFileThreadFactory
{
    /**
     * create upload Thread
     */
    UploadFileThread create(Config<String, UploadFile> config);
}
