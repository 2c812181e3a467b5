package com.huawei.netopen.common.entity;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class LoginBean extends UserBean {
    private String backupServerIp;

    private String errCode;

    private String errDesc;

    private String familyId;

    private String clientId;

    private String accountExpiredTime;

    private String accountRemainTime;

    private String domain;

    private String pppoeAccount;

    private String token;

    private String appId;

    /**
     * password Overdue
     */
    private boolean pwdOverdure;

    /**
     * the days to Invalid Overdue
     */
    private int pwdRemainValidDays;

    /**
     * A mistake is made by a user logged on times
     */
    private int mistakeTimes;

    /**
     * allows you to log in by mistake times and locks you up on a max number of times
     */
    private int maxMistakeTimes;

    private AccountType accountType;

    /**
     * a message prompt is displayed several days before the password expires
     */
    private String warnBeforePwdInvalidDays;

    private List<ForwardRouteBean> frtList;

    private MultiFactorAuthentication multiFactorAuthentication;

    /**
     * Resolves the family through the MAC's ONT binding or the family's own MAC. Returns null
     * unless the family id found is not empty and the bound family map holds it.
     */
    public FamilyBean getFamilyBean(String mac) {
        String familyId = getFamilyIdByDeviceId(mac);
        if (StringUtils.isEmpty(familyId)) {
            return null;
        }
        Map<String, FamilyBean> familys = getBindFamilyMap();
        if (familys == null) {
            return null;
        }
        return familys.get(familyId);
    }

    /**
     * The family is looked up by the old id before its MAC is overwritten. If the ONT map or that
     * family's list is absent, only the family's MAC changes.
     */
    public void replaceDeviceId(String deviceId, String newDeviceId) {
        FamilyBean familyBean = getFamilyBean(deviceId);
        if (familyBean == null) {
            return;
        }
        familyBean.setMac(newDeviceId);
        if (getBindONTMap() == null) {
            return;
        }
        List<ONTBean> onts = getBindONTMap().get(familyBean.getFamilyId());
        if (onts == null) {
            return;
        }
        // Case-insensitive match. Only the first matching ONT in the family is renamed.
        for (ONTBean ont : onts) {
            if (deviceId.equalsIgnoreCase(ont.getMac())) {
                ont.setMac(newDeviceId);
                break;
            }
        }
    }

}
