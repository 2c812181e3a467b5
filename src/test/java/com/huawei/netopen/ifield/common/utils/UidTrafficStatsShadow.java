package com.huawei.netopen.ifield.common.utils;

import android.net.TrafficStats;
import android.os.Process;

import com.huawei.hms.network.httpclient.SocketTraffic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * Robolectric's TrafficStats shadow, counting the app's own traffic as Android does for its UID (Robolectric
 * answers UNSUPPORTED): the bytes that the network kit's connections received and sent. Registered for every
 * test in robolectric.properties.
 */
@Implements(TrafficStats.class)
public class UidTrafficStatsShadow extends ShadowTrafficStats {
    @Implementation
    protected static long getUidRxBytes(int uid) {
        return uid == Process.myUid() ? SocketTraffic.received() : TrafficStats.UNSUPPORTED;
    }

    @Implementation
    protected static long getUidTxBytes(int uid) {
        return uid == Process.myUid() ? SocketTraffic.sent() : TrafficStats.UNSUPPORTED;
    }
}
