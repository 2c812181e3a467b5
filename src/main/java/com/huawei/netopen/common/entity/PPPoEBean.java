/*
 * Carries a family ID and PPPoE account pair and renders them as a JSON object string in toString.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PPPOE帐号信息
 */
public class PPPoEBean {
    private String familyId;
    private String pppoeAccount;

    public String getFamilyId() {
        return familyId;
    }

    public String getPppoeAccount() {
        return pppoeAccount;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    @Override
    public String toString() {
        JSONObject result = new JSONObject();
        // org.json's put removes a key whose value is null, so an unset field is left out of the
        // output. On a JSONException the error is logged, and the keys added so far are still
        // returned.
        try {
            result.put("familyId", this.familyId);
            result.put("pppoeAccount", this.pppoeAccount);
        } catch (JSONException e) {
            Logger.error("PPPoEBean", "PPPoEBean toJsonString error");
        }
        return result.toString();
    }

}
