/*
 * Static helper that builds a cancelable dialog, styled as loading_dialog, which shows a message
 * in the inflated loading layout.
 */
package com.huawei.netopen.ifield.library.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

/**
 * 数据加载 加载框
 */
public final class LoadingDialogs {

    /**
     * The class only offers static methods and is never instantiated.
     */
    private LoadingDialogs() {
    }

    /**
     * 创建Loading Dialog
     * @param context 上下文
     * @param msg 显示的内容
     * @return 加载框
     */
    public static Dialog createLoadingDialog(final Context context, final String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progressdialog_no_deal, null);
        LinearLayout layout = v.findViewById(R.id.dialog_view);
        TextView tipTextView = v.findViewById(R.id.tipTextView);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        // Inflation used no parent, so sizing comes from the MATCH_PARENT params passed here,
        // which make the content fill the dialog's window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;

    }

}
