/*
 * Builds the JSON packet used to look up a gateway, putting in only the lookup keys that carry a
 * value.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Builds the gateway lookup packet.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class FindWrapper {
    /**
     * Lombok's NonNull makes the injected constructor reject a null preferences object with a
     * NullPointerException.
     */
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Only the given keys are sent; COMMON matches MAC, SN or PPPoE account.
     */
    public static JSONObject createFindPacket(String mac, String sn, String pppoeAccount, String common) {
        JSONObject packet = new JSONObject();
        putIfPresent(packet, "MAC", mac);
        putIfPresent(packet, "SN", sn);
        putIfPresent(packet, "PPPOE_ACCOUNT", pppoeAccount);
        putIfPresent(packet, "COMMON", common);
        return packet;
    }

    private static void putIfPresent(JSONObject packet, String key, String value) {
        // A null or empty value leaves its key out entirely, so createFindPacket("AA", "", null,
        // null) gives a packet holding only MAC.
        if (value != null && !value.isEmpty()) {
            packet.put(key, value);
        }
    }
}
