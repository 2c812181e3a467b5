// Stand-in for the HMS network kit entry point (not served by any registry): HttpClient runs on okhttp, so
// there is nothing to set up beyond keeping the application context.
package com.huawei.hms.network;

import android.content.Context;

public final class NetworkKit {
    private static Context appContext;

    private NetworkKit() {
    }

    public static synchronized void init(Context context, Object callback) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return appContext;
    }
}
