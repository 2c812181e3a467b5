/*
 * Describes a device found during discovery: its room, serial, name, vendor details, whether it
 * needs a password, and the serial of its parent device. An instance is filled from a JSON string,
 * from a parcel, or through setters. Parceling writes seven strings and one byte in a fixed order
 * that the creator mirrors. The password flag is stored as a byte between productName and
 * parentDeviceSn.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;

public class DiscoveredDevice implements Parcelable {
    public static final Creator<DiscoveredDevice> CREATOR = new Creator<DiscoveredDevice>() {
        @Override
        public DiscoveredDevice createFromParcel(Parcel parcel) {
            DiscoveredDevice discoveredDevice = new DiscoveredDevice();
            discoveredDevice.setRoomId(parcel.readString());
            discoveredDevice.setSn(parcel.readString());
            discoveredDevice.setName(parcel.readString());
            discoveredDevice.setManufacturer(parcel.readString());
            discoveredDevice.setBrand(parcel.readString());
            discoveredDevice.setProductName(parcel.readString());
            // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
            discoveredDevice.setNeededPassword(parcel.readByte() != 0);
            discoveredDevice.setParentDeviceSn(parcel.readString());
            return discoveredDevice;
        }

        @Override
        public DiscoveredDevice[] newArray(int size) {
            return new DiscoveredDevice[size];
        }
    };

    /**
     * Log tag, set to the simple class name.
     */
    private static final String TAG = DiscoveredDevice.class.getSimpleName();

    /**
     * 区域ID
     **/
    private String roomId;

    /**
     * 发现的设备的sn
     **/
    private String sn;

    /**
     * 发现的设备的名称
     **/
    private String name;

    /**
     * 发现的设备的厂商
     **/
    private String manufacturer;

    /**
     * 发现的设备的品牌
     **/
    private String brand;

    /**
     * 发现的设备的产品名
     **/
    private String productName;

    /**
     * 待接收授权设备密码
     **/
    private boolean neededPassword;

    /**
     * 接收方或上报方设备(区别在于是否存在路由设备，
     * 其中接收方为终端设备located表参数的path字段和路由设备sn都有值，接收方为非终端设备(网关等)
     * 的located表参数的path字段和路由设备sn没有值，上报方为上报上线的非终端设备，上报方上报上线的终端设备
     * located表path字段有值，sn和非终端设备sn一致)
     **/
    private String parentDeviceSn;

    public DiscoveredDevice() {
    }

    /**
     * Parses the string and copies each key of the same name into its field. If parsing or a read
     * throws JSONException, the error is logged and the caller gets a partly filled instance
     * rather than an exception. Fields set before the failure keep their values, and the rest stay
     * null or false.
     */
    public DiscoveredDevice(String jsonObject) {
        try {
            JSONObject jsonObjectPojo = FastJsonAdapter.parseObject(jsonObject);
            this.roomId = JsonUtil.optString(jsonObjectPojo, "roomId");
            this.sn = JsonUtil.optString(jsonObjectPojo, "sn");
            this.name = JsonUtil.optString(jsonObjectPojo, "name");
            this.manufacturer = JsonUtil.optString(jsonObjectPojo, "manufacturer");
            this.brand = JsonUtil.optString(jsonObjectPojo, "brand");
            this.productName = JsonUtil.optString(jsonObjectPojo, "productName");
            // Read with fastjson's getBooleanValue, which gives false when the key is absent.
            this.neededPassword = jsonObjectPojo.getBooleanValue("neededPassword");
            this.parentDeviceSn = JsonUtil.optString(jsonObjectPojo, "parentDeviceSn");
        } catch (JSONException e) {
            Logger.error(TAG, "DiscoveredDevice construct failed");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBrand() {
        return brand;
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

    public String getSn() {
        return sn;
    }

    public boolean isNeededPassword() {
        return neededPassword;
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

    public void setNeededPassword(boolean neededPassword) {
        this.neededPassword = neededPassword;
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

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(roomId);
        parcel.writeString(sn);
        parcel.writeString(name);
        parcel.writeString(manufacturer);
        parcel.writeString(brand);
        parcel.writeString(productName);
        // The flag is stored as one byte, 1 for true and 0 for false, and the creator reads it
        // back from this same position.
        parcel.writeByte((byte) (neededPassword ? 1 : 0));
        parcel.writeString(parentDeviceSn);
    }
}
