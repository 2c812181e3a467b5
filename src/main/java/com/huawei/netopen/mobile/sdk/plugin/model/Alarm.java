/*
 * Holds a named device alarm with its properties. setPropertyValue updates only properties already
 * in the map, and getModelData reports their values as a JSON object keyed by the alarm name.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import com.huawei.netopen.common.util.Logger;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An alarm a smart home device raises, with the properties it reports.
 */
@Getter
@Setter
public class Alarm implements IModelData, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    private final String description;

    private String title;

    /**
     * The order properties are added in is the order getModelData visits them.
     */
    private Map<String, Property> properties = new LinkedHashMap<>();

    public Alarm(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public void setPropertyValue(String property, String value) {
        // A property name not in the map is ignored; nothing is added.
        Property target = properties.get(property);
        if (target != null) {
            target.setValue(value);
        }
    }

    /**
     * {name: {propertyName: value, ...}}.
     */
    @Override
    public JSONObject getModelData() {
        JSONObject result = new JSONObject();
        JSONObject values = new JSONObject();
        try {
            for (Property property : properties.values()) {
                values.put(property.getName(), property.getValue());
            }
            result.put(name, values);
        } catch (JSONException e) {
            Logger.error(Alarm.class.getName(), "getModelData has JSONException");
        }
        return result;
    }
}
