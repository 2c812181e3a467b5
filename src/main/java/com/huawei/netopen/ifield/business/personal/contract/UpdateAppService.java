/*
 * Downloads an APK from the URL in the start intent, showing progress in a notification and
 * reporting state to a ResultReceiver taken from the same intent. Each start with an intent runs
 * one AsyncTask. onPreExecute posts a silent progress notification; the background step streams
 * the file to FileUtils.apkPath and publishes whole-percent progress. onProgressUpdate updates
 * that notification and sends a "loading" state. onPostExecute stops the service. When the
 * download is complete and the APK's signature fingerprint matches the app's, it launches the
 * installer; otherwise it posts a failure notification and sends the failed state. The
 * resultReceiver field is shared by the service and the task.
 */
package com.huawei.netopen.ifield.business.personal.contract;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;

import unnamed.AppSignatureUtils;
import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.StringUtils;

public class UpdateAppService extends Service {
    // 服务和Activity之间的通信
    public static final int RESULT_RECEIVER_CODE = 8344;

    // 要传的数据key常量
    public static final String KEY_RECEIVER = "receiver";

    /**
     * Bundle key for the state string, either "loading" or STATE_FAILED.
     */
    public static final String KEY_STATE = "state";

    /**
     * Bundle key for the percentage, 0..100; failures send 0.
     */
    public static final String KEY_PROGRESS = "progress";

    public static final String STATE_FAILED = "failed";

    /**
     * Every notification posted here uses this single id, so progress and failure replace one
     * another.
     */
    private static final int NOTIFICATION_ID = 0;

    /**
     * Channel id used for all notifications on Android O and later.
     */
    private static final String CHANNEL_ID = "com.huawei.netopen.ifield_channel_name";

    private static final String CHANNEL_NAME = "com.huawei.netopen.ifield";

    private static final String KEY_TITLE = "title";

    private static final String TAG = UpdateAppService.class.getName();

    /**
     * Set on each start that has an intent and read by sendState at send time, so a later start
     * replaces the receiver of a download that is still running; when the intent has no receiver
     * it is null and nothing is sent.
     */
    ResultReceiver resultReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 下载最新APK
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // A missing URL still starts the task, which then returns false and takes the failure
            // path. Progress and result callbacks are posted to the main thread, so they run after
            // this method has stored the receiver.
            new ApkDownloadTask(url).execute();

            // 获取Intent的Receiver
            resultReceiver = intent.getParcelableExtra(KEY_RECEIVER);
        } else {
            // A null intent starts no download.
            intent = new Intent();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载APK并进行证书校验
     *
     */
    public class ApkDownloadTask extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Used for both the connect timeout and the read timeout.
         */
        private static final int TIMEOUT_MS = 30000;

        private static final String KEY_CONTENT = "content";

        private static final String KEY_SOUND = "sound";

        private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

        private final String url;

        /**
         * Built in onPreExecute with the progress view, changed in place by onProgressUpdate and
         * replaced in onPostExecute.
         */
        private Notification notification;

        ApkDownloadTask(String url) {
            this.url = url;
        }

        @Override
        protected Boolean doInBackground(Void... elems) {
            return downloadApk();
        }

        /**
         * Returns true only for a non-empty URL, an HTTP 200 reply, a positive content length, and
         * exactly that many bytes written.
         */
        private boolean downloadApk() {
            if (StringUtils.isEmpty(url)) {
                return false;
            }

            boolean complete = false;
            HttpURLConnection con = null;
            try {
                URL httpUrl = new URL(url);
                con = openConnection(httpUrl);

                con.setConnectTimeout(ApkDownloadTask.TIMEOUT_MS);
                con.setReadTimeout(TIMEOUT_MS);
                con.setRequestProperty("Connection", "Keep-Alive");
                con.connect();

                if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }

                // getContentLength returns -1 when the length is unknown or does not fit in an
                // int, so such replies count as failures.
                long fileLength = con.getContentLength();
                if (fileLength <= 0) {
                    return false;
                }

                // getDownloadFile first removes any earlier APK; its failures throw
                // ActionException, which the catch below handles.
                try (OutputStream os = FileUtils.openOutputStream(getDownloadFile().getCanonicalPath());
                     InputStream is = con.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    int length;
                    long total = 0;
                    int progress = 0;
                    int lastProgress = 0;

                    length = is.read(buffer);
                    while (length != -1) {
                        os.write(buffer, 0, length);
                        total += length;

                        length = is.read(buffer);

                        // Computed in long to avoid overflow. Example: fileLength 200000 and total
                        // 51200 give 25. A value is published only after at least one more point
                        // since the last one, so there are at most about 100 updates.
                        progress = (int) (total * 100 / fileLength);
                        if (progress - lastProgress >= 1) {
                            lastProgress = progress;
                            publishProgress(progress);
                        }
                    }

                    // An early end of the stream leaves total below fileLength and the result
                    // false.
                    complete = fileLength == total;
                }
                return complete;
            } catch (IOException | ActionException | NoSuchAlgorithmException | KeyManagementException e) {
                // Failures are only logged, and the method returns whatever complete holds at that
                // point.
                Logger.debug(TAG, "Download failed");
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            return complete;
        }

        /**
         * Deletes the previous file, checks the path with FileUtils and creates the parent
         * directories. A failed mkdirs is only logged, so the output stream then fails to open.
         */
        private File getDownloadFile() throws ActionException {
            File downloadFile = new File(FileUtils.apkPath);

            if (downloadFile.exists() && !downloadFile.delete()) {
                throw new ActionException("delete file " + FileUtils.apkPath + "failed");
            }

            if (!FileUtils.isValidFileWithChecks(downloadFile, false, false)) {
                throw new ActionException("isCheckFileValid failed");
            }

            if (downloadFile.getParentFile() != null
                    && !downloadFile.getParentFile().exists()
                    && !downloadFile.getParentFile().mkdirs()) {
                Logger.warn(TAG, "downloadFile.getParentFile fail");
            }

            return downloadFile;
        }

        private HttpURLConnection openConnection(URL httpUrl)
                throws IOException, NoSuchAlgorithmException, KeyManagementException {
            HttpURLConnection con;
            // The scheme is compared ignoring case; any scheme other than https gets a plain
            // connection.
            boolean ssl = "https".equalsIgnoreCase(httpUrl.getProtocol());
            if (ssl) {
                con = (HttpsURLConnection) httpUrl.openConnection();

                RestUtil restUtil = ServiceManager.getNetworkConfig().getRestUtil();
                // The TLS protocol name and the cipher list come from the RestUtil configuration.
                SSLContext sslContext = SSLContext.getInstance(restUtil.getProperty("sslProtocolsVersion"));
                // From Android O the strong SecureRandom is used for the TLS context; older
                // versions use the default generator.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    sslContext.init(null,
                            new TrustManager[] {ServiceManager.getNetworkConfig().getTrustManager()},
                            SecureRandom.getInstanceStrong());
                } else {
                    sslContext.init(null,
                            new TrustManager[] {ServiceManager.getNetworkConfig().getTrustManager()},
                            new SecureRandom());
                }
                String[] supported = restUtil.getProperty("cipherSuites").split(",");
                SSLEngine sslEngine = sslContext.createSSLEngine();
                sslEngine.setEnabledCipherSuites(supported);
                ((HttpsURLConnection) con)
                        .setSSLSocketFactory(
                                new CustomSslSocketFactory(sslContext.getSocketFactory(), restUtil));
                ((HttpsURLConnection) con)
                        .setHostnameVerifier(ServiceManager.getNetworkConfig().getHostnameVerifier());
            } else {
                con = (HttpURLConnection) httpUrl.openConnection();
            }
            return con;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // 停止服务运行
            stopSelf();

            // On success, the installer intent is first given a file Uri for the pending intent.
            if (result) {
                Intent authorizeIntent = new Intent();
                authorizeIntent.setAction(Intent.ACTION_VIEW);
                File downloadFile = new File(FileUtils.apkPath);

                authorizeIntent.setDataAndType(Uri.fromFile(downloadFile), APK_MIME_TYPE);
                PendingIntent pendingActivity = PendingIntent.getActivity(getApplicationContext(), 0,
                        authorizeIntent,
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? 0 : PendingIntent.FLAG_IMMUTABLE);

                // 下载成功
                NotificationManager manager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                manager.notify(NOTIFICATION_ID, notification);

                // 启动安装Apk的Activity
                Map<String, Object> map = new HashMap<>();
                map.put(KEY_TITLE, getString(R.string.app_name));
                map.put(KEY_CONTENT, getString(R.string.download_successed));
                map.put(KEY_SOUND, true);
                notification = buildNotification(null, manager, pendingActivity, map);

                // The installer is started only when the downloaded APK's SHA-256 fingerprint
                // equals the app's. A mismatch deletes the file and continues to the failure
                // notification below.
                if (matchesAppSignature(UpdateAppService.this.getApplicationContext(), FileUtils.apkPath)) {
                    Uri apkUri;
                    // From Android N a file Uri cannot be shared with another app, so a
                    // FileProvider content Uri with read permission is used instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        apkUri = FileProvider.getUriForFile(UpdateAppService.this,
                                "com.huawei.linkhome.assistant.fileprovider", downloadFile);
                        authorizeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        authorizeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        authorizeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        apkUri = Uri.fromFile(downloadFile);
                    }
                    authorizeIntent.setDataAndType(apkUri, APK_MIME_TYPE);
                    ActivityNavigator.startImplicitActivity(UpdateAppService.this, authorizeIntent);
                    // The download notification is removed once the installer has been launched.
                    manager.cancel(NOTIFICATION_ID);
                    // Returning here skips the failure path.
                    return;
                }
                FileUtils.deleteFile(FileUtils.apkPath);
                Logger.debug(TAG, "checkCertificateFingerprint failed");
            }

            // Reached when the download failed or the signature did not match; tapping the
            // notification opens the home screen.
            Intent notifyIntent = ActivityNavigator.createHomeIntent(getApplicationContext());
            PendingIntent pendingActivity = PendingIntent.getActivity(getApplicationContext(),
                    0,
                    notifyIntent,
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? 0 : PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Map<String, Object> map = new HashMap<>();
            map.put(KEY_TITLE, getString(R.string.app_name));
            map.put(KEY_CONTENT, getString(R.string.download_failed));
            map.put(KEY_SOUND, true);

            // The receiver gets the failed state with progress 0.
            sendState(STATE_FAILED, 0);
            notification = buildNotification(null, manager, pendingActivity, map);
            manager.notify(NOTIFICATION_ID, notification);
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            super.onProgressUpdate(progresses);

            if (notification != null) {
                // Example: the value 25 shows "25%" and fills the bar to 25 out of 100.
                notification.contentView.setTextViewText(R.id.notificationPercent, progresses[0] + "%");
                notification.contentView.setProgressBar(R.id.notificationProgress, 100, progresses[0], false);
                NotificationManager manager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                manager.notify(NOTIFICATION_ID, notification);
            }
            // Sent on every published step, even when there is no notification.
            sendState("loading", progresses[0]);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the download starts: a custom view at 0%, no sound
            // and no tap action.
            super.onPreExecute();
            NotificationManager manager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_item_update);
            remoteViews.setTextViewText(R.id.notificationTitle, getString(R.string.downloading));
            remoteViews.setTextViewText(R.id.notificationPercent, "0%");
            remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
            Map<String, Object> map = new HashMap<>();
            map.put(KEY_TITLE, "");
            map.put(KEY_CONTENT, "");
            map.put(KEY_SOUND, false);
            notification = buildNotification(remoteViews, manager, null, map);
            manager.notify(NOTIFICATION_ID, notification);
        }

        /**
         * 构建弹框
         *
         * @param remoteViews 弹框视图
         * @param manager 通知管理器
         * @param pendingActivity 代表意图(Intent)及其最终要执行的操作
         * @param map 数据集
         */
        private Notification buildNotification(
                RemoteViews remoteViews,
                NotificationManager manager,
                PendingIntent pendingActivity,
                Map<String, Object> map) {
            // The map must hold all three keys; a missing KEY_SOUND fails when the value is
            // unboxed to boolean.
            String contentTitle = (String) map.get(KEY_TITLE);
            String contentText = (String) map.get(KEY_CONTENT);
            boolean sound = (boolean) map.get(KEY_SOUND);
            Notification locatNotification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //  创建通知通道 属性：渠道id, 渠道名称, 重要性
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
                Notification.Builder builder =
                        new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                                .setSmallIcon(R.mipmap.ic_launcher);

                // 是否伴随声音提示
                if (!sound) {
                    // Progress notifications use a channel without sound.
                    notificationChannel.setSound(null, null);
                } else {
                    builder.setAutoCancel(true);
                }
                // 通知管理器创建通道
                manager.createNotificationChannel(notificationChannel);

                // Without a custom view, the title and text are shown instead.
                if (null == remoteViews) {
                    builder.setContentTitle(contentTitle).setContentText(contentText);
                } else {
                    builder.setCustomContentView(remoteViews);
                }

                if (pendingActivity != null) {
                    builder.setContentIntent(pendingActivity);
                }

                locatNotification = builder.build();
            } else {
                Notification.Builder builder =
                        new Notification.Builder(getApplicationContext()).setSmallIcon(R.mipmap.ic_launcher);
                if (null == remoteViews) {
                    builder.setContentTitle(contentTitle).setContentText(contentText);
                }
                if (!sound) {
                    builder.setSound(null);
                } else {
                    builder.setAutoCancel(true);
                }
                if (pendingActivity != null) {
                    builder.setContentIntent(pendingActivity);
                }
                locatNotification = builder.build();

                // Before Android O the custom view is assigned directly to the built notification.
                if (null != remoteViews) {
                    locatNotification.contentView = remoteViews;
                }
            }
            return locatNotification;
        }

        /**
         * Sends nothing when no receiver was supplied; otherwise it sends RESULT_RECEIVER_CODE
         * with the state bundle.
         */
        private void sendState(String state, int progress) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_STATE, state);
            bundle.putInt(KEY_PROGRESS, progress);
            if (null != resultReceiver) {
                resultReceiver.send(RESULT_RECEIVER_CODE, bundle);
            }
        }

        /**
         * 校验签名
         */
        private void verifyCertificate(Context context, String apkFilePath) {
            // Deletes the APK at the given path when its fingerprint does not match the app's.
            if (!matchesAppSignature(context, apkFilePath)) {
                FileUtils.deleteFile(apkFilePath);
                Logger.debug(TAG, "checkCertificateFingerprint failed");
            }
        }

        private boolean matchesAppSignature(Context context, String apkFilePath) {
            String appFingerprint = AppSignatureUtils.getAppSha256(context);
            String apkSha256 = AppSignatureUtils.getApkSha256(apkFilePath);
            // Both fingerprints must be non-empty and equal ignoring case; an empty value on
            // either side counts as a mismatch.
            return !TextUtils.isEmpty(appFingerprint)
                    && !TextUtils.isEmpty(apkSha256)
                    && appFingerprint.equalsIgnoreCase(apkSha256);
        }
    }
}
