/*
 * Holds one port-mapping entry (WAN name, external and internal ports, protocol and internal
 * client) and carries it through Android Parcels. writeToParcel and CREATOR.createFromParcel must
 * use the same field order: wanName, externalPort, internalPort, portMappingProtocol,
 * internalClient. That order differs from the order the fields are declared in, so a new field has
 * to go at the same position in both methods.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 端口映射
 */
public class SinglePortMapping implements Parcelable {

    private int externalPort;
    private String internalClient;
    private int internalPort;
    private String portMappingProtocol;
    private String wanName;

    /**
     * Rebuilds an entry through the no-arg constructor and the setters, reading values in exactly
     * the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<SinglePortMapping> CREATOR =
            new Parcelable.Creator<SinglePortMapping>() {

                @Override
                public SinglePortMapping createFromParcel(Parcel source) {
                    SinglePortMapping portMapping = new SinglePortMapping();
                    portMapping.setWanName(source.readString());
                    // Parcel reads are positional and both ports are ints, so swapping these two
                    // reads would silently exchange the external and internal ports without any
                    // error.
                    portMapping.setExternalPort(source.readInt());
                    portMapping.setInternalPort(source.readInt());
                    portMapping.setPortMappingProtocol(source.readString());
                    portMapping.setInternalClient(source.readString());
                    return portMapping;
                }

                @Override
                public SinglePortMapping[] newArray(int size) {
                    return new SinglePortMapping[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getExternalPort() {
        return externalPort;
    }

    public String getInternalClient() {
        return internalClient;
    }

    public int getInternalPort() {
        return internalPort;
    }

    public String getPortMappingProtocol() {
        return portMappingProtocol;
    }

    public String getWanName() {
        return wanName;
    }

    public void setExternalPort(int externalPort) {
        this.externalPort = externalPort;
    }

    public void setInternalClient(String internalClient) {
        this.internalClient = internalClient;
    }

    public void setInternalPort(int internalPort) {
        this.internalPort = internalPort;
    }

    public void setPortMappingProtocol(String portMappingProtocol) {
        this.portMappingProtocol = portMappingProtocol;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the reads in CREATOR. Any of the three strings may be null: writeString records
        // a null and readString returns it as null again.
        dest.writeString(wanName);
        dest.writeInt(externalPort);
        dest.writeInt(internalPort);
        dest.writeString(portMappingProtocol);
        dest.writeString(internalClient);
    }

}
