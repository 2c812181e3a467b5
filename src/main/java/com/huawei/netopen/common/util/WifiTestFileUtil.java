/*
 * Stores and reads plugin data files in a pluginsData folder placed beside the app's external
 * cache directory. getFileContent and saveContentToFile both resolve names through getFilePath,
 * which builds the folder path, rejects names whose canonical path leaves the folder, and creates
 * the file if it is absent. Failures are logged and reported as null, an empty string or false
 * rather than thrown.
 */
package com.huawei.netopen.common.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 文件内容保存工具类
 */
public final class WifiTestFileUtil {
    private static final String TAG = "FileUtils";

    /**
     * Resolved against the parent of the external cache directory, so the folder sits next to the
     * cache folder, not inside it.
     */
    private static final String PATH = "files" + File.separator + "pluginsData";

    private WifiTestFileUtil() {
    }

    private static String getAppPackageDirectory(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            Logger.error(TAG, "getExternalCacheDir null");
            return "";
        }

        String applicationPackageDirectory;
        try {
            applicationPackageDirectory = externalCacheDir.getCanonicalPath();
        } catch (IOException e) {
            Logger.error(TAG, "failed to obtain externalCacheDir");
            return "";
        }

        // Drops the last path element and appends PATH, e.g. /sdcard/Android/data/pkg/cache
        // becomes /sdcard/Android/data/pkg/files/pluginsData.
        applicationPackageDirectory = applicationPackageDirectory.substring(0, applicationPackageDirectory
                .lastIndexOf(File.separator)) + File.separator + PATH;
        File fileDir = new File(applicationPackageDirectory);
        // A failed mkdirs is only logged; the path is still returned, and any later file creation
        // in it fails and is logged.
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            Logger.error(TAG, "mkdirs fail");
        }
        return applicationPackageDirectory;
    }

    /**
     * 获取文件内容
     *
     * @param fileName 文件名
     * @return 文件内容
     */
    public static String getFileContent(Context context, String fileName) {
        String filePath = getFilePath(context, fileName);
        File file = new File(filePath);
        // getFilePath has already tried to create the file, so this is reached only when the name
        // was rejected (the empty path never exists) or creation failed; null is returned then
        // rather than empty text.
        if (!file.exists()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        try (InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), "utf-8");
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 2048)) {
            char[] buffer = new char[32];
            // Reads 32 chars at a time until read returns -1; on an IOException the text read so
            // far is still returned.
            for (int len = bufferedReader.read(buffer); len != -1; len = bufferedReader.read(buffer)) {
                builder.append(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "FileNotFoundException");
        } catch (IOException e) {
            Logger.error(TAG, "getFileContent fail cause IOException");
        }
        return builder.toString();
    }

    /**
     * 获取文件路径，如果该文件不存在则自动创建
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return 文件路径
     */
    public static String getFilePath(Context context, String fileName) {
        String folderPath = getAppPackageDirectory(context);
        String pathname = folderPath + File.separator + fileName;
        File file = new File(pathname);
        // Names such as ../x are caught here because their canonical path leaves the folder; an
        // empty path is returned and no file is created.
        if (!isInsideFolder(new File(folderPath + File.separator), file)) {
            Logger.error(TAG, "getFilePath fail cause invalid file name");
            return "";
        }
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    Logger.info(TAG, "create file success");
                }
            } catch (IOException ioe) {
                Logger.error(TAG, "getFilePath fail cause IOException");
            }
        }
        return pathname;
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();
            // The trailing separator keeps a sibling such as pluginsDataOld from passing the
            // prefix test against pluginsData.
            if (!folderPath.endsWith(File.separator)) {
                folderPath = folderPath + File.separator;
            }
            // getCanonicalPath resolves .. and symbolic links, so the real location is compared;
            // any IOException counts as outside.
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 保存文件内容
     *
     * @param filename 文件名
     * @param content  文件内容
     * @return true：更新成功 false：更新失败
     */
    public static boolean saveContentToFile(Context context, String filename, JSONObject content) {
        String filePath = getFilePath(context, filename);
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        boolean isSaved = false;
        // FileOutputStream without append truncates, so the whole file is replaced by the JSON
        // text of content.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
             BufferedWriter content4Save = new BufferedWriter(outputStreamWriter)
        ) {
            content4Save.write(content.toString());
            isSaved = true;
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "FileNotFoundException");
        } catch (IOException ioe) {
            Logger.error(TAG, "saveContentToFile fail cause IOException");
        }
        return isSaved;
    }
}
