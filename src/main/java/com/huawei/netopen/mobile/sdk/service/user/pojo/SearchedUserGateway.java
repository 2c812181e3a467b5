/*
 * Carries one gateway found when searching for a home user and its gateway, and moves it between
 * Android components as a Parcelable. It holds the MAC, SN, serial number, vendor and model, the
 * platform connection status and failure reason, the init-config status, binding capability flags,
 * a challenge code and the two QR-link URLs. CREATOR rebuilds an object by reading fifteen values
 * in exactly the order writeToParcel writes them, so any field that is added, removed or moved
 * must change on both sides together. The two link fields and bindStatus get their accessors from
 * Lombok, and fastjson maps the link fields to the keys PhoneAppUrl and PhoneAppUrlIpV6.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

/**
 * 搜索家庭用户及网关请求实体类
 *
 */
public class SearchedUserGateway implements Parcelable {
    /**
     * Reads by position only, because a Parcel stores no field names and the Nth read takes
     * whatever the Nth write stored. Swapping the first two reads, for example, would put the
     * vendor string into deviceMac and the MAC into vendor, and every read after a wrong one would
     * be shifted too.
     */
    public static final Creator<SearchedUserGateway> CREATOR = new Creator<SearchedUserGateway>() {
        @Override
        public SearchedUserGateway createFromParcel(Parcel in) {
            SearchedUserGateway usersGateway = new SearchedUserGateway();
            usersGateway.setDeviceMac(in.readString());
            usersGateway.setVendor(in.readString());
            usersGateway.setModel(in.readString());
            // Booleans travel as ints, and only exactly 1 maps to true. The 1 written for true
            // reads back as true, while 0 or any other int reads back as false.
            usersGateway.setOnlyPwdAuth(in.readInt() == 1);
            usersGateway.setSupportNoVerifyBindOnt(in.readInt() == 1);
            usersGateway.setPlatConnStatus(in.readString());
            usersGateway.setConnFailReason(in.readString());
            usersGateway.setInitConfigStatus(in.readString());
            // The multi-bind flag goes through setMultiPack, whose name differs from the field
            // isSupportMultiPack.
            usersGateway.setMultiPack(in.readInt() == 1);
            usersGateway.setDeviceSn(in.readString());
            usersGateway.setChallengeCode(in.readString());
            usersGateway.setSerialNumber(in.readString());
            // setPhoneAppUrl, setPhoneAppUrlIpV6 and setBindStatus are the setters Lombok creates
            // from the field annotations, not hand-written methods.
            usersGateway.setPhoneAppUrl(in.readString());
            usersGateway.setPhoneAppUrlIpV6(in.readString());
            usersGateway.setBindStatus(in.readInt() == 1);
            return usersGateway;
        }

        @Override
        public SearchedUserGateway[] newArray(int size) {
            return new SearchedUserGateway[size];
        }
    };

    /**
     * get 网关mac地址
     */
    private String deviceMac;

    /**
     * get 网关厂家信息
     */
    private String vendor;

    /**
     * get 网关型号
     */
    private String model;
    /**
     * get 是否支持纯密码认证
     */
    private boolean onlyPwdAuth;
    /**
     * get 网关是否支持不核验绑定ONT
     */
    private boolean supportNoVerifyBindOnt;
    /**
     * get 网关连接平台的状态
     */
    private String platConnStatus;

    /**
     * get 网关连接平台的失败原因
     */
    private String connFailReason;

    /**
     * get 服务自动开通状态
     */
    private String initConfigStatus;
    /**
     * get 用户是否支持多绑
     */
    private boolean isSupportMultiPack;

    /**
     * get 网关sn
     */
    private String deviceSn;

    /**
     * get 网关挑战码
     */
    private String challengeCode;

    /**
     * get 网关SerialNumber
     */
    private String serialNumber;
    /**
     * get 网关二维码链接地址
     */
    @Getter
    @Setter
    @JSONField(name = "PhoneAppUrl")
    private String phoneAppUrl;

    /**
     * get 网关IPV6二维码链接地址
     */
    @Getter
    @Setter
    @JSONField(name = "PhoneAppUrlIpV6")
    private String phoneAppUrlIpV6;

    /**
     * get 设备绑定状态 true/false
     */
    @Getter
    @Setter
    private boolean bindStatus;


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /* (non-Javadoc)
     * get挑战吗
     */
    public String getChallengeCode() {
        return challengeCode;
    }

    /* (non-Javadoc)
     * get连接平台错误原因
     */
    public String getConnFailReason() {
        return connFailReason;
    }

    /* (non-Javadoc)
     * get设备mac
     */
    public String getDeviceMac() {
        return deviceMac;
    }

    /* (non-Javadoc)
     * get设备sn
     */
    public String getDeviceSn() {
        return deviceSn;
    }

    /* (non-Javadoc)
     * get初始化配置状态
     */
    public String getInitConfigStatus() {
        return initConfigStatus;
    }

    /* (non-Javadoc)
     * get型号
     */
    public String getModel() {
        return model;
    }

    /* (non-Javadoc)
     * get平台连接状态
     */
    public String getPlatConnStatus() {
        return platConnStatus;
    }

    /* (non-Javadoc)
     * get序列号
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /* (non-Javadoc)
     * get供应商
     */
    public String getVendor() {
        return vendor;
    }

    /**
     * @return isSupportMultiPack
     */
    public boolean isMultiPack() {
        // Exposes isSupportMultiPack under the name multiPack; setMultiPack is its pair, and the
        // parcel code uses these two.
        return isSupportMultiPack;
    }

    /* (non-Javadoc)
     * is是否只支持密码认证
     */
    public boolean isOnlyPwdAuth() {
        return onlyPwdAuth;
    }

    /* (non-Javadoc)
     * is是否支持绑定不验证
     */
    public boolean isSupportNoVerifyBindOnt() {
        return supportNoVerifyBindOnt;
    }

    /* (non-Javadoc)
     * set挑战码值
     */
    public void setChallengeCode(String challengeCode) {
        this.challengeCode = challengeCode;
    }

    /* (non-Javadoc)
     * set连接失败原因
     */
    public void setConnFailReason(String connFailReason) {
        this.connFailReason = connFailReason;
    }

    /* (non-Javadoc)
     * set设备mac值
     */
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /* (non-Javadoc)
     * set设备sn值
     */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /* (non-Javadoc)
     * set初始化配置值
     */
    public void setInitConfigStatus(String initConfigStatus) {
        this.initConfigStatus = initConfigStatus;
    }

    /* (non-Javadoc)
     * set型号值
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @param isSupportMultiPack 用户是否支持多绑
     */
    public void setMultiPack(boolean isSupportMultiPack) {
        this.isSupportMultiPack = isSupportMultiPack;
    }

    /* (non-Javadoc)
     * setonly密码认证值
     */
    public void setOnlyPwdAuth(boolean onlyPwdAuth) {
        this.onlyPwdAuth = onlyPwdAuth;
    }


    /* (non-Javadoc)
     * set连接状态值
     */
    public void setPlatConnStatus(String platConnStatus) {
        this.platConnStatus = platConnStatus;
    }

    /* (non-Javadoc)
     * set序列号值
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /* (non-Javadoc)
     * set绑定不验证
     */
    public void setSupportNoVerifyBindOnt(boolean supportNoVerifyBindOnt) {
        this.supportNoVerifyBindOnt = supportNoVerifyBindOnt;
    }

    /* (non-Javadoc)
     * set供应商值
     */
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Writes the fifteen values in the same order CREATOR reads them, ending with bindStatus.
     * flags is not consulted because every value is a plain string or int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceMac);
        dest.writeString(vendor);
        dest.writeString(model);
        // true is encoded as 1 and false as 0, which matches the == 1 test on the read side.
        dest.writeInt(onlyPwdAuth ? 1 : 0);
        dest.writeInt(supportNoVerifyBindOnt ? 1 : 0);
        dest.writeString(platConnStatus);
        dest.writeString(connFailReason);
        dest.writeString(initConfigStatus);
        dest.writeInt(isSupportMultiPack ? 1 : 0);
        dest.writeString(deviceSn);
        dest.writeString(challengeCode);
        dest.writeString(serialNumber);
        // The two QR-link strings sit between serialNumber and bindStatus on both the write and
        // the read side.
        dest.writeString(phoneAppUrl);
        dest.writeString(phoneAppUrlIpV6);
        dest.writeInt(bindStatus ? 1 : 0);
    }
}
