/*
 * Declares the assisted-injection factory that builds a DownloadFileThread around a
 * caller-supplied progress and download config.
 */
package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.entity.DownloadFile;

import dagger.assisted.AssistedFactory;

/**
 * Creates a DownloadFileThread for one config.
 */
@AssistedFactory
public interface DownloadFileThreadFactory {
    DownloadFileThread create(Config<ProgressInfo, DownloadFile> config);
}
