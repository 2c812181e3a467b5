/*
 * Lists countries and regions and decides how a chosen region is handled. In checkRegion, any
 * region whose resolved server is not the default one reports false at once. For the default
 * server, the user may first have to sign the privacy dialog; auth is then initialized and
 * migration addresses are queried, and if any exist OpUrlListActivity opens for a result. As a
 * certificate trust listener, the activity holds the callback on an untrusted-certificate error,
 * retries with it when the certificate is accepted and drops it when rejected. The SERVERIP value
 * saved in checkRegion is restored through initHwAuth when the migration list returns.
 */
package com.huawei.netopen.ifield.login;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.common.dataservice.TrustServerManager;
import com.huawei.netopen.ifield.common.entity.RegionEntiry;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.view.PrivacyDialog;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.CertTrustListener;
import unnamed.NetworkFeatureUtils;
import unnamed.RegionUtils;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;

/**
 * 国家地域列表
 */
public class RegionListActivity extends AbstractRegionListActivity implements CertTrustListener {
    private static final String TAG = RegionListActivity.class.getSimpleName();

    /**
     * Request code for OpUrlListActivity, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_MIGRATION = 100;

    /**
     * Set only on an untrusted-certificate error and cleared only on rejection.
     */
    private CallbackTypes.EmptyCallback<Boolean> pendingCallback;

    /**
     * Snapshot of the SERVERIP preference taken in checkRegion, then passed to initHwAuth after
     * the migration list returns.
     */
    private String serverIp;

    /**
     * Set when the user confirms the dialog; as an instance field it starts false for each new
     * activity.
     */
    private boolean privacySigned;

    /**
     * temp_area_type is "" with no selection and "CH" for visible regions. Otherwise it is the
     * area-type map value for regionDesc. onSigned runs once the user agrees.
     */
    private void showPrivacyDialog(Runnable onSigned) {
        RegionEntiry region = this.selectedRegion;
        String tempType = region == null ? "" : (region.isVisible() ? "CH" : NetworkFeatureUtils.getAreaTypeMap().get(this.selectedRegion.getRegionDesc()));
        PreferenceUtils.putString("temp_area_type", tempType);
        PrivacyDialog.showPrivacyDialog(this, new CommonDialog.ConfirmCallback() {
            @Override
            public void cancel() {
                // Cancel only releases the web view: onSigned does not run and privacySigned stays
                // false.
                PrivacyDialog.releaseWebView();
            }

            @Override
            public void confirm() {
                privacySigned = true;
                PreferenceUtils.putBoolean("need_sign_privacy", true);
                onSigned.run();
            }
        }, true);
    }

    private void queryMigrationAddress(CallbackTypes.EmptyCallback<Boolean> callback) {
        showLoadingOnUiThread();
        // Always queries the default server, whichever region was chosen.
        ServiceManager.getService().queryMigrationAddr(NetworkFeatureUtils.DEFAULT_SERVER_IP, new Callback<List<HwMigrateModel>>() {
            @Override
            public void handle(List<HwMigrateModel> hwMigrateModels) {
                dismissLoadingOnUiThread();
                Logger.info(TAG, "query Migration Address handle");
                // A null or empty result reports false, and no list screen opens.
                if ((hwMigrateModels == null) || hwMigrateModels.isEmpty()) {
                    callback.handle(Boolean.FALSE);
                    return;
                }
                Intent intent = new Intent(RegionListActivity.this, OpUrlListActivity.class);
                // The cast requires the delivered list to be an ArrayList.
                intent.putParcelableArrayListExtra("data",
                    (ArrayList<? extends Parcelable>)hwMigrateModels);
                startActivityForResult(intent, REQUEST_CODE_MIGRATION);
                // Reports true right after launching, before the list screen returns.
                callback.handle(Boolean.TRUE);
            }

            @Override
            public void exception(ActionException exception) {
                dismissLoadingOnUiThread();
                Logger.error(TAG, "query Migration Address", exception);
                // On a certificate error the callback is held. onCertificateAccepted retries with it;
                // onCertificateRejected drops it without calling it.
                if ("Untrusted Certificates".equals(exception.getErrorCode())) {
                    // 等待用户选择是否信任证书后再回调
                    pendingCallback = callback;
                    return;
                }
                // Any other error reports false.
                callback.handle(Boolean.FALSE);
            }
        });
    }

    @Override
    public void onCertificateRejected() {
        Logger.info(TAG, "untrust callback");
        pendingCallback = null;
    }

    @Override
    public void onCertificateAccepted() {
        if (pendingCallback == null) {
            Logger.info(TAG, "trust callback is null");
            return;
        }
        // Reruns the whole query with the held callback, which shows the loading indicator again.
        queryMigrationAddress(pendingCallback);
    }

    @Override
    public void checkRegion(RegionEntiry region, CallbackTypes.EmptyCallback<Boolean> callback) {
        String defaultIp = NetworkFeatureUtils.DEFAULT_SERVER_IP;
        String newServerIp = getServerIp(region.getRegionDesc());
        // 非默认地域不调用initHwAuth
        if (!defaultIp.equals(newServerIp)) {
            callback.handle(Boolean.FALSE);
            return;
        }
        // Taken before any switch, so onActivityResult can restore this server later.
        serverIp = PreferenceUtils.getString("SERVERIP");
        // 切换到不同地域且未签署隐私协议时先弹出隐私协议
        if (!PreferenceUtils.getString("SERVERIP").equals(getServerIp(region.getRegionDesc())) && StringUtils
            .isNotBlank(PreferenceUtils.getString("SERVER_NAME")) && !privacySigned) {
            showPrivacyDialog(() -> checkRegion(region, callback));
            return;
        }
        // Success leads to the migration query; failure reports false.
        initHwAuth(defaultIp, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                queryMigrationAddress(callback);
            }

            @Override
            public void exception(ActionException exception) {
                callback.handle(Boolean.FALSE);
            }
        });
    }

    @Override
    public String getCountryArea(String areaId) {
        // Returns null for an area id that is not in the map.
        return NetworkFeatureUtils.getAreaTypeMap().get(areaId);
    }

    @Override
    public List<RegionEntiry> loadRegions() {
        List<RegionEntiry> list = RegionUtils.getRegionList(this);
        // Appends the device region, computed from the list it is added to.
        list.add(RegionUtils.getDeviceRegion(this, list));
        return list;
    }

    @Override
    public String getServerIp(String ip) {
        // Keys found in the map resolve to their mapped address; any other value is returned as
        // is.
        if (!NetworkFeatureUtils.getServerIpMap().containsKey(ip)) {
            return ip;
        }
        return NetworkFeatureUtils.getServerIpMap().get(ip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on every result code, cancel included, and ignores the outcome. serverIp is always
        // set here, because the list screen is only launched after checkRegion saves it.
        if (requestCode == REQUEST_CODE_MIGRATION) {
            initHwAuth(serverIp, new CallbackTypes.EmptyCallback<>());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initViews.
        TrustServerManager.getInstance().removeListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.logo_countries_regions);
        TrustServerManager.getInstance().addListener(this);

        // When a server is already saved, the dialog appears at start with nothing to run
        // afterwards; confirming it sets privacySigned, so checkRegion does not prompt again.
        if (StringUtils.isNotBlank(PreferenceUtils.getString("SERVERIP"))) {
            showPrivacyDialog(() -> { });
        }
    }
}
