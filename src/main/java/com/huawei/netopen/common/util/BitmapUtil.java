package com.huawei.netopen.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * The image file at path, or null when there is none.
     */
    public static Bitmap getLocalBitmap(String path) {
        return StringUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * The image in a Base64 text (a "data:image/...;base64," prefix is allowed), or null when it
     * holds none.
     */
    public static Bitmap getImage(String base64) {
        if (StringUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = Base64Util.decode(data);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
