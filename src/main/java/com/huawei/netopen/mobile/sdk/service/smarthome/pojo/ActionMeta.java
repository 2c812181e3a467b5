/*
 * Describes one action by name, title, device class, a rendered string and a type, and carries it
 * across Android parcels. The creator fills a blank instance through the setters in the same order
 * writeToParcel writes the fields, with type first.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionMeta implements Parcelable {

    public static final Creator<ActionMeta> CREATOR = new Creator<ActionMeta>() {

        @Override
        public ActionMeta createFromParcel(Parcel parcel) {
            ActionMeta actionMeta = new ActionMeta();
            // The enum was written with writeValue, so it is read back the same way with its class
            // loader passed in; a null type round-trips as null.
            actionMeta.setType((ActionType) parcel.readValue(ActionType.class.getClassLoader()));
            actionMeta.setName(parcel.readString());
            actionMeta.setTitle(parcel.readString());
            actionMeta.setDeviceClass(parcel.readString());
            actionMeta.setRendered(parcel.readString());
            return actionMeta;
        }

        @Override
        public ActionMeta[] newArray(int i) {
            return new ActionMeta[i];
        }
    };

    private String name;

    private String title;

    /**
     * Defaults to an empty string, but a null written to a parcel comes back as null, not as
     * empty.
     */
    private String deviceClass = "";

    private ActionType type;

    private String rendered = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(type);
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeString(deviceClass);
        parcel.writeString(rendered);
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public String getName() {
        return name;
    }

    public String getRendered() {
        return rendered;
    }

    public String getTitle() {
        return title;
    }

    public ActionType getType() {
        return type;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(ActionType type) {
        this.type = type;
    }

    /**
     * ACTION is the only constant, and the parceled type is always this value or null.
     */
    public enum ActionType {
        ACTION
    }
}
