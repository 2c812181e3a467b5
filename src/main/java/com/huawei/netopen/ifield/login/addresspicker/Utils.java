/*
 * Asset and window helpers for the picker: getJson reads a text asset from the chinacitydata
 * folder, and setBackgroundAlpha dims an Activity window with an overlay.
 */
package com.huawei.netopen.ifield.login.addresspicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import unnamed.Logger;

public final class Utils {
    private static final String TAG = "Utils";
    private static final int OPAQUE = 255;
    private static final float ALPHA = 0.5F;

    private Utils() {
        //Do nothing
    }

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                context.getAssets().open("chinacitydata/" + fileName), StandardCharsets.UTF_8))) {
            String line;
            // readLine strips line terminators, so lines are joined with no separator, which
            // leaves JSON content parseable as before.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On failure the error is only logged, and whatever was read so far is returned,
            // possibly an empty string.
            Logger.debug(TAG, "getJson exception:IO");
        }
        return stringBuilder.toString();
    }

    /**
     * 为窗口添加半透明黑色遮罩
     *
     * @param context 上下文
     */
    public static void setBackgroundAlpha(Context context) {
        // Requires an Activity; any other Context throws ClassCastException here.
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        Drawable drawable = new ColorDrawable(Color.BLACK);
        drawable.setBounds(0, 0, root.getWidth(), root.getHeight());
        // 255 * 0.5 = 127.5, truncated to an alpha of 127; each call adds another overlay layer,
        // so repeated calls darken the window further.
        drawable.setAlpha((int) (OPAQUE * ALPHA));
        root.getOverlay().add(drawable);
    }
}
