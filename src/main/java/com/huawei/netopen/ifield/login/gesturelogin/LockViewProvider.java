/*
 * Hands out a lock-pad node so callers need not name its class.
 */
package com.huawei.netopen.ifield.login.gesturelogin;

public interface LockViewProvider {
    LockViewApi getLockView();
}
