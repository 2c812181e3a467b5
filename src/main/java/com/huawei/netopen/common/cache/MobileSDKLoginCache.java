/*
 * Holds the login result and a local-login flag in one shared instance, and answers device
 * questions from that login result. isBindedDeviceId and querySn both scan every ONT list in the
 * bound-ONT map of the cached LoginBean for an exact MAC match and stop at the first hit. Any
 * absence, whether no MAC, no login, no map or no match, is reported as false or as an empty
 * string rather than null.
 */
package com.huawei.netopen.common.cache;

import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 用于登录后的基础数据缓存
 */
public final class MobileSDKLoginCache {
    
    private static MobileSDKLoginCache instance = new MobileSDKLoginCache();
    
    /**
     * Set only by callers through setLocalLogin; nothing here derives it from loginBean.
     */
    private boolean localLogin;
    
    private LoginBean loginBean;
    
    private MobileSDKLoginCache() {
    }
    
    public static MobileSDKLoginCache getInstance() {
        return instance;
    }
    
    /**
     * 判断该设备是否绑定了当前家庭
     * 
     * @param mac mac地址
     * @return 是否绑定
     */
    public static boolean isBindedDeviceId(String mac) {
        if (StringUtils.isEmpty(mac)) {
            return false;
        }
        
        LoginBean loginBean = MobileSDKLoginCache.getInstance().getLoginBean();
        if (loginBean == null) {
            return false;
        }
        
        Map<String, List<ONTBean>> ontMap = loginBean.getBindONTMap();
        if(ontMap == null || ontMap.isEmpty()) {
            return false;
        }
        // Map keys are ignored. Example: with {k1:[mac1], k2:[mac2]}, mac2 is found in the second
        // list and true is returned, but MAC2 is not found because the comparison is
        // case-sensitive.
        for (Map.Entry<String, List<ONTBean>> entry : ontMap.entrySet()) {
            for (ONTBean ont : entry.getValue()) {
                if (mac.equals(ont.getMac())) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * 查询设备的SN号
     * 
     * @param mac 设备mac
     * @return 设备的SN号
     */
    public static String querySn(String mac) {
        if (StringUtils.isEmpty(mac)) {
            return "";
        }
        
        LoginBean loginBean = MobileSDKLoginCache.getInstance().getLoginBean();
        if (loginBean == null) {
            return "";
        }
        
        Map<String, List<ONTBean>> ontMap = loginBean.getBindONTMap();
        if(ontMap == null || ontMap.isEmpty()) {
            return "";
        }
        for (Map.Entry<String, List<ONTBean>> entry : ontMap.entrySet()) {
            for (ONTBean ont : entry.getValue()) {
                if (mac.equals(ont.getMac())) {
                    // Returns the SN of the first matching ONT exactly as stored, with no empty
                    // check.
                    return ont.getSn();
                }
            }
        }
        return "";
    }
    
    public final LoginBean getLoginBean() {
        return loginBean;
    }
    
    public final boolean isLocalLogin() {
        return localLogin;
    }
    
    public final void setLocalLogin(boolean localLogin) {
        this.localLogin = localLogin;
    }
    
    public final void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }
    
}
