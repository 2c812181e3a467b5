/*
 * Holds one gateway's device id, nickname, manager account, service state and tenant info, and
 * moves them across an Android Parcel. writeToParcel writes the three strings first, then the
 * service state and tenant info through writeValue. CREATOR reads them back in the same order into
 * a fresh instance through the setters, so any added field must be written and read at the same
 * position. ServiceState maps the text of a state to one of its three constants.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.StringUtils;

public class GatewayInfo implements Parcelable {
    private String deviceId;

    private ServiceState serviceState;

    private String gatewayNickname;

    private String managerAccount;

    private TenantInfo tenantInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGatewayNickname() {
        return gatewayNickname;
    }

    public String getManagerAccount() {
        return managerAccount;
    }

    public ServiceState getServiceState() {
        return serviceState;
    }

    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGatewayNickname(String gatewayNickname) {
        this.gatewayNickname = gatewayNickname;
    }

    public void setManagerAccount(String managerAccount) {
        this.managerAccount = managerAccount;
    }

    public void setServiceState(ServiceState serviceState) {
        this.serviceState = serviceState;
    }

    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }

    /**
     * Rebuilds an instance field by field, with reads that mirror writeToParcel. Reordering either
     * side would put values into the wrong fields, because the parcel holds no field names.
     */
    public static final Parcelable.Creator<GatewayInfo> CREATOR = new Parcelable.Creator<GatewayInfo>() {
        @Override
        public GatewayInfo createFromParcel(Parcel source) {
            GatewayInfo instance = new GatewayInfo();
            instance.setDeviceId(source.readString());
            instance.setGatewayNickname(source.readString());
            instance.setManagerAccount(source.readString());
            instance.setServiceState((ServiceState) source.readValue(ServiceState.class.getClassLoader()));
            instance.setTenantInfo((TenantInfo) source.readValue(TenantInfo.class.getClassLoader()));
            return instance;
        }

        @Override
        public GatewayInfo[] newArray(int size) {
            return new GatewayInfo[size];
        }
    };

    /**
     * The order here is the format that CREATOR reads: device id, nickname, manager account,
     * service state, tenant info.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(gatewayNickname);
        dest.writeString(managerAccount);
        dest.writeValue(serviceState);
        dest.writeValue(tenantInfo);
    }

    public enum ServiceState {
        ACTIVE("active"),

        DEACTIVE("deactive"),

        OVERDUE("Overdue");

        private String name;

        ServiceState(String name) {
            this.name = name;
        }

        /**
         * Returns the constant whose text equals name ignoring case, so both "OVERDUE" and
         * "overdue" give OVERDUE. A null, empty or unmatched name gives null rather than an
         * exception.
         */
        public static ServiceState createServiceState(String name) {
            if (StringUtils.isNotEmpty(name)) {
                for (ServiceState serviceState : ServiceState.values()) {
                    if (serviceState.getName().equalsIgnoreCase(name)) {
                        return serviceState;
                    }
                }
            }

            return null;
        }

        public String getName() {
            return name;
        }
    }
}
