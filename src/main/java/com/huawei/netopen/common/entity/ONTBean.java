package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;

import lombok.h;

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

    @h
    public String getDeviceType() {
        return deviceType;
    }

    @h
    public String getFamilyId() {
        return familyId;
    }

    @h
    public String getInitialConfig() {
        return initialConfig;
    }

    @h
    public String getIp() {
        return ip;
    }

    @h
    public String getLoid() {
        return loid;
    }

    @h
    public String getMac() {
        return mac;
    }

    @h
    public String getModel() {
        return model;
    }

    @h
    public String getOnline() {
        return online;
    }

    @h
    public String getOntName() {
        return ontName;
    }

    @h
    public String getPlatformID() {
        return platformID;
    }

    @h
    public String getPppoeAccount() {
        return pppoeAccount;
    }

    @h
    public String getSn() {
        return sn;
    }

    @h
    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    @h
    public String getVendor() {
        return vendor;
    }

    @h
    public boolean isIntellONT() {
        return intellONT;
    }

    @h
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @h
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @h
    public void setInitialConfig(String initialConfig) {
        this.initialConfig = initialConfig;
    }

    @h
    public void setIntellONT(boolean intellONT) {
        this.intellONT = intellONT;
    }

    @h
    public void setIp(String ip) {
        this.ip = ip;
    }

    @h
    public void setLoid(String loid) {
        this.loid = loid;
    }

    @h
    public void setMac(String mac) {
        this.mac = mac;
    }

    @h
    public void setModel(String model) {
        this.model = model;
    }

    @h
    public void setOnline(String online) {
        this.online = online;
    }

    @h
    public void setOntName(String ontName) {
        this.ontName = ontName;
    }

    @h
    public void setPlatformID(String platformID) {
        this.platformID = platformID;
    }

    @h
    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    @h
    public void setSn(String sn) {
        this.sn = sn;
    }

    @h
    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }

    @h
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
