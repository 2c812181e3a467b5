// Stand-in for a set of AGConnect remote-config values.
package com.huawei.agconnect.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class ConfigValues {
    private final Map<String, String> values;

    ConfigValues(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public boolean containKey(String key) {
        return values.containsKey(key);
    }

    public String getValueAsString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    Map<String, String> asMap() {
        return values;
    }
}
