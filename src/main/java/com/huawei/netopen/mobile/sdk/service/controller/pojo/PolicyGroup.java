/*
 * Describes a policy group keyed by one of four kinds, MAC, IP, VLAN or SSID, with a list for each
 * kind: devices by MAC and name, VLAN ids, SSIDs by name and index, and IP ranges. Lombok
 * generates the accessors, equals, hashCode, toString and a no-argument constructor for the outer
 * class and each nested class. All four classes are Parcelable. The outer writeToParcel writes the
 * type as an int and then the four lists, with Parcelable elements written through their own
 * writeToParcel, and the Parcel constructors read them back in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PolicyGroup implements Parcelable {

    /**
     * Constants travel as their ordinal, so reordering them or inserting one before SSID changes
     * which type an existing parcel decodes to.
     */
    public enum PolicyType {
        MAC, IP, VLAN, SSID
    }

    private PolicyType policyType;

    private List<DeviceInfo> macList;

    private List<Integer> vlanList;

    private List<SsidInfo> ssidList;

    private List<IPInfo> ipList;

    protected PolicyGroup(Parcel in) {
        int tmpPolicyType = in.readInt();
        // -1 marks a null type; otherwise the ordinal indexes values(), so 2 decodes to VLAN. A
        // value outside 0 to 3 would throw ArrayIndexOutOfBoundsException.
        this.policyType = tmpPolicyType == -1 ? null : PolicyType.values()[tmpPolicyType];
        // Each list is read with the class loader of its element type, which is needed to recreate
        // the Parcelable elements. A list written as null comes back as null.
        macList = in.readArrayList(DeviceInfo.class.getClassLoader());
        vlanList = in.readArrayList(Integer.class.getClassLoader());
        ssidList = in.readArrayList(SsidInfo.class.getClassLoader());
        ipList = in.readArrayList(IPInfo.class.getClassLoader());
    }

    public static final Creator<PolicyGroup> CREATOR = new Creator<PolicyGroup>() {
        @Override
        public PolicyGroup createFromParcel(Parcel in) {
            return new PolicyGroup(in);
        }

        @Override
        public PolicyGroup[] newArray(int size) {
            return new PolicyGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the constructor: the type first, then macList, vlanList, ssidList and ipList in
        // the order they are read.
        dest.writeInt(policyType == null ? -1 : policyType.ordinal());
        dest.writeList(macList);
        dest.writeList(vlanList);
        dest.writeList(ssidList);
        dest.writeList(ipList);
    }

    @Data
    @NoArgsConstructor
    public static class DeviceInfo implements Parcelable {
        private String macAddr;

        private String devName;

        protected DeviceInfo(Parcel in) {
            macAddr = in.readString();
            devName = in.readString();
        }

        public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
            @Override
            public DeviceInfo createFromParcel(Parcel in) {
                return new DeviceInfo(in);
            }

            @Override
            public DeviceInfo[] newArray(int size) {
                return new DeviceInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(macAddr);
            dest.writeString(devName);
        }
    }

    @Data
    @NoArgsConstructor
    public static class SsidInfo implements Parcelable {
        private String ssidName;

        private int ssidIndex;

        protected SsidInfo(Parcel in) {
            ssidName = in.readString();
            ssidIndex = in.readInt();
        }

        public static final Creator<SsidInfo> CREATOR = new Creator<SsidInfo>() {
            @Override
            public SsidInfo createFromParcel(Parcel in) {
                return new SsidInfo(in);
            }

            @Override
            public SsidInfo[] newArray(int size) {
                return new SsidInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ssidName);
            dest.writeInt(ssidIndex);
        }
    }

    @Data
    @NoArgsConstructor
    public static class IPInfo implements Parcelable {
        private String startIp;

        private String endIp;

        private int ipType;

        /**
         * Reads the start address, end address and type in writeToParcel's order. The addresses
         * stay strings and are not checked.
         */
        protected IPInfo(Parcel in) {
            startIp = in.readString();
            endIp = in.readString();
            ipType = in.readInt();
        }

        public static final Creator<IPInfo> CREATOR = new Creator<IPInfo>() {
            @Override
            public IPInfo createFromParcel(Parcel in) {
                return new IPInfo(in);
            }

            @Override
            public IPInfo[] newArray(int size) {
                return new IPInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(startIp);
            dest.writeString(endIp);
            dest.writeInt(ipType);
        }
    }
}
