package com.huawei.netopen.common.entity;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class UserBean {
    private String account;

    private String accountID;

    private String password;

    private String nickName;

    private String email;

    private String phone;

    private boolean defaultAccount;

    private boolean defaultPassword;

    private Map<String, FamilyBean> bindFamilyMap;

    private Map<String, List<ONTBean>> bindONTMap;

    private Map<String, PPPoEBean> bindPPPoEMap;

    private boolean binding;

    private boolean developer;

    // Returns the family id of the last ONT whose MAC matches, or "" if none does.
    private String findInMap(String mac, Map<String, List<ONTBean>> familys) {
        String familyId = "";
        for (Map.Entry<String, List<ONTBean>> familyEntry : familys.entrySet()) {
            for (ONTBean ontBean : familyEntry.getValue()) {
                if (ontBean != null && mac.equalsIgnoreCase(ontBean.getMac())) {
                    familyId = ontBean.getFamilyId();
                }
            }
        }
        return familyId;
    }

    /**
     * Returns "" when the id is empty or no map matches. The ONT bindings are
     * searched first.
     */
    public String getFamilyIdByDeviceId(String deviceId) {
        if (StringUtils.isEmpty(deviceId)) {
            return "";
        }
        String familyId = "";
        Map<String, List<ONTBean>> family = getBindONTMap();
        if (family != null) {
            familyId = findInMap(deviceId, family);
        }
        // A non-empty result from the ONT search is returned without consulting the family
        // map.
        if (StringUtils.isNotEmpty(familyId)) {
            return familyId;
        }
        if (StringUtils.isEmpty(familyId)) {
            Map<String, FamilyBean> familys = getBindFamilyMap();
            if (familys == null) {
                return familyId;
            }
            // Falls back to the family's own MAC. The first match in map iteration order wins, and
            // null family entries are skipped.
            for (Map.Entry<String, FamilyBean> familyEntry : familys.entrySet()) {
                if (familyEntry.getValue() != null && deviceId.equalsIgnoreCase(familyEntry.getValue().getMac())) {
                    return familyEntry.getValue().getFamilyId();
                }
            }
        }
        return familyId;
    }

}
