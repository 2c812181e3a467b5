/*
 * Caches the logged-in user's LoginBean, loads it from LoginBeanUtil on first access and writes it
 * back through on every set. hasJoinedFamily and isBindedDeviceId go through getLoginBean, so
 * either one may trigger that first load. hasJoinedFamily checks the bound families' MACs and then
 * falls back to the bound ONT lists; both checks ignore case. The member list is a plain field
 * that is only stored and returned.
 */
package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserSDKCache {

    /**
     * Null until the first getLoginBean or setLoginBean call.
     */
    private LoginBean loginBean;

    @NonNull private final LoginBeanUtil loginBeanUtil;

    @Getter
    @Setter
    private List<MemberInfo> memberList;

    @Inject
    public UserSDKCache(@NonNull LoginBeanUtil loginBeanUtil) {
        this.loginBeanUtil = loginBeanUtil;
    }

    public LoginBean getLoginBean() {
        // Loads only while the cached bean is null, so setting null makes the next get load it
        // from LoginBeanUtil again.
        if (loginBean == null) {
            loginBean = loginBeanUtil.getLoginBean();
        }
        return loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
        // Writes through, so LoginBeanUtil holds the same bean the cache returns.
        this.loginBeanUtil.setLoginBean(loginBean);
    }

    public boolean hasJoinedFamily(String macOrSn) {
        // Null or empty input returns false at once, without loading the login bean.
        if (StringUtils.isEmpty(macOrSn)) {
            return false;
        }

        // Goes through getLoginBean so that the bean is loaded on first use.
        Map<String, FamilyBean> bindFamilyMap = getLoginBean().getBindFamilyMap();
        if (bindFamilyMap != null && !bindFamilyMap.isEmpty()) {
            for (Map.Entry<String, FamilyBean> familyBeanEntry : bindFamilyMap.entrySet()) {
                // The comparison ignores case, so "AA:BB" matches a stored "aa:bb".
                if (macOrSn.equalsIgnoreCase(familyBeanEntry.getValue().getMac())) {
                    return true;
                }
            }
        }

        // If no family MAC matches, the search goes on to every ONT bound under any family.
        return isBindedDeviceId(macOrSn);
    }

    public boolean isBindedDeviceId(String deviceId) {
        if (StringUtils.isEmpty(deviceId)) {
            return false;
        }

        Map<String, List<ONTBean>> bindONTMap = getLoginBean().getBindONTMap();
        if (bindONTMap != null && !bindONTMap.isEmpty()) {
            for (Map.Entry<String, List<ONTBean>> familyBeanEntry : bindONTMap.entrySet()) {
                // Each ONT in each family's list is compared by MAC, ignoring case, and the search
                // stops at the first match.
                for (ONTBean appFamilyOntBity : familyBeanEntry.getValue()) {
                    if (deviceId.equalsIgnoreCase(appFamilyOntBity.getMac())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
