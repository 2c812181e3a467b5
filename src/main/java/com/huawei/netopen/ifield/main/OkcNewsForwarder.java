package com.huawei.netopen.ifield.main;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.ifield.main.entity.OkcDeviceEntity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.message.MessageHandle;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

import java.util.Arrays;
import java.util.List;

/**
 * Hands the cloud's one-key-connect push messages on as the local broadcast that WaitingInstallationActivity's
 * OkcNewsReceiver listens for. The message params carry the device as the gateway's OKC list does; the entity
 * holds it the way the receiver reads it back (name = MAC, ipAddress = type, serialNumber = kind, mac = band).
 */
public class OkcNewsForwarder implements MessageHandle {
    private static final List<String> OKC_EVENTS =
            Arrays.asList("WLAN_OKC_FOUND", "WLAN_OKC_SUCCESS", "WLAN_OKC_FAILED", "EXTERNAP_ONLINE");

    @Override
    public void handleMessage(MessageData messageData) {
        if (messageData == null || !OKC_EVENTS.contains(messageData.getCmdType())) {
            return;
        }
        OKCDevInfo device = new OKCDevInfo(FastJsonAdapter.parseObject(messageData.getMsgContent().getParams()));
        OkcDeviceEntity entity = new OkcDeviceEntity();
        entity.setEventType(messageData.getCmdType());
        entity.setName(device.getMacAddr());
        entity.setIpAddress(device.getType());
        entity.setSerialNumber(device.getKind());
        entity.setMac(device.getBind());
        Intent intent = new Intent("intent.action.okc.news.Entity").putExtra("intent_key_okc.Entity", entity);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }
}
