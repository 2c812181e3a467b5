/*
 * Fragment base that remembers the hosting Activity from onAttach for getContext and owns one
 * lazily created loading dialog, which showLoading creates or reuses and onStop dismisses.
 */
package com.huawei.netopen.ifield.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.library.view.LoadingDialogs;
import com.huawei.netopen.ifield.main.BaseApplication;

/**
 * Fragment base with a reusable loading dialog that is dismissed when onStop runs.
 */
public class BaseFragment extends Fragment {
    /**
     * Set only when onAttach receives an Activity; before that, getContext returns the application
     * instance.
     */
    private Activity activity;
    private Dialog loadingDialog;

    /**
     * The dialog is dismissed after the superclass onStop has run.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissLoading();
    }

    @Override
    public Context getContext() {
        return activity == null ? BaseApplication.getInstance() : activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onInit() {
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        // The first call builds a dialog that neither back nor an outside touch can cancel. Later
        // calls reuse it and return early while it is visible, so repeated calls never stack
        // dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.createLoadingDialog(getContext(), getString(R.string.loading));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        } else if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }
}
