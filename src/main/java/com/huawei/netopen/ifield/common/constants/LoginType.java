package com.huawei.netopen.ifield.common.constants;

/**
 * Login type.
 */
public enum LoginType {
    /**
     * initial login type
     */
    INIT,
    /**
     * local login type
     */
    LOCAL_LOGIN,
    /**
     * remote login type
     */
    REMOTE_LOGIN
}
