/*
 * Holds an action parameter's name, current value, raw attributes and allowed values. getMetadata
 * turns the attributes plus the value into one flat JSON object.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import com.huawei.netopen.common.util.IMetadata;
import com.huawei.netopen.common.util.Logger;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parameter of a device action: its value, raw attributes and allowed values.
 */
@Getter
@Setter
public class Parameter implements IMetadata, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    private String value;

    private Map<String, String> extend;

    private List<PropertyEnum> enumList;

    public Parameter(String name) {
        this.name = name;
    }

    /**
     * The raw attributes, with the parameter's value as "value".
     */
    @Override
    public JSONObject getMetadata() {
        JSONObject metaData = new JSONObject();
        try {
            if (extend != null) {
                for (Map.Entry<String, String> entry : extend.entrySet()) {
                    metaData.put(entry.getKey(), entry.getValue());
                }
            }
            // Written after the attributes, so a raw attribute named value is replaced by the
            // current value; a null value removes the key, including any copied one.
            metaData.put("value", value);
        } catch (JSONException e) {
            // On error the object built so far is returned.
            Logger.error(Parameter.class.getName(), "getMetadata is fail");
        }
        return metaData;
    }
}
