/*
 * Receives progress for a plugin download and turns it into InstallAppResult reports for the
 * caller's callback, installing the plugin once the download succeeds. A ProgressInfo with a null
 * result is an intermediate speed update. A true result unzips <plugin dir>/<symbolic name>.zip
 * into a temporary folder, moves it over the plugin folder, marks the AppModule installed, updates
 * the app cache and records the plugin version. A false result just reports a finished,
 * unsuccessful result. Every report to the caller is posted to the Android main looper, so the
 * caller's callback runs on the main thread whatever thread delivers progress.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app.helper;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.common.util.filetransfer.ProgressInfo;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;

import java.io.File;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

/**
 * SDK回调工具
 */
public class DownloadAppCallback implements Callback<ProgressInfo> {
    private static final String TAG = DownloadAppCallback.class.getName();

    private final ZipUtil zipUtil;

    private final FileUtil fileUtil;

    private final AppWrapper appWrapper;

    private final AppModule appModule;

    private final PluginManager pluginManager;

    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * The caller's callback; it receives speed updates, the final result, an unzip failure or a
     * forwarded exception, always on the main thread.
     */
    private final Callback<InstallAppResult> callback;

    @AssistedInject
    public DownloadAppCallback(FileUtil fileUtil, ZipUtil zipUtil, AppWrapper appWrapper, PluginManager pluginManager,
                               BaseSharedPreferences baseSharedPreferences,
                               @Assisted("callback") Callback<InstallAppResult> callback,
                               @Assisted("appModule") AppModule appModule) {
        this.callback = callback;
        this.appModule = appModule;
        this.zipUtil = zipUtil;
        this.fileUtil = fileUtil;
        this.appWrapper = appWrapper;
        this.pluginManager = pluginManager;
        this.baseSharedPreferences = baseSharedPreferences;
    }

    private void reportException(ActionException exception) {
        callback.exception(exception);
    }

    private void reportResult(InstallAppResult result) {
        callback.handle(result);
    }

    private void reportUnzipFailure() {
        callback.exception(new ActionException("HomeGatewayService.sdk.unzipFailed"));
    }

    private void reportFinalResult(InstallAppResult result) {
        callback.handle(result);
    }

    // 更新到预置目录
    private boolean updateApplicationFile(String decFilePath, String fileName) {
        // Returns true only when the unzipped folder ends up at decFilePath. If a plugin folder
        // already exists, it is replaced only by a non-empty unzipped directory; otherwise the
        // temporary folder is deleted and the existing plugin stays. With no existing folder, the
        // temporary one is renamed without an emptiness check.
        File decFile = new File(decFilePath);
        File file = new File(fileName);
        if (decFile.exists()) {
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    // The old folder is removed first because File.renameTo onto an existing
                    // directory can fail. If the rename then fails, no plugin folder remains at
                    // this path.
                    fileUtil.deleteFile(decFile);
                    if (!file.renameTo(decFile)) {
                        Logger.error(TAG, "Rename file error, fileName = %s", file.getName());
                        return false;
                    }
                } else {
                    fileUtil.deleteFile(file);
                    return false;
                }
            } else {
                fileUtil.deleteFile(file);
                return false;
            }
        } else {
            if (!file.renameTo(decFile)) {
                Logger.error(TAG, "Rename file error, fileName = %s", file.getName());
                return false;
            }
        }
        return true;
    }

    @Override
    public void exception(ActionException exception) {
        // Failures reported by the downloader are passed through unchanged, but on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> reportException(exception));
    }

    @Override
    public void handle(ProgressInfo progress) {
        // A null result means the download is still running, so only the speed is reported and the
        // result's finish flag is left unset.
        if (progress.getResult() == null) {
            InstallAppResult result = new InstallAppResult();
            result.setSpeed(progress.getSpeed());
            new Handler(Looper.getMainLooper()).post(() -> reportResult(result));
            return;
        }
        if (progress.getResult()) {
            // 解压插件包
            String decFilePath = pluginManager.getPluginDir() + File.separator + appModule.getSymbolicName();
            // For plugin dir "/data/plugins" and symbolic name "a" this gives
            // "/data/plugins/a_temp/". The archive is read from "/data/plugins/a.zip" and the
            // final folder is "/data/plugins/a".
            String tempFilePath = decFilePath + "_temp" + File.separator;
            File unzipFile = new File(tempFilePath);
            // Clearing leftovers from an earlier attempt keeps stale files from mixing with the
            // new unzip.
            if (fileUtil.exists(tempFilePath)) {
                fileUtil.deleteFile(unzipFile);
            }
            zipUtil.unzip(decFilePath + ".zip", tempFilePath);
            // On failure the method returns without a final InstallAppResult; the caller only sees
            // the unzipFailed exception.
            if (!updateApplicationFile(decFilePath, tempFilePath)) {
                new Handler(Looper.getMainLooper()).post(() -> reportUnzipFailure());
                return;
            }
            // The module state is set before updateCache, so the cache records it as installed
            // with no pending upgrade.
            appModule.setInstallStatus(true);
            appModule.setNeedUpgrade(false);
            appWrapper.updateCache(appModule, "install");
            pluginManager.clearCatchedPlugin();
            // Storing the version under the account id and symbolic name is what makes a later
            // isPluginNeedUpdate with the same version return false.
            baseSharedPreferences.setStringByName(pluginManager.getAccountId(), appModule.getSymbolicName(),
                    appModule.getPluginVersion());
        }
        InstallAppResult result = new InstallAppResult();
        // success mirrors the download outcome, so a failed download ends with success false and
        // finish true.
        result.setSuccess(progress.getResult());
        result.setFinish(true);
        new Handler(Looper.getMainLooper()).post(() -> reportFinalResult(result));
    }
}
