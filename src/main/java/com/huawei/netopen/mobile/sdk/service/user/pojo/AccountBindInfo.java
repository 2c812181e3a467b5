package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Account binding details read from a JSON object. It crosses a parcel as a Serializable element
 * of the UserInfo bind-info list.
 */
public class AccountBindInfo implements Serializable {
    /**
     * 账号id
     */
    @Getter
    @Setter
    private String accountId;
    
    /**
     * 账号类型
     */
    @Getter
    @Setter
    private String accountType;
    
    /**
     * 账号绑定名称
     */
    @Getter
    @Setter
    private String nickName;
    
    /**
     * 用户名
     */
    @Getter
    @Setter
    private String userAccount;
    
    /**
     * 手机号（已绑定）
     */
    @Getter
    @Setter
    private String phone;
    
    /**
     * 邮箱（已绑定）
     */
    @Getter
    @Setter
    private String email;
    
    public AccountBindInfo() {
    }
    
    /**
     * Fills each field from the JSON key of the same name. A null detail leaves all six fields
     * null, as the no-argument constructor does.
     */
    public AccountBindInfo(JSONObject detail) {
        if (detail == null) {
            return;
        }
        accountId = JsonUtil.getParameter(detail, "accountId");
        accountType = JsonUtil.getParameter(detail, "accountType");
        nickName = JsonUtil.getParameter(detail, "nickName");
        userAccount = JsonUtil.getParameter(detail, "userAccount");
        phone = JsonUtil.getParameter(detail, "phone");
        email = JsonUtil.getParameter(detail, "email");
    }
    
}
