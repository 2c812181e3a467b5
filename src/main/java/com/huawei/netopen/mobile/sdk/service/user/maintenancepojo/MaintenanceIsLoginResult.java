/*
 * Extends the login-state result with agent, tenant type, domain, backup server, privilege and
 * user id fields, and serialises both inherited and own fields through one Parcel. The CREATOR
 * builds a fresh object with the no-arg constructor and fills it through setters instead of a
 * Parcel constructor. Its read sequence must therefore mirror writeToParcel field for field: the
 * success byte, login info, agent, tenant type, then four strings. The creator is declared for the
 * parent type but returns this subclass.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantType;

import lombok.Getter;
import lombok.Setter;

/**
 * 端到端账号信息
 * @file MaintenanceIsLoginResult.java
 */
@Getter
@Setter
public class MaintenanceIsLoginResult extends IsLoginedResult implements Parcelable {

    /**
     * PARCELABLE
     */
    public static final Creator<IsLoginedResult> CREATOR = new Creator<IsLoginedResult>() {
        @Override
        public MaintenanceIsLoginResult createFromParcel(Parcel in) {
            MaintenanceIsLoginResult maintenanceIsLoginResult = new MaintenanceIsLoginResult();
            // Any non-zero byte reads as success, and writeToParcel writes only 1 or 0.
            maintenanceIsLoginResult.setSuccess(in.readByte() != 0);
            maintenanceIsLoginResult.setLoginInfo((LoginInfo) in.readValue(LoginInfo.class.getClassLoader()));
            // The setter replaces the default empty MaintainAgent with whatever was parcelled,
            // including null if null was written.
            maintenanceIsLoginResult.setMaintainAgent((MaintainAgent) in.readValue(MaintainAgent.class.getClassLoader()));
            maintenanceIsLoginResult.setTenantType((TenantType) in.readValue(TenantType.class.getClassLoader()));
            maintenanceIsLoginResult.setDomain(in.readString());
            maintenanceIsLoginResult.setBackupServerIp(in.readString());
            maintenanceIsLoginResult.setBlackPrivilege(in.readString());
            maintenanceIsLoginResult.setUserId(in.readString());
            return maintenanceIsLoginResult;
        }

        @Override
        public MaintenanceIsLoginResult[] newArray(int size) {
            // The array holds the subclass even though the creator is declared for the parent
            // type.
            return new MaintenanceIsLoginResult[size];
        }

    };

    /**
     * 运维代理信息
     */
    private MaintainAgent maintainAgent = new MaintainAgent();

    /**
     * 用户归属方
     */
    private TenantType tenantType;

    /**
     * 运营商标识
     */
    private String domain;

    /**
     * 备用平台ip
     */
    private String backupServerIp;

    /**
     * 用户前后台配置权限
     */
    private String blackPrivilege;

    /**
     * 用户id
     */
    private String userId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Inherited success and login info are written first through the parent's getters,
        // matching the first two reads in the creator.
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        dest.writeValue(getLoginInfo());
        dest.writeValue(maintainAgent);
        dest.writeValue(tenantType);
        // The strings go last in the order domain, backup server IP, privilege, user id, and the
        // creator reads them in that same order.
        dest.writeString(domain);
        dest.writeString(backupServerIp);
        dest.writeString(blackPrivilege);
        dest.writeString(userId);
    }
}
