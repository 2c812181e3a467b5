package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;

import lombok.Generated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds gateway device fields that toString writes out as JSON. Every field starts null, except
 * intellONT, which starts false.
 */
public class ONTBean {

    private String familyId;

    private String deviceType;

    private String mac;

    /**
     * online is a string, not a boolean, so its values are whatever the setter receives.
     */
    private String online;

    private String ip;

    private String model;

    private String vendor;

    private String loid;

    private String platformID;

    private boolean intellONT;

    private String ontName;

    private String initialConfig;

    private String pppoeAccount;

    private String sn;

    private TenantInfo tenantInfo;

    @Generated
    public String getDeviceType() {
        return deviceType;
    }

    @Generated
    public String getFamilyId() {
        return familyId;
    }

    @Generated
    public String getInitialConfig() {
        return initialConfig;
    }

    @Generated
    public String getIp() {
        return ip;
    }

    @Generated
    public String getLoid() {
        return loid;
    }

    @Generated
    public String getMac() {
        return mac;
    }

    @Generated
    public String getModel() {
        return model;
    }

    @Generated
    public String getOnline() {
        return online;
    }

    @Generated
    public String getOntName() {
        return ontName;
    }

    @Generated
    public String getPlatformID() {
        return platformID;
    }

    @Generated
    public String getPppoeAccount() {
        return pppoeAccount;
    }

    @Generated
    public String getSn() {
        return sn;
    }

    @Generated
    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    @Generated
    public String getVendor() {
        return vendor;
    }

    @Generated
    public boolean isIntellONT() {
        return intellONT;
    }

    @Generated
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Generated
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Generated
    public void setInitialConfig(String initialConfig) {
        this.initialConfig = initialConfig;
    }

    @Generated
    public void setIntellONT(boolean intellONT) {
        this.intellONT = intellONT;
    }

    @Generated
    public void setIp(String ip) {
        this.ip = ip;
    }

    @Generated
    public void setLoid(String loid) {
        this.loid = loid;
    }

    @Generated
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Generated
    public void setModel(String model) {
        this.model = model;
    }

    @Generated
    public void setOnline(String online) {
        this.online = online;
    }

    @Generated
    public void setOntName(String ontName) {
        this.ontName = ontName;
    }

    @Generated
    public void setPlatformID(String platformID) {
        this.platformID = platformID;
    }

    @Generated
    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    @Generated
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Generated
    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }

    @Generated
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * A string field that is null drops its key from the JSON. Callers must treat a missing key as
     * unset.
     */
    @Override
    public String toString() {
        JSONObject result = new JSONObject();
        try {
            result.put("familyId", this.familyId);
            result.put("deviceType", this.deviceType);
            result.put("mac", this.mac);
            result.put("online", this.online);
            result.put("ip", this.ip);
            result.put("model", this.model);
            result.put("vendor", this.vendor);
            result.put("loid", this.loid);
            result.put("platformID", this.platformID);
            // The boolean is always written, unlike the string fields. So "intellONT":false
            // appears even when nothing was set.
            result.put("intellONT", this.intellONT);
            result.put("ontName", this.ontName);
            result.put("initialConfig", this.initialConfig);
            result.put("pppoeAccount", this.pppoeAccount);
            result.put("sn", this.sn);
            if (this.tenantInfo != null) {
                // tenantInfo is nested as JSON text, not as an object. Readers get a quoted string
                // and must parse it a second time.
                result.put("tenantInfo", this.tenantInfo.toJSONObject().toString());
            }
        } catch (JSONException e) {
            // On a JSON error, the partial object is still returned and the failure is only
            // logged.
            Logger.error("ONTBean", "ONTBean to JsonString error");
        }
        return result.toString();
    }
}
