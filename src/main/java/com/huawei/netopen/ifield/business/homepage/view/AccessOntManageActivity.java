/*
 * Shows the model, vendor and serial number of the gateway the user is attached to, read from user
 * labels. initViews binds the text fields and reveals the replace button only when the application
 * holds a gateway label with a non-empty description and the SDK is connected. loadOntInfo then
 * builds a one-week label filter from the stored source-objects value and passes it to
 * queryUserLabels. That query's callback matches each label name to one field, and on failure it
 * sets every field to the unknown text.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.business.ont.ReplaceGatewaySnHelper;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.Period;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;

import java.util.Calendar;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;

/**
 * AccessOntManageActivity
 *
 */
public class AccessOntManageActivity extends UIActivity {
    /**
     * Label names compared in the switch of queryUserLabels to choose which field a label value
     * fills.
     */
    public static final String ONT_TYPE_KEY = "ont_type";
    public static final String ONT_VENDOR_KEY = "ont_vendor";
    public static final String ONT_SN_KEY = "ont_sn";
    /**
     * Length of the query window in days, subtracted from today's day of month.
     */
    private static final int DAYS_IN_WEEK = 7;
    private static final int END_HOUR = 23;
    private static final int END_MINUTE = 59;
    private static final int END_SECOND = 59;
    private ImageView iconImage;
    private TextView nameText;
    private TextView modelText;
    private TextView snText;
    private TextView vendorText;
    private Button replaceButton;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_access_ont_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.initViews();
        loadOntInfo();
    }

    @Override
    protected void setStatusBar(int color, boolean isNeedBlackFont, boolean isOrdinaryPage) {
        super.setStatusBar(R.color.bg_gray_v3, isNeedBlackFont, isOrdinaryPage);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(getString(R.string.ap_gateway));

        this.iconImage = findViewById(R.id.iv_access_ont_icon);
        this.nameText = findViewById(R.id.tv_access_ont_name);
        this.modelText = findViewById(R.id.tv_access_ont_model);
        this.snText = findViewById(R.id.tv_access_ont_sn);
        this.vendorText = findViewById(R.id.tv_access_ont_vendor);
        this.replaceButton = findViewById(R.id.tv_replace);
        // All three conditions must hold for the replace button to be made visible; otherwise its
        // visibility is left as the layout sets it.
        if (BaseApplication.getInstance().getGatewayLabel() != null && !TextUtils.isEmpty(BaseApplication.getInstance().getGatewayLabel().getDescription())
                && BaseApplication.getInstance().isSdkConnected()) {
            this.replaceButton.setVisibility(View.VISIBLE);
        }
        this.replaceButton.setOnClickListener(v -> onReplaceClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onReplaceClick(View v) {
        // A new helper is created on each click to show the replace dialog for this activity.
        new ReplaceGatewaySnHelper().showReplaceDialog(this);
    }

    /**
     * 加载ONT信息
     */
    private void loadOntInfo() {
        String wangId = PreferenceUtils.getString("SourceObjects");
        // Without a stored source-objects value no query is sent, no loading indicator appears and
        // the fields keep their layout text.
        if (TextUtils.isEmpty(wangId)) {
            return;
        }
        UserLabelFilter filter = new UserLabelFilter();
        filter.setSourceObjects(wangId);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The month is shifted to 1-based here and back by one in Calendar.set, because Calendar
        // months are zero-based.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 设置查询时间范围为一周
        calendar.set(year, month - 1, day - DAYS_IN_WEEK, 0, 0, 0);
        filter.setStartTime(calendar.getTimeInMillis());
        calendar.set(year, month - 1, day - 1, END_HOUR, END_MINUTE, END_SECOND);
        // The end is the current moment, so the window runs from midnight seven days ago up to
        // now.
        filter.setEndTime(System.currentTimeMillis());
        filter.setPeriod(Period.WEEK);
        GatewayLabelInfo label = BaseApplication.getInstance().getGatewayLabel();
        // The serial number filter is added only when the gateway label has a description;
        // otherwise the query relies on the source objects alone.
        if (label != null && !TextUtils.isEmpty(label.getDescription())) {
            filter.setSerialNumber(label.getDescription());
        }
        queryUserLabels(filter);
        showLoadingOnUiThread();
    }

    /**
     * 查询用户标签
     *
     * @param filter label query filter
     */
    private void queryUserLabels(UserLabelFilter filter) {
        ServiceManager.getService()
                .queryUserLabelListFromNorthBound(new UserLabelQueryParam(filter),
                        new Callback<List<UserLabel>>() {
                            @Override
                            public void handle(List<UserLabel> userLabels) {
                                // An empty label list leaves every field untouched and only
                                // dismisses the loading indicator.
                                if (userLabels.size() > 0) {
                                    for (UserLabel userLabel : userLabels) {
                                        // An empty label value is shown as the unknown string
                                        // instead of blank text.
                                        String value = !TextUtils.isEmpty(userLabel.getLabelValue())
                                                ? userLabel.getLabelValue()
                                                : getResources().getString(R.string.str_unknown);
                                        switch (userLabel.getLabelName()) {
                                            case ONT_TYPE_KEY:
                                                modelText.setText(value);
                                                // The device icon is chosen from the type value, so
                                                // an unknown type still goes through
                                                // getDeviceIconRes with the unknown text.
                                                iconImage.setImageResource(DeviceUtils.getDeviceIconRes(AccessOntManageActivity.this, value));
                                                break;

                                            case ONT_VENDOR_KEY:
                                                vendorText.setText(value);
                                                break;

                                            case ONT_SN_KEY:
                                                snText.setText(value);
                                                break;

                                            // Labels with any other name are ignored.
                                            default:
                                                break;
                                        }
                                    }
                                    // No label fills the name field, so after a non-empty result
                                    // it always shows the unknown text.
                                    nameText.setText(R.string.str_unknown);
                                }
                                dismissLoadingOnUiThread();
                            }

                            @Override
                            public void exception(ActionException exc) {
                                // On failure all four fields are set to the unknown text,
                                // replacing any values shown before.
                                dismissLoadingOnUiThread();
                                nameText.setText(R.string.str_unknown);
                                modelText.setText(R.string.str_unknown);
                                snText.setText(R.string.str_unknown);
                                vendorText.setText(R.string.str_unknown);
                            }
                        });
    }
}
