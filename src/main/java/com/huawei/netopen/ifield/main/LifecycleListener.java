/*
 * Base listener with empty callbacks, so subclasses override only onBackground or onForeground.
 */
package com.huawei.netopen.ifield.main;

public abstract class LifecycleListener {
    public void onBackground() {
    }

    public void onForeground() {
    }
}
