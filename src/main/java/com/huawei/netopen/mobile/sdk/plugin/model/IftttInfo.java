package com.huawei.netopen.mobile.sdk.plugin.model;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * What a device class offers to automation rules: the triggers it raises and the actions it takes.
 */
@Getter
@Setter
public class IftttInfo {
    private Triggers triggers;

    private Map<String, Action> actions;
}
