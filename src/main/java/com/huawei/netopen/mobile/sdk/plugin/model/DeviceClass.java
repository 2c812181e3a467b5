package com.huawei.netopen.mobile.sdk.plugin.model;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * A class of smart home device in a plugin's device model.
 */
@Getter
@Setter
public class DeviceClass {
    private String name;

    private EntryView view;

    private Map<String, Property> properties;

    private Map<String, Alarm> alarms;

    private Map<String, Action> actions;

    private IftttInfo iftttInfo;
}
