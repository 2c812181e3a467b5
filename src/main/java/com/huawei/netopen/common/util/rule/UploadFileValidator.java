/*
 * Checks that a file is fit to upload and throws ActionException at the first failed rule: null or
 * empty path, a path containing "..", a missing file, a size over 15 MiB, or an extension other
 * than zip or rar. The rules run in that order, so a missing file reports the invalid-parameter
 * code before size or type are checked.
 */
package com.huawei.netopen.common.util.rule;

import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

public class UploadFileValidator implements FileValidator
{
    /**
     * 支持的最大文件大小，目前按15M
     */
    @VisibleForTesting
    protected static final long SUPPORT_MAX_FILE_SIZE_IN_BYTES = 15 * 1024 * 1024;

    private final String tag = UploadFileValidator.class.getName();

    private final UploadFile uploadFile;

    @AssistedInject
    protected UploadFileValidator(@Assisted UploadFile uploadFile)
    {
        this.uploadFile = uploadFile;
    }

    @Override
    public void validate()throws ActionException{
        if(uploadFile==null || StringUtils.isEmpty(uploadFile.getFilePath())) {
            Logger.error(tag, "Empty input.");
            throw new ActionException(ErrorCode.ERROR_INVALID_PARAMETER);
        }
        if (uploadFile.getFilePath().contains("..")) {
            // A plain substring test: "a..b.zip" is rejected as well as "../x".
            throw new ActionException(ErrorCode.ERROR_INVALID_PARAMETER);
        }
        File file = new File(uploadFile.getFilePath());

        // 检查文件是否存在
        if (!file.exists())
        {
            throw new ActionException(ErrorCode.ERROR_INVALID_PARAMETER);
        }

        // 检查文件大小是否符合要求
        if (file.length() > SUPPORT_MAX_FILE_SIZE_IN_BYTES)
        {
            // A file of exactly 15 * 1024 * 1024 = 15,728,640 bytes passes; one byte more fails
            // with code "144".
            throw new ActionException("144");
        }

        //检查文件类型
        if (!Arrays.asList(new String[]{"zip", "rar"}).contains(FilenameUtils.getExtension(uploadFile.getFilePath())))
        {
            // The extension is the text after the last dot and is compared case-sensitively. So
            // "a.ZIP" fails, and "a.tar.gz" fails too because its extension is "gz"; both give
            // code "145".
            throw new ActionException("145");
        }

    }
}
