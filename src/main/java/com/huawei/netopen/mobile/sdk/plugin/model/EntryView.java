package com.huawei.netopen.mobile.sdk.plugin.model;

import lombok.Getter;
import lombok.Setter;

/**
 * How a device class is shown: its icons and the plugin pages for control, status and guide.
 */
@Getter
@Setter
public class EntryView {
    private String icon;

    private String iconOffline;

    private String deviceControlEntry;

    private String deviceStatusEntry;

    private String deviceGuideEntry;

    private String deviceStatusInfoResource;
}
