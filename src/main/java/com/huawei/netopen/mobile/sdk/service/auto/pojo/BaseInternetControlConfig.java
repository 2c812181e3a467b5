/*
 * Holds an internet access control setting keyed by a mac string, with a policy, an extendPolicy
 * string and a todayUsed string. The policy is stored as an enum but is carried in JSON as its
 * string value. fastjson converts it through InternetControlPolicyCodec, while the JSONObject
 * constructor maps the string itself through getInternetControlPolicyByValue. Both paths use the
 * same lookup, so an unknown string becomes DEFAULT either way.
 */
package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.netopen.common.util.JsonUtil;

import lombok.Getter;
import lombok.Setter;

public class BaseInternetControlConfig
{
    /**
     * Sends fastjson conversion of this field through the codec in both directions, so the JSON
     * carries "AllowAll" rather than the constant name ALLOW_ALL.
     */
    @JSONField(name = "policy", serializeUsing = InternetControlPolicyCodec.class, deserializeUsing = InternetControlPolicyCodec.class)
    private InternetControlPolicy policy;

    private String todayUsed;

    private String mac;

    @Getter
    @Setter
    private String extendPolicy;

    /**
     * 上网控制策略
     *
     */
    public enum InternetControlPolicy
    {
        DEFAULT("Default"),
        ALLOW_ALL("AllowAll"),
        BLOCK_ALL("BlockAll"),
        CUSTOM("Custom");
        
        @Getter
        String value;
        
        InternetControlPolicy(String value)
        {
            this.value = value;
        }
        
        /**
         * Scans the constants and compares each wire string with a case-sensitive equals. If
         * nothing matches, including a null argument, it falls back to DEFAULT, so "BlockAll"
         * gives BLOCK_ALL but "blockall" gives DEFAULT.
         */
        static InternetControlPolicy getInternetControlPolicyByValue(String value)
        {
            for (InternetControlPolicy policy : InternetControlPolicy.values())
            {
                if (policy.getValue().equals(value))
                {
                    return policy;
                }
            }
            return DEFAULT;
        }
    }
    
    public BaseInternetControlConfig()
    {
    }
    
    /**
     * Reads only policy, extendPolicy and mac from the object; todayUsed is not read here and
     * stays null until setTodayUsed is called.
     */
    public BaseInternetControlConfig(JSONObject obj)
    {
        this.policy = InternetControlPolicy.getInternetControlPolicyByValue(JsonUtil.optString(obj, "policy"));
        this.extendPolicy = JsonUtil.optString(obj, "extendPolicy");
        this.mac = JsonUtil.optString(obj, "mac");
    }
    
    public String getMac()
    {
        return mac;
    }
    
    public InternetControlPolicy getPolicy()
    {
        return policy;
    }
    
    public String getTodayUsed()
    {
        return todayUsed;
    }
    
    public void setMac(String mac)
    {
        this.mac = mac;
    }
    
    public void setPolicy(InternetControlPolicy policy)
    {
        this.policy = policy;
    }
    
    public void setTodayUsed(String todayUsed)
    {
        this.todayUsed = todayUsed;
    }
}
