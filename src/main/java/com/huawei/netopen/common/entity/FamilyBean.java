package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;

import lombok.Generated;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyBean {

    private String familyId;

    private String familyName;

    private String adminAccount;

    private String adminAccountId;

    private GatewayInfo.ServiceState state;

    private String mac;

    @Generated
    public String getAdminAccount() {
        return adminAccount;
    }

    @Generated
    public String getAdminAccountId() {
        return adminAccountId;
    }

    @Generated
    public String getFamilyId() {
        return familyId;
    }

    @Generated
    public String getFamilyName() {
        return familyName;
    }

    @Generated
    public String getMac() {
        return mac;
    }

    @Generated
    public GatewayInfo.ServiceState getState() {
        return state;
    }

    @Generated
    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    @Generated
    public void setAdminAccountId(String adminAccountId) {
        this.adminAccountId = adminAccountId;
    }

    @Generated
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Generated
    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    @Generated
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Generated
    public void setState(GatewayInfo.ServiceState state) {
        this.state = state;
    }

    /**
     * Returns a JSON string instead of the default object text. A null field drops its key,
     * because JSONObject.put with a null value removes the key.
     */
    @Override
    public String toString() {
        JSONObject result = new JSONObject();
        try {
            result.put("familyId", this.familyId);
            result.put("familyName", this.familyName);
            result.put("adminAccount", this.adminAccount);
            result.put("adminAccountId", this.adminAccountId);
            // The state is written by its enum name. A null state adds no "state" key.
            if (state != null) {
                result.put("state", this.state.name());
            }
            result.put("mac", this.mac);
        } catch (JSONException e) {
            // On a JSON error, the keys already put are still returned. The error is only logged
            // and not rethrown.
            Logger.error("FamilyBean", "FamilyBean toJsonString error");
        }
        return result.toString();
    }

}
