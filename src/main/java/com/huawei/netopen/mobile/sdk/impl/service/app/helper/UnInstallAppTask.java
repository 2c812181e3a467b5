/*
 * Uninstalls a plugin when run. It deletes the plugin folder under the plugin directory, calls
 * clearCatchedPlugin on the PluginManager, marks the AppModule as not installed and records that
 * in the app cache, then posts a success result to the main looper. The file work happens on
 * whatever thread runs the task; only the callback moves to the main thread. The version that
 * DownloadAppCallback stored in BaseSharedPreferences is not touched here.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app.helper;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppModule;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.wrapper.AppWrapper;

import java.io.File;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

public class UnInstallAppTask implements Runnable {
    private static final String TAG = UnInstallAppTask.class.getName();

    private final FileUtil fileUtil;

    private final AppWrapper appWrapper;

    private final AppModule appModule;

    private final PluginManager pluginManager;

    private final Callback<UnInstallAppResult> callback;

    @AssistedInject
    public UnInstallAppTask(FileUtil fileUtil,PluginManager pluginManager,AppWrapper appWrapper,
                            @Assisted("callback") Callback<UnInstallAppResult> callback,
                            @Assisted("appModule") AppModule appModule){
        this.callback = callback;
        this.appModule = appModule;
        this.appWrapper = appWrapper;
        this.fileUtil = fileUtil;
        this.pluginManager = pluginManager;
    }

    @Override
    public void run() {
        Logger.info(TAG, "UnInstallAppTask %s", appModule.toJSON().toString());
        // 删除插件包文件夹
        String pluginUniqueKey = pluginManager.getPluginDir() + File.separator + appModule.getSymbolicName();
        File unzipFile = new File(pluginUniqueKey);
        fileUtil.deleteFile(unzipFile);
        pluginManager.clearCatchedPlugin();
        // 更新缓存
        appModule.setInstallStatus(false);
        appWrapper.updateCache(appModule, "uninstall");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                UnInstallAppResult result = new UnInstallAppResult();
                // success is always true; the outcome of the folder deletion is not checked.
                result.setSuccess(true);
                // A null callback is tolerated here, while DownloadAppCallback calls its callback
                // without a check.
                if (callback != null) {
                    callback.handle(result);
                }
            }
        });

    }
}
