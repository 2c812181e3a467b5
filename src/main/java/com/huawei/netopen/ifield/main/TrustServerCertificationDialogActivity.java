/*
 * Shows a bottom-anchored sheet describing the server certificate passed in the "trust_cert"
 * extra, and lets the user trust or refuse it. Trusting registers the certificate with the
 * security service, broadcasts the trust action and closes. Refusing removes the certificate from
 * the SDK's list, broadcasts the untrust action, and then either logs out after a remote logon or
 * closes. Both broadcasts go through LocalBroadcastManager, so only receivers in this process get
 * them. Pressing back logs out and opens the remote login page.
 */
package com.huawei.netopen.ifield.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public class TrustServerCertificationDialogActivity extends UIActivity {
    private void applyZoomBackAnimation() {
        super.overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    private void navigateToLogin() {
        AppUtils.logout(this);
        LoginManager.openLoginPageByType(this, LoginType.REMOTE_LOGIN);
    }

    private static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private void onNegativeClick(View v) {
        // the refused certificate leaves the SDK's reported list, so the next request that meets it asks again
        DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk().getHwCertificates()
                .remove(getIntent().getSerializableExtra("trust_cert"));
        sendTrustBroadcast(false);
        // After a remote logon, refusing logs out instead of just closing the sheet; the flag is
        // read from the "common" preference store.
        if (PreferenceUtils.getBoolean("common", "isRemoteLogon")) {
            AppUtils.logout(this);
        } else {
            finish();
        }
    }

    private void onPositiveClick(HwCertificate certificate, View v) {
        // The certificate is registered before the broadcast, so receivers of the trust action act
        // after the security service already holds it.
        ServiceManager.getSecurityService().trustServerCertificate(certificate);
        sendTrustBroadcast(true);
        finish();
    }

    private void sendTrustBroadcast(boolean trust) {
        Intent intent = new Intent();
        intent.setAction(trust ? "intent.action.trust_server" : "intent.action.untrust_server");
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }

    private void setOptionalField(TextView textView, String fieldName, String fieldValue) {
        // An empty value hides the whole row instead of showing a label with nothing after it.
        if (fieldValue.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(fieldName + ": " + fieldValue);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trust_server_cert;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Clears the decor padding and makes the window full width, wrapped in height and pinned
        // to the bottom, so the activity appears as a sheet.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        Button negativeBtn = findViewById(R.id.btn_negative);
        negativeBtn.setOnClickListener(v -> onNegativeClick(v));

        HwCertificate certificate = (HwCertificate) getIntent().getSerializableExtra("trust_cert");
        // Without a certificate only the negative button is wired; the positive button and every
        // detail row keep their layout defaults.
        if (certificate == null) {
            return;
        }
        Button positiveBtn = findViewById(R.id.btn_positive);
        positiveBtn.setOnClickListener(v -> onPositiveClick(certificate, v));

        TextView certMsgView = findViewById(R.id.tv_server_certification_msg);

        // Any other status leaves the message text from the layout.
        switch (certificate.getCertificateStatus()) {
            case UNTRUSTED:
                certMsgView.setText(R.string.register_server_title);
                break;
            case INVALID:
                certMsgView.setText(R.string.register_server_invalid_title);
                break;
            default:
                break;
        }

        TextView commonNameView = findViewById(R.id.tv_cert_common);
        setOptionalField(commonNameView, getString(R.string.register_server_common), certificate.getCommonName());

        TextView subjectNameView = findViewById(R.id.tv_cert_subject);
        setOptionalField(subjectNameView, getString(R.string.register_server_subject), certificate.getSubjectName());

        Date signDate = certificate.getSignDate();
        Date expiredDate = certificate.getExpiryDate();
        TextView expiredDateView = findViewById(R.id.tv_cert_validity_period);
        // The validity row is never hidden, because the joined string always contains the two date
        // texts and the "to" label, so it is never empty.
        setOptionalField(expiredDateView, getString(R.string.register_server_expiry_date), formatDate(signDate) + " "
                + getString(R.string.register_server_to) + " " + formatDate(expiredDate));

        TextView fingerPrintView = findViewById(R.id.tv_cert_fingerprint);
        setOptionalField(fingerPrintView, getString(R.string.register_server_sha1), certificate.getFingerPrints());
    }

    @Override
    protected void setStatusBar(int color, boolean useWhiteForeground, boolean useSystemBar) {
        // Forces useSystemBar to false whatever the caller passes.
        super.setStatusBar(color, useWhiteForeground, false);
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish(), so the exit uses the sheet's in and
        // out animations.
        super.finish();
        applyZoomBackAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back logs out and opens remote login, then still passes the key event on to the
            // superclass handler.
            navigateToLogin();
        }
        return super.onKeyDown(keyCode, event);
    }
}
