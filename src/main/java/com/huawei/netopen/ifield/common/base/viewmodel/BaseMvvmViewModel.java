/*
 * Base ViewModel that builds its model once through the subclass's createModel and drops the
 * reference when the ViewModel is cleared.
 */
package com.huawei.netopen.ifield.common.base.viewmodel;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

import com.huawei.netopen.ifield.common.base.BasePresenter;

public abstract class BaseMvvmViewModel<M extends BasePresenter> extends ViewModel implements LifecycleObserver {
    protected M model;

    public BaseMvvmViewModel() {
        // createModel runs from this base constructor, before subclass field initializers, so it
        // must not depend on subclass fields.
        initModel();
    }

    /**
     * 初始化
     */
    private void initModel() {
        if (model == null) {
            model = createModel();
        }
    }

    /**
     * 建立model
     */
    public abstract M createModel();

    /**
     * 回收model
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        model = null;
    }
}
