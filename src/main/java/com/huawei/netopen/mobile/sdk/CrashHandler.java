/*
 * Installs itself as the process-wide uncaught-exception handler. On a crash it writes a log file
 * with app and device details plus the stack trace, trims the crash folder to the ten newest
 * files, and kills the process. init must run before any crash, because the folder lookup and the
 * package info both read context. The single instance is created eagerly and returned by
 * getInstance. deviceInfo is filled in during uncaughtException and read by saveCrashLog in the
 * same call.
 */
package com.huawei.netopen.mobile.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.huawei.netopen.common.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 异常捕捉器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler  {

    public static final String TAG = CrashHandler.class.getName();

    /**
     * Filled on the crashing thread just before saveCrashLog. Because it is a HashMap, the order
     * of lines in the file follows map order, not insertion order.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private static CrashHandler instance = new CrashHandler();

    private Context context;

    /**
     * The handler that was installed before init. It is used only when uncaughtException receives
     * a null throwable.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        
    }

    /**
     * The internal files directory is the first choice, and a mounted external storage directory
     * replaces it. For example, "/storage/emulated/0" becomes
     * "/storage/emulated/0/linkhome/crash/" with "/" as the separator. If both lookups fail, the
     * relative path alone is returned.
     */
    private String getLogFolderPath() {
        String pathStr = "linkhome" + File.separator + "crash" + File.separator;

        String storagePath = null;
        try {
            storagePath = context.getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            Logger.error(TAG, "getLogFolderPath IOException", e);
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                storagePath = Environment.getExternalStorageDirectory().getCanonicalPath();
            } catch (IOException e) {
                Logger.error(TAG, "getLogFolderPath IOException", e);
            }
        }
        if (null != storagePath) {
            // Adds a trailing separator only when it is missing, so the path never gets a doubled
            // separator.
            storagePath = (storagePath.endsWith(File.separator)) ? storagePath : storagePath + File.separator;
            return storagePath + pathStr;
        }
        return pathStr;
    }

    private void saveCrashLog(Throwable ex) {
        final StringBuffer sb = new StringBuffer();
        for (final Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + System.lineSeparator());
        }

        // The file holds the device info lines followed by the exception and cause traces. The
        // top-level exception is also logged.
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);

        Logger.error(TAG, "", ex);
        // the exception is written to the file; its trace includes every cause
        ex.printStackTrace(printWriter);

        printWriter.close();
        sb.append(writer.toString());

        // The seconds-level timestamp plus the millisecond clock keeps file names distinct for
        // crashes within the same second.
        final String filename = "linkhome-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + "-"
                + System.currentTimeMillis() + ".log";

        final String path = getLogFolderPath();
        File dir = new File(path);
        // If the folder cannot be created, the file is skipped and only the Logger entry above
        // remains.
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.debug(TAG, "Create directory failed!!!!!!!!");
            return;
        }
        // try-with-resources closes the stream even when the write fails.
        try (FileOutputStream outputStream = new FileOutputStream(path + filename)) {
            outputStream.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            Logger.error(TAG, "not found the file.", e);
        } catch (IOException e) {
            Logger.error(TAG, "an error occured while writing file...", e);
        }
    }

    /**
     * @return CrashHandler实例
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * @param context 上下文
     */
    public final void init(Context context) {
        this.context = context;
        // Keeps the previous default handler before replacing it, so it can still be called in the
        // null-throwable case.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // Handle exceptions
        boolean handleResult = true;
        // A null throwable skips logging and cleanup and goes to the fallback below.
        if (null == ex) {
            handleResult = false;
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                if (null != pm) {
                    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                    if (null != pi) {
                        // The "" + concatenation turns a null versionName into the text "null".
                        final String versionName = "" + pi.versionName;
                        final String versionCode = "" + pi.versionCode;
                        deviceInfo.put("versionName", versionName);
                        deviceInfo.put("versionCode", versionCode);
                        deviceInfo.put("deviceModel", Build.MODEL);
                        deviceInfo.put("SDKVersion", String.valueOf(Build.VERSION.SDK_INT));
                        deviceInfo.put("AndroidVersion", Build.VERSION.RELEASE);
                    }
                }
            } catch (final PackageManager.NameNotFoundException e) {
                Logger.error(TAG, "an error occured when collect package info", e);
            }

            saveCrashLog(ex);
            Logger.debug(TAG, "start delete file");
            // delete old log files, keeping the newest 10
            File dirFile = new File(getLogFolderPath());
            if (!dirFile.exists()) {
                Logger.debug(TAG, "crash floder is no exist");
            } else {
                File[] files = dirFile.listFiles();
                if (null != files) {
                    // Files are sorted oldest first by modification time. With 13 files, for
                    // example, the first 3 are deleted, leaving the 10 newest, including the log
                    // just written.
                    if (files.length > 10) {
                        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
                        final int deleteNums = files.length - 10;
                        Logger.debug(TAG, "delete crash file size = " + deleteNums);
                        for (int number = 0; number < deleteNums; ++number) {
                            File file = files[number];
                            String path = file.getPath();
                            if (file.exists() && !file.delete()) {
                                Logger.debug(TAG, "file delete fail, path =" + path);
                            }
                        }
                    } else {
                        Logger.debug(TAG, "log file size is less then 10, cuttren size = " + files.length);
                    }
                }
            }

            // For a non-null throwable the process ends here, so the code below runs only when ex
            // is null.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        // handleResult is false at this point. So the one-second wait and kill happen only when no
        // previous handler was saved; otherwise the previous handler is called.
        if (handleResult || null == defaultHandler) {
            try {
                TimeUnit.MILLISECONDS.sleep(1000L);
            } catch (InterruptedException e) {
                Logger.error(TAG, "error : ", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            defaultHandler.uncaughtException(thread, null);
            Logger.debug(TAG, "THE END");
        }
    }
}
