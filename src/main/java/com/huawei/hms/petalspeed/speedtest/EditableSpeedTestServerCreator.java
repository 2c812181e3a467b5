/*
 * Rebuilds EditableSpeedTestServer objects from a Parcel by handing it to the server's Parcel
 * constructor, which must read fields in the order they were written.
 */
package com.huawei.hms.petalspeed.speedtest;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

/**
 * Parcelable creator of {@link EditableSpeedTestServer}.
 */
public class EditableSpeedTestServerCreator implements Parcelable.Creator<EditableSpeedTestServer> {
    @Override
    public EditableSpeedTestServer createFromParcel(Parcel source) {
        return new EditableSpeedTestServer(source);
    }

    @Override
    public EditableSpeedTestServer[] newArray(int size) {
        // Returns an array of nulls for the platform to fill.
        return new EditableSpeedTestServer[size];
    }
}
