/*
 * Singleton uncaught-exception handler that, once installed by init, logs the throwable, writes a
 * report of app and device details plus the full stack trace to a timestamped file in a crash
 * folder, prunes the folder named by FileUtils.crashDir to the newest ten files, then kills the
 * process. init must run before any crash because it supplies the Context that collectDeviceInfo
 * and getLogFolderPath read. saveCrashLog sets the Context itself and runs the same logging steps
 * without killing the process. The deviceInfo map is shared state that is filled on each report
 * and never cleared, so later values overwrite earlier ones.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.HomePluginModules;
import unnamed.Logger;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getName();

    /**
     * Cap on files kept by deleteOldLogFiles; with 13 files present, the 3 oldest are deleted.
     */
    private static final int MAX_LOG_COUNT = 10;

    private static final int KILL_DELAY_MS = 1000;

    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Each entry becomes one key=value header line of the report; HashMap iteration order is
     * unspecified, so the line order can vary.
     */
    private final Map<String, String> deviceInfo = new HashMap<>();

    /**
     * Set by init or saveCrashLog; collectDeviceInfo and getLogFolderPath dereference it and throw
     * NullPointerException if neither ran.
     */
    private Context context;

    /**
     * The handler installed before init, kept so a null throwable can still be passed on.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {}

    /**
     * The getPackageInfo lookup only acts as a gate: beyond the null check its result is not read,
     * and the values come from HomePluginModules and Build. A NameNotFoundException leaves the map
     * unchanged and is only logged.
     */
    private void collectDeviceInfo() {
        try {
            PackageInfo packageInfo = this.context.getPackageManager()
                    .getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = HomePluginModules.getVersionName(this.context);
                String versionCode = String.valueOf(HomePluginModules.getVersionCode(this.context));
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
                deviceInfo.put("deviceModel", Build.MODEL);
                deviceInfo.put("SDKVersion", String.valueOf(Build.VERSION.SDK_INT));
                deviceInfo.put("AndroidVersion", Build.VERSION.RELEASE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug(TAG, "collectDeviceInfo an error occur when collect package info");
        }

    }

    /**
     * Deletes by oldest last-modified time; a missing folder, a null listing or at most
     * MAX_LOG_COUNT files leave the folder untouched.
     */
    private void deleteOldLogFiles() {
        File logDir = new File(FileUtils.crashDir);
        if (!logDir.exists()) {
            Logger.info(TAG, "crash folder is no exist");
            return;
        }
        File[] files = logDir.listFiles();
        if (files == null) {
            return;
        }
        int logCount = files.length;
        if (logCount <= MAX_LOG_COUNT) {
            Logger.warn(TAG, "log file size is less then 10, current size = %s", logCount);
            return;
        }
        // After the ascending sort by last-modified time the first entries are the oldest files.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        // Count to delete, e.g. 14 files minus 10 gives 4, the first four entries after the sort.
        logCount = files.length - MAX_LOG_COUNT;
        for (int j = 0; j < logCount; ++j) {
            File f = files[j];
            // Entries gone since the listing are skipped; a failed delete is only logged and the
            // loop goes on.
            if (f.exists()) {
                if (!f.delete()) {
                    Logger.warn(TAG, "file delete fail, name =%s", f.getName());
                }
            }
        }
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Builds "<external cache dir>/crash/" with a trailing separator so a file name can be
     * appended directly. If there is no external cache dir or its canonical path can't be
     * resolved, the relative "crash/" is returned.
     */
    private String getLogFolderPath() {
        String folderName = "crash" + File.separator;
        String rootPath = null;
        try {
            File externalCacheDir = this.context.getExternalCacheDir();
            if (externalCacheDir != null) {
                rootPath = externalCacheDir.getCanonicalPath();
            }
        } catch (IOException e) {
            Logger.debug(TAG, "getLogFolderPath an exception IO");
        }
        if (null != rootPath) {
            // Avoids a doubled separator when the canonical path already ends with one, e.g. a
            // root path "/" gives "/crash/".
            if (rootPath.endsWith(File.separator)) {
                folderName = rootPath + folderName;
            } else {
                folderName = rootPath + File.separator + folderName;
            }
        }
        return folderName;
    }

    /**
     * Returns false only for a null throwable, which lets uncaughtException fall back to the
     * previous handler; for any other throwable the process is killed here before the method
     * returns.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        Logger.error(TAG, "error : %s", ex);
        collectDeviceInfo();
        saveCrashInfoToFile(ex);
        deleteOldLogFiles();
        android.os.Process.killProcess(android.os.Process.myPid());
        return true;
    }

    /**
     * Returns true only for a folder that already exists or that mkdirs creates; when
     * FileUtils.isValidFile(file, true) holds, it returns false at once and no file is written.
     */
    private boolean createLogDirectory(File file) {
        if (FileUtils.isValidFile(file, true)) return false;
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Logger.debug(TAG, "Create directory failed!");
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the file name written, or null when the folder check or file check fails or writing
     * throws; the report is the header lines followed by the stack trace, encoded as UTF-8.
     */
    private String saveCrashInfoToFile(Throwable ex) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : this.deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            stringBuilder.append(key);
            stringBuilder.append('=');
            stringBuilder.append(value);
            stringBuilder.append(System.lineSeparator());
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // The trace includes every cause.
        ex.printStackTrace(printWriter);
        // Closing flushes the PrintWriter, so the whole trace is in the StringWriter before
        // toString reads it.
        printWriter.close();
        stringBuilder.append(writer.toString());
        String strFolder = getLogFolderPath();
        File file = new File(strFolder);
        if (!createLogDirectory(file)) return null;
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH).format(new Date());
        // Adding epoch milliseconds after the second-resolution timestamp gives two crashes within
        // the same second different names.
        String fileName = "ifield-" + time + "-" + System.currentTimeMillis() + ".log";
        String filePath = strFolder + fileName;
        File logFile = new File(filePath);
        if (FileUtils.isValidFile(logFile, true)) return null;
        // try-with-resources closes the stream on success and on failure; the name is returned
        // only after write and flush both succeed.
        try (FileOutputStream fos = new FileOutputStream(strFolder + fileName)) {
            fos.write(stringBuilder.toString().getBytes(StandardCharsets.UTF_8));
            fos.flush();
            return fileName;
        } catch (FileNotFoundException e) {
            Logger.debug(TAG, "saveCrashInfo2File not found the file.");
        } catch (IOException e) {
            Logger.debug(TAG, "saveCrashInfo2File an error occur while writing file...");
        }
        return null;
    }

    /**
     * Same capture steps as handleException but without killing the process; it rebinds context,
     * so it works even if init never ran.
     */
    public void saveCrashLog(Context context, Thread thread, Throwable ex) {
        this.context = context;
        Logger.error(TAG, "error : %s", ex);
        collectDeviceInfo();
        saveCrashInfoToFile(ex);
        deleteOldLogFiles();
    }

    /**
     * Stores the context, remembers the current default handler and installs this one in its
     * place.
     */
    public void init(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A non-null throwable makes handleException kill the process itself. Delegation below
        // happens only for a null throwable with a previous handler present; otherwise the process
        // is killed after a one-second wait.
        boolean handleResult = this.handleException(ex);
        if (!handleResult && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                TimeUnit.MILLISECONDS.sleep(KILL_DELAY_MS);
            } catch (InterruptedException e) {
                Logger.debug(TAG, "exception: uncaughtException");
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }
}
