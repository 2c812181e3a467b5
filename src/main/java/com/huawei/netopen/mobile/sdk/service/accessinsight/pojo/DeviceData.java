/*
 * Flat snapshot of one device with Lombok accessors, where every field, including times, rates,
 * power and traffic, is held as a string.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceData
{
    private String mac;
    
    private String deviceName;
    
    private String ip;
    
    private String parentApMac;
    
    private String connectInterface;
    
    /**
     * Kept as a string rather than a boolean, so the text supplied is stored unchanged.
     */
    private String isAp;
    
    private String deviceType;
    
    private String state;
    
    private String lastOnlineTime;
    
    private String lastOfflineTime;
    
    private String onlineDuration;
    
    private String upLinkNegotiationRate;
    
    private String downLinkNegotiationRate;
    
    private String transmitPower;
    
    private String uplinkWifiBand;
    
    private String uploadTraffic;
    
    private String downloadTraffic;
}
