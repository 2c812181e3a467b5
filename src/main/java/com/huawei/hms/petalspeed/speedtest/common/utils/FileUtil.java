/*
 * File helpers rooted at the app-specific external files directory, taken from AppContextHolder's
 * Context. The path getters return null when no context is set or that directory is unavailable.
 * saveFile copies a stream into a file, and the delete helpers report success as a boolean. I/O
 * errors in saveFile and closeQuietly are logged, not thrown.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class FileUtil {
    public static final int INVALID_VALUE = -1;

    public static final String TAG = "FileUtil";

    public static File getAppFilesDir() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return null;
        }
        // getExternalFilesDir(null) returns null when shared storage is unavailable, and every
        // method here that calls this one passes that null on.
        return context.getExternalFilesDir(null);
    }

    public static void closeQuietly(OutputStream os) {
        if (os == null) {
            return;
        }
        try {
            os.close();
        } catch (IOException e) {
            LogManager.logVerbose(TAG, e.getLocalizedMessage());
        }
    }

    public static File getRootDir() {
        File file = getAppFilesDir();
        if (file == null) {
            return null;
        }
        // The "/" child resolves to the same path as the files directory itself.
        return new File(file, "/");
    }

    public static File getApkDir() {
        File file = getAppFilesDir();
        if (file == null) {
            return null;
        }
        return new File(file, "speed/apk");
    }

    public static void saveFile(InputStream inputStream, File filePath) {
        byte[] buffer;
        FileOutputStream os = null;
        try {
            // Sizes the buffer from available() and reads until end of stream. The caller keeps
            // ownership of inputStream; it is not closed here.
            int size = inputStream.available();
            buffer = new byte[Math.max(size, 8192)];
            int len = inputStream.read(buffer);
            if (len == FileUtil.INVALID_VALUE) {
                // An empty stream is rejected before the output file is opened, so no empty file
                // is created.
                throw new EOFException();
            }
            os = new FileOutputStream(filePath);
            while (len != FileUtil.INVALID_VALUE) {
                os.write(buffer, 0, len);
                len = inputStream.read(buffer);
            }
        } catch (IOException e) {
            // Errors, including an empty stream, are only logged and the method returns normally.
            // A failure partway through the copy can leave a partial file.
            LogManager.logError(TAG, "saveFile IOException: " + e.getMessage());
        } finally {
            closeQuietly(os);
        }
    }

    public static boolean deleteRecursively(File file) {
        // Deletes children depth-first before the directory itself. The first child that cannot be
        // deleted stops the walk with false and leaves its later siblings in place.
        if (file.isDirectory()) {
            String[] fileNames = file.list();
            if (fileNames != null) {
                for (String filename : fileNames) {
                    File child = new File(file, filename);
                    if (!deleteRecursively(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String filePath) {
        boolean result = true;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        // A path that does not exist counts as already deleted and returns true. A directory is
        // removed only when empty, since File.delete does not recurse.
        if (file.exists()) {
            result = file.delete();
        }
        return result;
    }

    public static List<String> listFiles(String srcPath) {
        File basePath = getAppFilesDir();

        if (basePath == null || TextUtils.isEmpty(srcPath)) {
            return null;
        }

        File logDir = new File(basePath, srcPath);
        String[] fileNames = logDir.list();
        // A missing or unreadable directory and an empty one both return null, never an empty
        // list.
        if (fileNames == null || fileNames.length == 0) {
            return null;
        }
        return Arrays.asList(fileNames);
    }

    public static File getFile(String fileName) {
        File file = getAppFilesDir();
        if (file == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // Builds the path only; the file is neither checked nor created.
        return new File(file, fileName);
    }
}
