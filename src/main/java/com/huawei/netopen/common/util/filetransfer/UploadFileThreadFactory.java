package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.entity.UploadFile;

import unnamed.p40;

/**
 * Creates an UploadFileThread for one config; the implementation supplies the HttpTransfer.
 */
@p40
public interface UploadFileThreadFactory
{
    /**
     * create upload Thread
     */
    UploadFileThread create(Config<String, UploadFile> config);
}
