/*
 * Holds the state of one device, identified by a serial number fixed at construction, with
 * descriptive fields, a status and two maps of named Property and Alarm objects. Lookup helpers
 * read or update a property or alarm value by name without creating entries. getModelData flattens
 * everything into one JSON object.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Device implements IModelData {
    private static final String TAG = Device.class.getName();
    private final String sn;
    private String brand;
    private String productName;
    private String name;
    private String manufacturer;
    /**
     * Status reads "Unknow" until setStatus is called.
     */
    private String status = "Unknow";
    private Map<String, Property> properties = new HashMap<>();
    private Map<String, Alarm> alarms = new HashMap<>();

    public Device(String sn) {
        this.sn = sn;
    }

    /**
     * Returns null both when no alarm has this name and when the alarm lacks the named property,
     * so callers cannot tell the two apart.
     */
    public String getAlarmValue(String name, String property) {
        Alarm alarm = alarms.get(name);
        if (alarm == null) {
            return null;
        }
        Property alarmProperty = alarm.getProperties().get(property);
        if (alarmProperty != null) {
            return alarmProperty.getValue();
        }
        return null;
    }

    public Map<String, Alarm> getAlarms() {
        return alarms;
    }

    public String getBrand() {
        return brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    @Override
    public JSONObject getModelData() {
        // Fixed fields go in first, so later puts can overwrite them; a property named "status"
        // replaces the device status in the output. A null field such as an unset brand is left
        // out, because JSONObject.put removes a key given a null value.
        JSONObject object = new JSONObject();
        try {
            object.put("sn", sn);
            object.put("brand", brand);
            object.put("productName", productName);
            object.put("name", name);
            object.put("status", status);
        } catch (JSONException e) {
            Logger.error(TAG, "getModelData json err");
        }

        for (Property property : properties.values()) {
            try {
                object.put(property.getName(), property.getValue());
            } catch (JSONException e) {
                Logger.error(TAG, "getModelData json err 2");
            }
        }
        for (Alarm alarm : alarms.values()) {
            // Each alarm's model data is merged with the accumulated object through
            // JsonUtil.mergeAll, and its returned object is carried into the next alarm.
            object = JsonUtil.mergeAll(alarm.getModelData(), object);
        }
        return object;
    }

    public String getName() {
        return name;
    }

    public String getProductName() {
        return productName;
    }

    public Map<String, Property> getProperties() {
        return properties;
    }

    public String getPropertyValue(String name) {
        final Property property = properties.get(name);
        if (property != null) {
            return property.getValue();
        }
        return null;
    }

    public String getSn() {
        return sn;
    }

    public String getStatus() {
        return status;
    }

    /**
     * An unknown alarm name is ignored rather than creating an alarm; the update itself is left to
     * Alarm.setPropertyValue.
     */
    public void setAlarmValue(String name, String property, String value) {
        Alarm alarm = alarms.get(name);
        if (alarm == null) {
            return;
        }
        alarm.setPropertyValue(property, value);
    }

    public void setAlarms(Map<String, Alarm> alarms) {
        this.alarms = alarms;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Replaces the map reference itself, so later getPropertyValue and setPropertyValue calls act
     * on the caller's map.
     */
    public void setProperties(Map<String, Property> properties) {
        this.properties = properties;
    }

    /**
     * Only updates an existing property; a name not in the map is silently ignored.
     */
    public void setPropertyValue(String name, String value) {
        final Property property = properties.get(name);
        if (property != null) {
            property.setValue(value);
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
