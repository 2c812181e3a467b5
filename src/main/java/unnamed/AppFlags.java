package unnamed;

import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.Collections;
import java.util.List;

/**
 * What the Wi-Fi screens offer for the present session.
 */
public final class AppFlags {
    /**
     * AP device types whose traffic the gateway does not report (third-party routers).
     */
    public static final List<String> UNSUPPORTED_TRAFFIC_TYPES = Collections.singletonList("Router");

    private AppFlags() {
    }

    /**
     * Chosen rule: the radio settings (channel, mode, bandwidth, power) are offered on the
     * gateway's own network, after a local login.
     */
    public static boolean isAdvancedEnabled() {
        return BaseApplication.getInstance().isLocalLogin();
    }
}
