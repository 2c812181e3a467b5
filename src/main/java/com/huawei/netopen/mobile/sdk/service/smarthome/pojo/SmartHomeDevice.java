/*
 * Describes one smart-home device and converts it two ways: to a parcel for passing between
 * Android components, and to a JSONObject. The parcel layout is a fixed sequence of strings, 1/0
 * ints for the booleans and maps, and CREATOR must read it back in exactly the same order.
 * classProperties, a map of maps, is written as a count followed by key and inner-map pairs.
 * toJSONObject uses the same fields but writes the ap flag under the key isAp.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeDevice implements Parcelable, IJSONObject {
    private static final String TAG = SmartHomeDevice.class.getSimpleName();

    public static final Creator<SmartHomeDevice> CREATOR = new Creator<SmartHomeDevice>() {
        @Override
        public SmartHomeDevice createFromParcel(Parcel source) {
            SmartHomeDevice device = new SmartHomeDevice();
            device.setId(source.readString());
            device.setRoomId(source.readString());
            device.setRoomName(source.readString());
            device.setName(source.readString());
            device.setSn(source.readString());
            device.setManufacturer(source.readString());
            device.setBrand(source.readString());
            device.setProductName(source.readString());
            // Booleans travel as ints, and any non-zero value reads as true, which matches the 1
            // or 0 that is written.
            device.setOnline(source.readInt() != 0);
            device.setBasicProperties(source.readHashMap(HashMap.class.getClassLoader()));
            // -1 marks a null map, so null and empty stay distinct across the round trip: a count
            // of 0 gives an empty HashMap, and -1 gives null.
            int classPropertiesSize = source.readInt();
            if (classPropertiesSize >= 0) {
                Map< String, Map< String, String > > classProperties = new HashMap<>();
                // For {"light":{"on":"1"},"fan":{}} the stream holds 2, then each entry's key and
                // map in the order entrySet wrote them.
                for (int i = 0; i < classPropertiesSize; i++) {
                    String key = source.readString();
                    // Inner maps always come back as HashMap, whatever map type was written.
                    HashMap< String, String > value = source.readHashMap(HashMap.class.getClassLoader());
                    classProperties.put(key, value);
                }
                device.setClassProperties(classProperties);
            } else {
                device.setClassProperties(null);
            }
            // The remaining fields follow the class-properties block, so any change to that
            // block's encoding shifts every later read.
            device.setInfoStatusText(source.readString());
            device.setAp(source.readInt() != 0);
            device.setParentDeviceSn(source.readString());
            device.setMac(source.readString());
            return device;
        }

        @Override
        public SmartHomeDevice[] newArray(int size) {
            return new SmartHomeDevice[size];
        }
    };

    /**
     * Flat key/value properties, parcelled as a single map; may be null.
     */
    private Map< String, String > basicProperties;

    private String brand;

    /**
     * Properties grouped under an outer key, each group a string map; null is kept distinct from
     * empty in the parcel.
     */
    private Map< String, Map< String, String > > classProperties;

    /**
     * 设备ID
     */
    private String id;

    private String infoStatusText;

    /**
     * 设备MAC地址
     */
    private String mac;

    private String manufacturer;

    /**
     * 设备名称
     */
    private String name;

    /**
     * 是否是ap设备
     */
    private boolean ap;

    private boolean online;

    private String parentDeviceSn;

    private String productName;

    private String roomId;

    private String roomName;

    /**
     * 设备SN
     */
    private String sn;

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, String> getBasicProperties() {
        return basicProperties;
    }

    public String getBrand() {
        return brand;
    }

    public Map<String, Map<String, String>> getClassProperties() {
        return classProperties;
    }

    public String getId() {
        return id;
    }

    public String getInfoStatusText() {
        return infoStatusText;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    public String getParentDeviceSn() {
        return parentDeviceSn;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSn() {
        return sn;
    }

    public boolean isAp() {
        return ap;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAp(boolean ap) {
        this.ap = ap;
    }

    public void setBasicProperties(Map< String, String > basicProperties) {
        this.basicProperties = basicProperties;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setClassProperties(Map< String, Map< String, String > > classProperties) {
        this.classProperties = classProperties;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoStatusText(String infoStatusText) {
        this.infoStatusText = infoStatusText;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setParentDeviceSn(String parentDeviceSn) {
        this.parentDeviceSn = parentDeviceSn;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject result = new JSONObject();
        try {
            result.put("id", id);
            result.put("roomId", roomId);
            result.put("roomName", roomName);
            result.put("name", name);
            result.put("sn", sn);
            result.put("manufacturer", manufacturer);
            result.put("brand", brand);
            result.put("productName", productName);
            result.put("online", online);
            // Android's JSONObject.put removes the key when the value is null, so a null map or
            // null string field is left out of the result rather than written as JSON null.
            JSONObject jsonObject = basicProperties == null ? null : new JSONObject(basicProperties);
            result.put("basicProperties", jsonObject);
            // Nested maps are wrapped into nested JSON objects, so {"light":{"on":"1"}} becomes an
            // object that holds an object.
            jsonObject = classProperties == null ? null : new JSONObject(classProperties);
            result.put("classProperties", jsonObject);
            result.put("infoStatusText", infoStatusText);
            // The JSON key is isAp, unlike the field name ap.
            result.put("isAp", ap);
            result.put("parentDeviceSn", parentDeviceSn);
            result.put("mac", mac);
        } catch (JSONException e) {
            // On failure the partly filled object is still returned after the error is logged.
            Logger.error(TAG, String.valueOf(e));
        }
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(roomId);
        dest.writeString(roomName);
        dest.writeString(name);
        dest.writeString(sn);
        dest.writeString(manufacturer);
        dest.writeString(brand);
        dest.writeString(productName);
        dest.writeInt(online ? 1 : 0);
        // writeMap records a null map with a marker that readHashMap turns back into null.
        dest.writeMap(basicProperties);
        if (classProperties != null) {
            dest.writeInt(classProperties.size());
            for (Map.Entry< String, Map< String, String > > entry : classProperties.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeMap(entry.getValue());
            }
        } else {
            // CREATOR reads this sentinel and sets classProperties to null.
            dest.writeInt(-1);
        }
        dest.writeString(infoStatusText);
        // Written after infoStatusText so it matches the read order in CREATOR.
        dest.writeInt(ap ? 1 : 0);
        dest.writeString(parentDeviceSn);
        dest.writeString(mac);
    }
}
