/*
 * Checks a download target path before use. It throws ActionException with ERROR_INVALID_PARAMETER
 * when the DownloadFile is null, its path is null or empty, or the path contains "..". The file
 * system is never touched, so a path to a file that does not yet exist passes.
 */
package com.huawei.netopen.common.util.rule;

import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;

import org.apache.commons.lang3.StringUtils;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

public class DownloadFileValidator implements FileValidator
{
    /**
     * 支持的最大文件大小，目前按15M
     */
    @VisibleForTesting
    protected static final long SUPPORT_MAX_FILE_SIZE_IN_BYTES = 15 * 1024 * 1024;

    private final String tag = DownloadFileValidator.class.getName();

    private final DownloadFile downloadFile;

    @AssistedInject
    protected DownloadFileValidator(@Assisted DownloadFile downloadFile) {
        this.downloadFile = downloadFile;
    }

    @Override
    public void validate() throws ActionException {
        if(downloadFile ==null || StringUtils.isEmpty(downloadFile.getFilePath())) {
            Logger.error(tag, "Empty input.");
            throw new ActionException(ErrorCode.ERROR_INVALID_PARAMETER);
        }
        // This is a plain substring test, so "a..b.zip" is rejected as well as "../x".
        if (downloadFile.getFilePath().contains("..")) {
            throw new ActionException(ErrorCode.ERROR_INVALID_PARAMETER);
        }

    }
}
