/*
 * Loads an app's icon as a Bitmap, reading it from a PNG in the plugin disk cache when that file
 * exists and otherwise fetching it from the app service. A fetched icon arrives as a Base64
 * string, is decoded and written to the cache file, and is then read back from disk for the
 * caller. Cache-hit results reach the callback synchronously, while downloaded ones arrive later
 * through the service callback.
 */
package com.huawei.netopen.ifield.business.tool.domain;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BitmapUtil;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppIcon;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Logger;
import unnamed.PrivacyUtils;
import java.util.function.Consumer;
import unnamed.ServiceManager;

public class AppIconLoader {
    private static final String TAG = "d";

    /**
     * Computed once when the class loads, so every loader shares the same cache folder under the
     * plugin disk dir.
     */
    private static final String cacheDir =
            ServiceManager.getSdkService().getPluginService().getDiskDir() + File.separator + "cache";

    private String appId;

    private String imageName;

    public AppIconLoader(@NonNull String appId, @NonNull String imageName) {
        this.appId = appId;
        this.imageName = imageName;
    }

    /**
     * The path depends only on imageName, so loaders built with the same image name read and write
     * the same file.
     */
    private String getImageFilePath() {
        return cacheDir + File.separator + imageName + ".png";
    }

    @Nullable
    public Bitmap getLocalBitmap() {
        String filePath = getImageFilePath();
        return BitmapUtil.getLocalBitmap(filePath);
    }

    /**
     * 获取用于显示的Bitmap，如果本地缓存有则从存储中取并返回给调用者，否则从服务端下载并在完成时返回给调用端。
     *
     * @param callback 本地或下载完毕的图片回调
     */
    public void loadBitmap(@NonNull Consumer<Bitmap> callback) {
        String filePath = getImageFilePath();
        File file = new File(filePath);
        // On a cache hit the callback runs right away on the caller's thread and no request is
        // made.
        if (file.exists()) {
            callback.accept(BitmapUtil.getLocalBitmap(filePath));
            return;
        }
        List<String> appIds = new ArrayList<>(Collections.singletonList(appId));
        ServiceManager.getAppService().getAppImage(appIds, new CallbackTypes.EmptyCallback<List<AppIcon>>() {
            @Override
            public void handle(List<AppIcon> appIcons) {
                if (appIcons != null && !appIcons.isEmpty()) {
                    // Only the first returned icon is used, even though the response is a list.
                    byte[] img = Base64Util.decode(appIcons.get(0).getImageString());
                    // 保存到本地
                    PrivacyUtils privacyUtils = new PrivacyUtils();
                    boolean success = privacyUtils.writeBytesToFile(img, file.getName(), file.getParent());
                    // The callback runs only after the file is written; a failed write, an empty
                    // response or an exception leaves it uncalled.
                    if (success) {
                        callback.accept(BitmapUtil.getLocalBitmap(filePath));
                    }
                } else {
                    Logger.debug(TAG, "getAppImage error,appIcon is null");
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getBitmapLocalPath error:%s", e.toString());
            }
        });
    }
}
