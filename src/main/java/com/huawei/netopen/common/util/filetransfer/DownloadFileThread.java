/*
 * Runs one download on whichever thread executes it. It validates the target, opens a connection
 * through HttpTransfer, copies the body to the temp file's path, then reports the result. I/O
 * failures are caught, so they still reach the final outcome callback. A validation failure goes
 * to exception instead and ends the run.
 */
package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads config's URL into its file with the session's token and clientId (taken from the
 * params when given there). The callback gets progress (result null) about twice a second, then
 * the outcome: true, or false when the server refused or the transfer broke off.
 */
public class DownloadFileThread implements Runnable {
    private static final String TAG = DownloadFileThread.class.getName();

    private static final int BUFFER_SIZE = 8192;

    private static final long PROGRESS_INTERVAL_MS = 500L;

    private static final long MS_PER_SECOND = 1000L;

    private final HttpTransfer httpTransfer;

    private final BaseSharedPreferences baseSharedPreferences;

    private final Config<ProgressInfo, DownloadFile> config;

    @AssistedInject
    public DownloadFileThread(HttpTransfer httpTransfer, BaseSharedPreferences baseSharedPreferences,
        MobileSDKInitialCache mobileSDKInitialCache, @Assisted Config<ProgressInfo, DownloadFile> config) {
        this.httpTransfer = httpTransfer;
        this.baseSharedPreferences = baseSharedPreferences;
        this.config = config;
    }

    /**
     * A key present in params wins even when its value is null, because containsKey is tested
     * rather than the value. Only absent keys fall back to the stored preference.
     */
    private String header(String key) {
        Map<String, String> params = config.getParams();
        if (params != null && params.containsKey(key)) {
            return params.get(key);
        }
        return baseSharedPreferences.getString(key);
    }

    @Override
    public void run() {
        Callback<ProgressInfo> callBack = config.getCallBack();
        try {
            // Runs before any network work, so a rejected file costs no connection and receives no
            // outcome callback.
            config.getFileValidator().validate();
        } catch (ActionException e) {
            Logger.error(TAG, "invalid download file");
            callBack.exception(e);
            return;
        }
        File file = new File(config.getTmpFile().getFilePath());
        long total = 0L;
        long done = 0L;
        boolean isSuccess = false;
        HttpURLConnection connection = null;
        try {
            connection = httpTransfer.getHttpConnectionByProtocol(new URL(config.getUrl()));
            connection.setConnectTimeout(config.getTimeOut());
            connection.setReadTimeout(config.getTimeOut());
            connection.setRequestProperty("token", header("token"));
            connection.setRequestProperty("clientId", header("clientId"));
            int code = connection.getResponseCode();
            // Only 200 counts as success. 206 or any other status is logged and ends with false,
            // with total and done still 0.
            if (code == HttpURLConnection.HTTP_OK) {
                // Gives -1 when the server sends no length, and that -1 is passed through as the
                // total in every report.
                total = connection.getContentLengthLong();
                File parent = file.getParentFile();
                // A failed mkdirs becomes an IOException, so it ends in the same false outcome as
                // a network error.
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent.getName());
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    long start = System.currentTimeMillis();
                    long last = start;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        long now = System.currentTimeMillis();
                        // Reports at most once per 500 ms, so a quick download may finish without
                        // any progress callback.
                        if (now - last >= PROGRESS_INTERVAL_MS) {
                            last = now;
                            // The speed is the average in bytes per second since the copy began:
                            // 3,000,000 bytes after 1,500 ms gives 3,000,000 × 1000 / 1500 =
                            // 2,000,000. Here now - start is at least 500, so the division is
                            // never by zero.
                            callBack.handle(new ProgressInfo(null, total, done, done * MS_PER_SECOND / (now - start)));
                        }
                    }
                }
                isSuccess = true;
            } else {
                Logger.error(TAG, "responseCode = %s", code);
            }
        } catch (IOException e) {
            Logger.error(TAG, "download failed");
        } finally {
            if (connection != null) {
                // Disconnects whether the copy succeeded, hit a bad status or threw.
                connection.disconnect();
            }
        }
        // The outcome replaces null and the speed is 0. done still counts the bytes written on
        // failure, and a partly written file is left in place.
        callBack.handle(new ProgressInfo(isSuccess, total, done, 0L));
    }
}
