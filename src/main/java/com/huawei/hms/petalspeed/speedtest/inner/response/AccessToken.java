/*
 * Holds the fields parsed from an access token: its id, package name and an absolute expiry time
 * in Unix seconds. isExpiredTime treats the token as expired once fewer than 600 seconds remain.
 */
package com.huawei.hms.petalspeed.speedtest.inner.response;

import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;

/**
 * accesstoken解析后的实体类
 *
 */
public class AccessToken {
    /**
     * accessToken10分钟容错
     */
    private static final int CONSTANT_TEN_MINUTE = 600;

    /**
     * Compared against the current Unix time in seconds, so it is an absolute expiry instant, not
     * a duration.
     */
    public long validTime;

    public String jti;

    public String packageName;

    public String getJti() {
        return jti;
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取有效期
     *
     * @return 有效期
     */
    public long getValidTime() {
        return validTime;
    }

    /**
     * accesstoken是否过期，小于10分钟也判定为过期
     *
     * @return accesstoken是否过期
     */
    public boolean isExpiredTime() {
        // With now = 10,000, a validTime of 10,500 leaves 500 seconds, and 500 < 600 reports
        // expired. A validTime of 10,600 leaves exactly 600 and reports not expired.
        return validTime - TimeUtil.currentUnixSeconds() < CONSTANT_TEN_MINUTE;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }
}
