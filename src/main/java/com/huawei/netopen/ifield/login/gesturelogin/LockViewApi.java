/*
 * Contract for a lock-pad node: four state setters, the matching state codes, and the view to
 * place in a layout.
 */
package com.huawei.netopen.ifield.login.gesturelogin;

import android.view.View;

public interface LockViewApi {
    int STATE_IDLE = 0;
    int STATE_SELECTED = 1;
    int STATE_PENDING = 2;
    int STATE_ERROR = 3;

    void setStatePending();

    void setStateIdle();

    void setStateError();

    void setStateSelected();

    View getView();
}
