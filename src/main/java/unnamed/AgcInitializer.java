package unnamed;

import android.content.Context;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;

/**
 * Initialises AGConnect (remote config) with the application context.
 */
public final class AgcInitializer {
    private AgcInitializer() {
    }

    public static void init(Context context) {
        if (context != null) {
            AGConnectConfig.initialize(context.getApplicationContext());
        }
    }
}
