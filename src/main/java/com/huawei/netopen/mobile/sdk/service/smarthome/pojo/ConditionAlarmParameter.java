/*
 * Holds one alarm condition on a device property: the property name, a comparison operator, a
 * threshold, a value type and a unit. All of these are strings except the value type. The object
 * crosses Android parcels field by field, and the creator fills a blank instance through the
 * setters in the order writeToParcel uses.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ConditionAlarmParameter implements Parcelable {

    /**
     * Reads property name, operator, threshold, value type, then unit. This differs from the field
     * declaration order; the reads must follow writeToParcel, not the fields.
     */
    public static final Creator<ConditionAlarmParameter> CREATOR = new Creator<ConditionAlarmParameter>() {

        @Override
        public ConditionAlarmParameter createFromParcel(Parcel parcel) {
            ConditionAlarmParameter conditionAlarmParameter = new ConditionAlarmParameter();
            conditionAlarmParameter.setPropertyName(parcel.readString());
            conditionAlarmParameter.setOperator(parcel.readString());
            conditionAlarmParameter.setThreshold(parcel.readString());
            // The value type was written with writeValue, so it is read the same way with its
            // enum's class loader; a null type round-trips as null.
            conditionAlarmParameter.setValueType((TriggerMeta.ValueType) parcel.readValue(TriggerMeta.ValueType.class.getClassLoader()));
            conditionAlarmParameter.setUnit(parcel.readString());
            return conditionAlarmParameter;
        }

        @Override
        public ConditionAlarmParameter[] newArray(int i) {
            return new ConditionAlarmParameter[i];
        }
    };

    /**
     * 比较符
     */
    private String operator;

    /**
     * 属性名称
     */

    private String propertyName;

    /**
     * 阈值
     */

    private String threshold;

    /**
     * 数据单位
     */
    private String unit;

    /**
     * 属性值类型
     */
    private TriggerMeta.ValueType valueType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any change to this order needs the same change in createFromParcel, or the strings land
        // in the wrong fields.
        parcel.writeString(propertyName);
        parcel.writeString(operator);
        parcel.writeString(threshold);
        parcel.writeValue(valueType);
        parcel.writeString(unit);
    }

    public String getOperator() {
        return operator;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getThreshold() {
        return threshold;
    }

    public String getUnit() {
        return unit;
    }

    public TriggerMeta.ValueType getValueType() {
        return valueType;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValueType(TriggerMeta.ValueType valueType) {
        this.valueType = valueType;
    }
}
