/*
 * Offers local file helpers and starts file transfers. The static getAppSavePath picks the SDK's
 * cache root, and the delete, exists and directory methods work directly on java.io.File. The
 * upload and download methods each pack their arguments into a Config, together with a validator
 * from an injected factory, and let the matching thread factory turn it into a task. That task
 * goes to threadUtils.execute, so these methods return before any transfer runs and results arrive
 * through the callback. The five injected collaborators are fixed at construction and shared by
 * all calls.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.common.util.filetransfer.Config;
import com.huawei.netopen.common.util.filetransfer.DownloadFileThreadFactory;
import com.huawei.netopen.common.util.filetransfer.ProgressInfo;
import com.huawei.netopen.common.util.filetransfer.UploadFileThreadFactory;
import com.huawei.netopen.common.util.rule.DownloadFileValidatorFactory;
import com.huawei.netopen.common.util.rule.UploadFileValidatorFactory;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * 文件上传下载工具类
 */
@AllArgsConstructor(onConstructor = @__(@Inject))
public class FileUtil {

    /**
     * 缓存目录名
     */
    public static final String LINKHOME_PATH = "linkhome";

    public static final String PREFIX = "--";

    public static final String LINE_END = "\r" + System.lineSeparator();

    public static final String CHARSET = "utf-8";

    /**
     * A random UUID made once when the class loads, so every use within the process sees the same
     * value.
     */
    public static final String BOUNDARY = UUID.randomUUID().toString();

    private static final String TAG = FileUtil.class.getName();

    /**
     * Class-wide lock: upload submissions from all FileUtil instances are built and queued one at
     * a time. Downloads do not take it.
     */
    private static final Object LOCKOBJECT = new Object();

    @NonNull
    private final DownloadFileThreadFactory downloadFileThreadFactory;
    @NonNull
    private final UploadFileThreadFactory uploadFileThreadFactory;
    @NonNull
    private final ThreadUtils threadUtils;
    @NonNull
    private final DownloadFileValidatorFactory downloadFileValidatorFactory;
    @NonNull
    private final UploadFileValidatorFactory uploadFileValidatorFactory;

    /**
     * 获取APP的存储路径
     */
    public static String getAppSavePath(@NonNull MobileSDKInitialCache mobileSDKInitialCache) {
        String defaultRootPath = LINKHOME_PATH + File.separator;
        String rootPath;
        try {

            // The path always ends with a separator, so callers can append file names directly.
            // The relative "linkhome/" fallback is used on IOException or when no external cache
            // directory is available.
            File externalCacheDir = mobileSDKInitialCache.getCtx().getApplicationContext().getExternalCacheDir();
            if (externalCacheDir == null) {
                Logger.error(TAG, "defaultRootPathException");
                return defaultRootPath;
            }
            rootPath = externalCacheDir.getCanonicalPath();

            if (!rootPath.endsWith(File.separator)) {
                rootPath += File.separator;
            }
        } catch (IOException e) {
            Logger.error(TAG, "defaultRootPathException");
            return defaultRootPath;
        }
        return rootPath;
    }

    /**
     * True only for an existing regular file; a directory or a missing path gives false.
     */
    private boolean isFile(@NonNull String filePath) {
        return new File(filePath).isFile();
    }

    /**
     * 删除文件并显示删除结果
     *
     * @param file File
     */
    private void showDelResult(File file) {
        // A failed delete is only logged, with a message that says whether it was a directory or a
        // file.
        boolean deleted = file.delete();
        if (!deleted) {
            Logger.error(TAG, file.isDirectory() ? "Directory %s file.delete()=false" : "File %s file.delete()=false",
                    file.getName());
        }
    }

    /**
     * 删除指定文件或目录
     *
     * @param file File
     */
    public void deleteFile(File file) {
        // Null or missing input does nothing, so the recursion can reach entries that vanished in
        // the meantime.
        if (file == null || !file.exists()) {
            return;
        }
        // Directories are emptied depth-first before the directory itself is deleted. For example,
        // for a/b/c.txt the order is c.txt, then b, then a.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // An empty directory, or one whose listing fails and returns null, skips the recursion
            // and goes straight to the delete.
            if (files != null && files.length != 0) {
                for (File fileTemp : files) {
                    deleteFile(fileTemp);
                }

                // 子项未全部删除时不删除目录本身
                String[] nameList = file.list();
                if (nameList != null && nameList.length != 0) {
                    return;
                }
            }
        }
        showDelResult(file);
    }

    /**
     * 删除指定文件或目录
     *
     * @param src 文件或者目录路径
     */
    public boolean deleteFile(String src) {
        // Not recursive: a non-empty directory fails to delete and gives false. A path that does
        // not exist counts as success and gives true.
        if (StringUtils.isEmpty(src)) {
            Logger.debug(TAG, "src is null");
            return false;
        }
        File file = new File(src);
        return !file.exists() || file.delete();
    }

    /**
     * 从服务器下载文件
     *
     * @param path         下载路径
     * @param downloadFile 下载文件对象
     * @param timeOut      超时时间
     * @param callBack     回调
     */
    public void downLoadFile(String path, @NonNull DownloadFile downloadFile, int timeOut,
                             Callback<ProgressInfo> callBack) {
        // Same as the five-argument form, with no extra parameters.
        downLoadFile(path, downloadFile, timeOut, callBack, null);
    }


    /**
     * 从服务器下载文件
     *
     * @param path         下载路径
     * @param downloadFile 下载文件对象
     * @param timeOut      超时时间
     * @param callBack     回调
     * @param params       其他下载参数
     */
    public void downLoadFile(String path, @NonNull DownloadFile downloadFile, int timeOut,
                             Callback<ProgressInfo> callBack, Map<String, String> params) {

        Logger.info(TAG, "downLoadFile tmpFile");
        // An empty URL ends the call here. The callback, if there is one, gets a single failure
        // ProgressInfo with zero sizes, and no task is started.
        if (StringUtils.isEmpty(path)) {
            Logger.error(TAG, "Download url is null.");
            if (null != callBack) {
                callBack.handle(new ProgressInfo(false, 0L, 0L, 0L));
            }
            return;
        }

        // Everything the worker needs travels in the Config, including the callback and a
        // validator made for this DownloadFile. Nothing is kept on this object.
        Config downLoadFileConfig = Config.<ProgressInfo, DownloadFile>builder()
                .url(path)
                .tmpFile(downloadFile)
                .timeOut(timeOut)
                .callBack(callBack)
                .params(params)
                .fileValidator(downloadFileValidatorFactory.create(downloadFile))
                .build();
        threadUtils.execute(downloadFileThreadFactory.create(downLoadFileConfig));
    }

    /**
     * 判断指定路径的文件或目录是否存在
     *
     * @param path String
     * @return boolean
     */
    public boolean exists(String path) {
        // Null or empty paths give false without touching the file system.
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * 判断指定路径的文件存在
     *
     * @param path String
     * @return boolean
     */
    public boolean existsAsFile(String path) {
        // False for a missing path and for a directory.
        if (!exists(path)) {
            return false;
        }
        return isFile(path);
    }

    /**
     * 目录中是否含有文件
     *
     * @param file 校验的文件
     * @return 目录中有文件返回true，反之false
     */
    public boolean hasFiles(File file) {

        // Counts every entry, subdirectories included. A null argument, a plain file or a failed
        // listing all give false.
        if (null == file) {
            return false;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return false;
        }

        return listFiles.length > 0;
    }

    /**
     * 上传文件到服务器
     *
     * @param path       上传路径
     * @param uploadFile 上传文件对象，本地文件路径
     * @param timeOut    超时时间
     * @param callBack   回调
     */
    public void upLoadFile(String path, @NonNull UploadFile uploadFile, int timeOut,
                           Callback<String> callBack) {
        // Same as the five-argument form, with no request headers.
        upLoadFile(path, uploadFile, timeOut, callBack, null);
    }


    /**
     * 上传文件到服务器
     *
     * @param path       上传路径
     * @param uploadFile 上传文件对象，本地文件路径
     * @param timeOut    超时时间
     * @param callBack   回调
     * @param headers    上传的请求头
     */
    public void upLoadFile(String path, @NonNull UploadFile uploadFile, int timeOut,
                           Callback<String> callBack, Map<String, String> headers) {

        synchronized (LOCKOBJECT) {
            // The headers go into the Config's params slot, the same slot that downloads use for
            // their extra parameters.
            Config upLoadFileConfig = Config.<String, UploadFile>builder()
                    .url(path)
                    .tmpFile(uploadFile)
                    .timeOut(timeOut)
                    .callBack(callBack)
                    .params(headers)
                    .fileValidator(uploadFileValidatorFactory.create(uploadFile))
                    .build();
            threadUtils.execute(uploadFileThreadFactory.create(upLoadFileConfig));
        }
    }

    /**
     * 校验目录，不存在则创建，若该路径是文件则抛出异常
     */
    public void validateOrCreateDirectory(String dirPath) throws IllegalArgumentException, IOException {
        // There are three outcomes: a missing directory is created along with its parents, an
        // existing directory is left as is, and an existing file throws IllegalArgumentException.
        if (StringUtils.isEmpty(dirPath)) {
            throw new IllegalArgumentException("Empty directory pathname.");
        }

        if (!exists(dirPath)) {
            boolean isCreat = new File(dirPath).mkdirs();
            // mkdirs also returns false when another thread creates the directory between the
            // exists check and this call, and that case surfaces here as an IOException.
            if (!isCreat) {
                throw new IOException("Failed to create directory cause IOException");
            }
        } else if (isFile(dirPath)) {
            throw new IllegalArgumentException("dirPath is not a directory.");
        }

    }

    /**
     * Closes the stream; a failure is only logged.
     */
    public static void closeIoStream(Closeable stream) {
        IOUtils.close(stream);
    }
}
