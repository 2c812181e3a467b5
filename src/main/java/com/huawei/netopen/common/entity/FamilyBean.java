package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;

import lombok.h;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyBean {

    private String familyId;

    private String familyName;

    private String adminAccount;

    private String adminAccountId;

    private GatewayInfo.ServiceState state;

    private String mac;

    @h
    public String getAdminAccount() {
        return adminAccount;
    }

    @h
    public String getAdminAccountId() {
        return adminAccountId;
    }

    @h
    public String getFamilyId() {
        return familyId;
    }

    @h
    public String getFamilyName() {
        return familyName;
    }

    @h
    public String getMac() {
        return mac;
    }

    @h
    public GatewayInfo.ServiceState getState() {
        return state;
    }

    @h
    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    @h
    public void setAdminAccountId(String adminAccountId) {
        this.adminAccountId = adminAccountId;
    }

    @h
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @h
    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    @h
    public void setMac(String mac) {
        this.mac = mac;
    }

    @h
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
