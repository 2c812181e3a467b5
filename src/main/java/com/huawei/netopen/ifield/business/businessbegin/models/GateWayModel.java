/*
 * Carries gateway label data between Android components as a Parcelable. CREATOR rebuilds an
 * instance by reading the seven strings in exactly the order writeToParcel writes them. Lombok
 * generates the getters and setters. A field added to one side must be added at the same position
 * on the other.
 */
package com.huawei.netopen.ifield.business.businessbegin.models;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * Gateway data read from the QR code on its label: Wi-Fi names and password, admin account, model
 * and serial number.
 */
@Getter
@Setter
public class GateWayModel implements Parcelable {
    /**
     * The reads must follow writeToParcel's order. A swap would silently put, for example, the
     * password into ssid5G.
     */
    public static final Creator<GateWayModel> CREATOR = new Creator<GateWayModel>() {
        @Override
        public GateWayModel createFromParcel(Parcel in) {
            GateWayModel model = new GateWayModel();
            model.ssid = in.readString();
            model.ssid5G = in.readString();
            model.password = in.readString();
            model.adminAccount = in.readString();
            model.adminPassword = in.readString();
            model.model = in.readString();
            model.sn = in.readString();
            return model;
        }

        @Override
        public GateWayModel[] newArray(int size) {
            return new GateWayModel[size];
        }
    };

    private String ssid;

    private String ssid5G;

    private String password;

    private String adminAccount;

    private String adminPassword;

    private String model;

    private String sn;

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString restores it as null, so unset fields survive
        // the round trip.
        dest.writeString(ssid);
        dest.writeString(ssid5G);
        dest.writeString(password);
        dest.writeString(adminAccount);
        dest.writeString(adminPassword);
        dest.writeString(model);
        dest.writeString(sn);
    }
}
