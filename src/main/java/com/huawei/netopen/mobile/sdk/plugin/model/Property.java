/*
 * Describes one named attribute with a string value, a type, optional bounds and unit, free-form
 * extension entries and a list of enumerated options. It can be carried between Android components
 * as a Parcelable or through Java serialization. getMetadata turns the extension entries plus the
 * current value into a JSON object.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.IMetadata;
import com.huawei.netopen.common.util.Logger;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Property implements IMetadata, Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Rebuilds a Property through the private Parcel constructor; newArray just allocates an empty
     * array of the requested size.
     */
    public static final Creator<Property> CREATOR = new Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel parcel) {
            return new Property(parcel);
        }

        @Override
        public Property[] newArray(int i) {
            return new Property[i];
        }
    };
    private static final String TAG = Property.class.getName();
    private String name;
    private String title;
    /**
     * Value and type default to empty strings rather than null, so a new Property reports "" for
     * both until they are set.
     */
    private String value = "";
    private String type = "";
    private String min;
    private String max;
    private String unit;
    private Map<String, String> extend;
    private List<PropertyEnum> enumList;

    /**
     * Reads seven strings, then the extension map, then the enum list, in exactly the order
     * writeToParcel writes them; both sides must change together.
     */
    private Property(Parcel in) {
        this.name = in.readString();
        this.title = in.readString();
        this.value = in.readString();
        this.type = in.readString();
        this.min = in.readString();
        this.max = in.readString();
        this.unit = in.readString();
        this.extend = in.readHashMap(Map.class.getClassLoader());
        // PropertyEnum's class loader lets the list elements be recreated from the parcel.
        this.enumList = in.readArrayList(PropertyEnum.class.getClassLoader());
    }

    public Property(String name) {
        super();
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PropertyEnum> getEnumList() {
        return enumList;
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    public String getMax() {
        return max;
    }

    /**
     * Only the extension entries and the value are emitted; name, title, type, bounds and unit are
     * not part of this metadata.
     */
    @Override
    public JSONObject getMetadata() {
        JSONObject metaData = new JSONObject();
        if (extend != null) {
            try {
                // One try surrounds the whole loop, so an exception on one entry drops all
                // remaining entries while the value is still attempted below.
                for (Map.Entry<String, String> entry : extend.entrySet()) {
                    metaData.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                Logger.error(TAG, "getMetadata is fail");
            }
        }

        // The value is put after the extension entries, so an extension key named "value" is
        // overwritten by the real value. A null value, possible through setValue(null), is skipped
        // and leaves any extension entry of that name in place.
        if (value != null) {
            try {
                metaData.put("value", value);
            } catch (JSONException e) {
                Logger.error(TAG, "getMetadata is fail");
            }
        }
        return metaData;
    }

    public String getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setEnumList(List<PropertyEnum> enumList) {
        this.enumList = enumList;
    }

    public void setExtend(Map<String, String> extend) {
        this.extend = extend;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.value);
        dest.writeString(this.type);
        dest.writeString(this.min);
        dest.writeString(this.max);
        dest.writeString(this.unit);
        dest.writeMap(this.extend);
        dest.writeList(this.enumList);
    }

}
