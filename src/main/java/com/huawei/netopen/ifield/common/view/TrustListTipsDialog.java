/*
 * Bottom-anchored tips dialog listing rows read from the tips_trustlist string array, each entry
 * split at colons into a label and a value shown side by side. The builder overrides three
 * CommonDialogBuilder hooks: one to supply its own layout, one to fill the rows and one to size
 * the window. showTrustListTips builds it with a title, a negative button text and cancelling
 * allowed.
 */
package com.huawei.netopen.ifield.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

/**
 * 前台白名单提示信息弹窗
 *
 */
public class TrustListTipsDialog extends CommonDialog {
    /**
     * An entry must split into at least two pieces to become a row; any pieces after the second
     * are dropped.
     */
    private static final int KEY_VALUE_PARTS = 2;

    /**
     * Fraction of the screen width used for the dialog; on a 1080-pixel-wide screen the width is
     * 1026.
     */
    protected static final float DIALOG_WIDTH_RATIO = 0.95f;
    private static final String KEY_VALUE_SEPARATOR = ":";

    protected TrustListTipsDialog(Context context) {
        super(context);
    }

    public static class TrustListTipsDialogBuilder extends CommonDialogBuilder {

        public TrustListTipsDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected void bindView(View view) {
            String[] tipContent = context.getResources().getStringArray(R.array.tips_trustlist);
            if (tipContent == null || tipContent.length == 0) {
                return;
            }
            // Rows go into contentView, which createView replaced, not into the view argument, so
            // createView must have run first.
            LinearLayout ll_itme = contentView.findViewById(R.id.itme_ll);
            for (String itme : tipContent) {
                if (!TextUtils.isEmpty(itme) && itme.contains(KEY_VALUE_SEPARATOR)) {
                    // String.split drops trailing empty pieces. "Name:Value" gives two parts and a
                    // row, ":Value" gives an empty label that is hidden, and "Name:" gives one
                    // part and is skipped.
                    String[] contents = itme.split(KEY_VALUE_SEPARATOR);
                    if (contents != null && contents.length >= KEY_VALUE_PARTS) {
                        // Inflated with no parent, so each row gets default LinearLayout params
                        // when it is added to the container.
                        View child = LayoutInflater.from(context).inflate(R.layout.itme_truslist_tips, null);
                        TextView tv_itme_key = child.findViewById(R.id.tv_itme_key);
                        TextView tv_itme_value = child.findViewById(R.id.tv_itme_value);
                        if (TextUtils.isEmpty(contents[0])) {
                            tv_itme_key.setVisibility(View.GONE);
                        } else {
                            tv_itme_key.setVisibility(View.VISIBLE);
                            // The tips_split string is appended to the label before it is placed
                            // next to the value.
                            tv_itme_key.setText(contents[0] + context.getString(R.string.tips_split));
                        }
                        if (TextUtils.isEmpty(contents[1])) {
                            tv_itme_value.setVisibility(View.GONE);
                        } else {
                            tv_itme_value.setVisibility(View.VISIBLE);
                            tv_itme_value.setText(contents[1]);
                        }
                        ll_itme.addView(child);
                    }
                }
            }
        }

        @SuppressLint("InflateParams")
        @Override
        protected void createView() {
            // The base view is built first, then contentView is replaced with this dialog's own
            // layout.
            super.createView();
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_trustlist_tips, null);
        }

        @Override
        protected void applyWindowLayout(CommonDialog dialog) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            float WIDTH = context.getResources().getDisplayMetrics().widthPixels;
            lp.width = (int) (WIDTH * DIALOG_WIDTH_RATIO);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            // verticalMargin is a fraction of the screen height, lifting the dialog slightly off
            // the bottom edge.
            lp.verticalMargin = 0.02f;
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            window.setAttributes(lp);
        }
    }

    public static void showTrustListTips(Context context) {
        new TrustListTipsDialogBuilder(context)
                .setTitle(context.getString(R.string.tips_trustlist_title))
                .setNegativeText(context.getString(R.string.simulation_i_knew))
                .setCancelable(true)
                .create().show();
    }
}
