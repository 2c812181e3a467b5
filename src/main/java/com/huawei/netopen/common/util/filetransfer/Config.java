/*
 * Holds the immutable settings for one file transfer: target URL, temporary file, file validator,
 * timeout, callback and extra request parameters. Instances come only from the Lombok builder,
 * because the all-args constructor is private. build() throws NullPointerException if url,
 * tmpFile, fileValidator or callBack is null. Unset timeOut stays 0 and unset params stays null.
 */
package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.entity.FileInfo;
import com.huawei.netopen.common.util.rule.FileValidator;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;

/**
 * 文件传输配置
 *
 */
@Builder
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class Config<T, V extends FileInfo> {

    /**
     * The long literal keeps the product in long arithmetic: 15 × 1024 × 1024 = 15,728,640 bytes.
     */
    public static final long SUPPORT_MAX_FILE_SIZE_IN_BYTES = 15L * 1024 * 1024; // 支持最大文件大小

    /**
     * 请求地址
     */
    @NonNull
    @Getter
    private final String url;
    /**
     * 临时文件
     */
    @NonNull
    @Getter
    private final V tmpFile;
    /**
     * 文件校验器
     */
    @NonNull
    @Getter
    private final FileValidator fileValidator;

    /**
     * 超时时间
     */
    @Getter
    private final int timeOut;
    /**
     * 回调
     */
    @NonNull
    @Getter
    private final Callback<T> callBack;
    /**
     * 请求参数
     */
    @Getter
    private final Map<String, String> params;

}
