package com.huawei.netopen.common.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    private static final String TAG = IOUtils.class.getName();

    private IOUtils() {
    }

    /**
     * Closes the stream if there is one; a failure is only logged.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.error(TAG, "close failed");
        }
    }
}
