/*
 * Shows the privacy-policy consent dialog. Its builder inflates a layout with an embedded web
 * view, a checkbox that gates the agree button, and a message with a tappable link to the full
 * policy. showPrivacyDialog creates the dialog, keeps it and the web view in static fields, loads
 * a local HTML page for the current language, and shows the dialog 500 ms after the page finishes
 * loading. releaseWebView destroys the web view and clears both static fields, which also stops a
 * pending delayed show.
 */
package com.huawei.netopen.ifield.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.personal.view.DescriptionWebActivity;
import com.huawei.netopen.ifield.common.utils.LanguageUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.DWebView;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.Locale;

/**
 * 隐私协议弹窗
 *
 */
public class PrivacyDialog extends CommonDialog {
    public static final String TEMP_AREA_TYPE_KEY = "temp_area_type";
    public static final String NEED_SIGN_PRIVACY_KEY = "need_sign_privacy";
    private static final long SHOW_DELAY_MS = 500L;
    /**
     * Assigned in PrivacyDialogBuilder.bindView during create(). It stays set until releaseWebView
     * runs.
     */
    private static DWebView webView;
    /**
     * Read by the delayed show task. Clearing it in releaseWebView stops that task from showing
     * the dialog.
     */
    private static CommonDialog privacyDialog;

    protected PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 释放webview
     */
    public static void releaseWebView() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        privacyDialog = null;
    }

    /**
     * 显示隐私协议对话框
     *
     * @param context Android上下文
     * @param callback 确认回调接口
     * @param needSignPrivacy 点击隐私协议链接时传递的标志
     */
    public static void showPrivacyDialog(Context context, ConfirmCallback callback, boolean needSignPrivacy) {
        // create() must come before loadUrl, because webView is assigned only inside bindView
        // during create().
        privacyDialog = new PrivacyDialogBuilder(context).setNeedSignPrivacy(needSignPrivacy)
                .setTitle(context.getString(R.string.privacy_policy))
                .setPositiveText(context.getString(R.string.agree))
                .setNegativeText(context.getString(R.string.cancel))
                .setConfirmCallback(callback)
                .create();
        // Example: if getCurrentLanguage returns "en", the page loaded is
        // privacy/html/notify_en.html?System=android.
        webView.loadUrl(String.format(Locale.ROOT, "file:///android_asset/privacy/html/notify_%s.html?System=android",
                LanguageUtils.getCurrentLanguage()));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成后延迟显示弹窗
                BaseApplication.getInstance()
                        .getMainHandler()
                        .postDelayed(() -> {
                            // The dialog may have been released while the delay was pending. In
                            // that case nothing is shown.
                            if (privacyDialog != null) {
                                privacyDialog.show();
                            }
                        }, SHOW_DELAY_MS);
            }
        });
    }

    public static class PrivacyDialogBuilder extends CommonDialogBuilder {
        private static final float SCREEN_HEIGHT_RATIO = 0.8f;
        private static final float ASPECT_RATIO_THRESHOLD = 0.7f;
        private boolean needSignPrivacy;

        public PrivacyDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected void bindView(View contentView) {
            ImageView imageView = this.contentView.findViewById(R.id.agree_checked);
            imageView.setOnClickListener((view) -> toggleAgree(imageView, view));
            positiveButton.setTextColor(context.getColor(R.color.text_black_40_v3));
            positiveButton.setEnabled(false);
            webView = this.contentView.findViewById(R.id.wv_privacy);
            // 找到全文中待点击文字的索引值
            String privacy = context.getString(R.string.privacy_policy);
            String fullAcceptDesc = String.format(Locale.ROOT, context.getString(R.string.read_and_accept), privacy);
            SpannableString spannableString = new SpannableString(fullAcceptDesc);
            // The span covers the first occurrence of the privacy_policy text inside the formatted
            // sentence. The read_and_accept format must therefore include that text.
            spannableString.setSpan(new PrivacyLinkSpan(context, needSignPrivacy),
                    fullAcceptDesc.indexOf(privacy),
                    fullAcceptDesc.indexOf(privacy) + privacy.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for taps to reach the ClickableSpan. The transparent
            // highlight hides the tap highlight on the link.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setHighlightColor(Color.TRANSPARENT);
            messageView.setText(spannableString);
            messageView.setVisibility(View.VISIBLE);
        }

        @SuppressLint("InflateParams")
        @Override
        protected void createView() {
            // Always inflates a fresh view instead of reusing contentView.
            this.contentView = LayoutInflater.from(context).inflate(R.layout.privacy_statement_dialog_v3, null);
        }

        @Override
        protected void applyWindowLayout(CommonDialog dialog) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            layoutParams.width = (int) (screenWidth * WIDTH_RATIO);
            int screenHeight = displayMetrics.heightPixels;
            float widthRatio = (float) screenWidth / screenHeight;
            // The dialog wraps its content only on screens wider than 0.7 of their height.
            // Example: a 1080x2340 screen gives 0.46, so the height is fixed at (int)(2340 * 0.8)
            // = 1872 px. A 1920x1200 screen gives 1.6, so the height wraps the content.
            layoutParams.height = widthRatio > ASPECT_RATIO_THRESHOLD
                    ? WindowManager.LayoutParams.WRAP_CONTENT
                    : (int) (screenHeight * SCREEN_HEIGHT_RATIO);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.verticalMargin = VERTICAL_MARGIN;
            dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            dialogWindow.setAttributes(layoutParams);
        }

        public PrivacyDialogBuilder setNeedSignPrivacy(boolean needSignPrivacy) {
            this.needSignPrivacy = needSignPrivacy;
            return this;
        }

        /**
         * Same gating as in LogCollectDialog: the state is read before the flip, so ticking the
         * box enables the agree button.
         */
        private void toggleAgree(ImageView checkbox, View view) {
            if (positiveButton != null) {
                positiveButton.setTextColor(
                        context.getColor(checkbox.isSelected() ? R.color.text_black_40_v3 : R.color.button_color_v3));
                positiveButton.setEnabled(!checkbox.isSelected());
            }
            checkbox.setSelected(!checkbox.isSelected());
        }

        /**
         * 自定义隐私协议点击事件
         */
        static class PrivacyLinkSpan extends ClickableSpan {
            Context context;
            private boolean tempAreaType;

            PrivacyLinkSpan(Context ctx, boolean tempAreaType) {
                this.context = ctx;
                this.tempAreaType = tempAreaType;
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, DescriptionWebActivity.class);
                intent.putExtra("isOpenSource", false);
                intent.putExtra(TEMP_AREA_TYPE_KEY, tempAreaType);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 去除下划线
                ds.setColor(context.getColor(R.color.button_color_v3));
                ds.setUnderlineText(false);
            }
        }
    }
}
