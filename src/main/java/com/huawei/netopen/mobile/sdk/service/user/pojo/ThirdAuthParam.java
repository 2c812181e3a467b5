/*
 * Parameters for a third-party login that trades an authorization code: app ID, code, third-party
 * app type, grant type (default authorization_code), language, versions and device fields. Lombok
 * supplies the accessors, fastjson handles lang through LangCodec, and the injected constructor
 * fills the device fields once.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.RestUtil;

import lombok.Getter;
import lombok.Setter;

import javax.inject.Inject;

/**
 * 第三方登录参数类
 *
 */
@Getter
@Setter
public class ThirdAuthParam {
    public enum Lang {
        CHINESE("zh_CN"),
        TRADITIONAL_CHINESE("zh_TW"),
        ENGLISH("en");

        private final String value;

        Lang(String value) {
            this.value = value;
        }

        /**
         * Matches the code case-insensitively, so "ZH_cn" gives CHINESE. An unknown code or null
         * returns null, since equalsIgnoreCase(null) is false.
         */
        public static Lang convert(String value) {
            for (Lang lang : Lang.values()) {
                if (lang.getValue().equalsIgnoreCase(value)) {
                    return lang;
                }
            }
            return null;
        }
        public String getValue() {
            return value;
        }
    }

    /**
     * AppID
     */
    private String appId;


    /**
     * 授权码
     */
    private String code;

    /**
     * 用来获取access_token唯一标识符,第三方应用列表中各个第三方应用对应值不同
     */
    private String thirdPlatformAppType;

    /**
     * 授权方式
     */
    private String grantType = "authorization_code";


    /**
     * 请求语言编码如zh_CN
     */
    @JSONField(deserializeUsing = LangCodec.class, serializeUsing = LangCodec.class)
    private Lang lang;


    /**
     * SDK配置的版本号
     */
    private String signedVersion;

    /**
     * 随机字符串
     */
    private final String telIMEI;

    /**
     * 设备类型,手机为Android
     */
    private final String appType;

    /**
     * SDK版本
     */
    private final String sdkVersion;

    /**
     * sdk应用版本
     */
    private String appVersion;

    /**
     * Sets the three final fields, which therefore get Lombok getters but no setters. appType is
     * always "android", and telIMEI comes from CommonUtil.getRandomUserId rather than from the
     * phone.
     */
    @Inject
    public ThirdAuthParam(CommonUtil commonUtil, RestUtil restUtil) {
        this.telIMEI = commonUtil.getRandomUserId();
        this.appType = "android";
        this.sdkVersion = restUtil.getSdkVersion();
    }

}
