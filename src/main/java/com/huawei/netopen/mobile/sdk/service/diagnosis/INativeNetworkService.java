/*
 * Every method takes only a Callback and returns nothing, so the connection info, the channel list
 * and the neighbour interference all arrive through that callback rather than as return values.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeNeighborInterferenceSourceInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWiFiChannel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;

import java.util.List;

/**
 * 手机本机Wi-Fi信息、信道与邻频干扰
 */
public interface INativeNetworkService extends Service {
    void getNativeWifiInfo(Callback<NativeWifiInfo> callback);

    void getAllWiFiChannel(Callback<List<NativeWiFiChannel>> callback);

    void getNeighborInterference(Callback<NativeNeighborInterferenceSourceInfo> callback);

    /**
     * Reports a NativeWifiInfo as well, the same type that getNativeWifiInfo delivers.
     */
    void jumpSwitchWifiPage(Callback<NativeWifiInfo> callback);
}
