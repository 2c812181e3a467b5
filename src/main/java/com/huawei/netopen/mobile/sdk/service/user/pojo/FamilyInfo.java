/*
 * Builds a family record from a JSON object. Eight string fields are copied by key, and the member
 * list gets one MemberInfo for each entry of the nested nameList array. The no-argument
 * constructor leaves every field null, including the member list.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The type FamilyInfo
 */
public class FamilyInfo {
    /**
     * 家庭id
     */
    @Getter
    @Setter
    private String familyID;

    /**
     * 家庭名
     */
    @Getter
    @Setter
    private String familyName;

    /**
     * 创建者
     */
    @Getter
    @Setter
    private String createAccount;

    /**
     * 创建账号Id
     */
    @Getter
    @Setter
    private String createAccountId;

    /**
     * 管理员
     */
    @Getter
    @Setter
    private String adminAccount;

    /**
     * 状态
     */
    @Getter
    @Setter
    private String state;

    /**
     * 设备mac
     */
    @Getter
    @Setter
    private String mac;

    /**
     * 设备类型
     */
    @Getter
    @Setter
    private String model;

    /**
     * 成员列表
     */
    @Getter
    @Setter
    private List<MemberInfo> memberInfoList;

    /**
     * Instantiates a new Family info.
     */
    public FamilyInfo() {
    }

    public FamilyInfo(JSONObject json) {
        // A null object leaves every field null, including memberInfoList.
        if (json == null) {
            return;
        }

        familyID = JsonUtil.optString(json, "familyID");
        familyName = JsonUtil.optString(json, "familyName");
        createAccount = JsonUtil.optString(json, "createAccount");
        createAccountId = JsonUtil.optString(json, "createAccountId");
        adminAccount = JsonUtil.optString(json, "adminAccount");
        // The state field is filled from the serviceManageState key, not from a key named state.
        state = JsonUtil.optString(json, "serviceManageState");
        mac = JsonUtil.optString(json, "mac");
        model = JsonUtil.optString(json, "model");

        memberInfoList = new ArrayList<>();
        if (json.containsKey("familyAccountRsp")) {
            JSONObject memberInfoObject = json.getJSONObject("familyAccountRsp");
            JSONArray jsonArray = memberInfoObject.getJSONArray("nameList");
            // A missing nameList returns early and leaves the member list empty but non-null; the
            // string fields are already set by then.
            if (jsonArray == null) {
                return;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each array element becomes one MemberInfo, in array order; for example, a
                // nameList of three objects gives three entries.
                memberInfoList.add(new MemberInfo(jsonArray.getJSONObject(i)));
            }
        }
    }

}
