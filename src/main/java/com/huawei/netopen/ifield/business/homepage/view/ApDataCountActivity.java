/*
 * Shows an AP's traffic history as two curve charts plus upload and download speed labels, with a
 * radio group switching between a daily and a weekly view. initData reads the LanDevice from the
 * intent, binds the views, attaches the toggle listener and then asks a presenter to query traffic
 * for the device's MAC. The result arrives in onTrafficLoaded, which fills both charts and the
 * speed labels. trafficData keeps that result so the toggle listener can show "--" until data
 * exists. The daily view plots time-point samples and the weekly view plots day samples.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.contract.ApConnectContract;
import com.huawei.netopen.ifield.business.homepage.presenter.ApConnectPresenterImpl;
import com.huawei.netopen.ifield.business.homepage.pojo.ApDetail;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.entity.ApTrafficHistory;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DateUtils;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.library.view.CurveChartView;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AP流量统计页面
 */
public class ApDataCountActivity extends UIActivity implements View.OnClickListener, ApConnectContract.ApDataView {
    /**
     * 标题栏
     */
    private CommonTitleBar titleBar;
    /**
     * 左侧图标
     */
    private ImageView leftImage;
    /**
     * 速率统计 按天、按周
     */
    private RadioGroup speedGroup;
    /**
     * 下行速度
     */
    private TextView downSpeedText;

    /**
     * 上行速度
     */
    private TextView upSpeedText;
    /**
     * 按天按钮
     */
    private RadioButton dayRadio;
    /**
     * 按周按钮
     */
    private RadioButton weekRadio;
    /**
     * 日统计布局
     */
    private LinearLayout dayLayout;
    /**
     * 按周的速率
     */
    private CurveChartView weekSpeedChart;
    /**
     * 周统计布局
     */
    private LinearLayout weekLayout;
    /**
     * 按天的速率
     */
    private CurveChartView daySpeedChart;
    /**
     * Read from the "lanDevice" intent extra; when it is null no presenter is created, no query
     * runs and the charts stay empty.
     */
    private LanDevice lanDevice;
    /**
     * Created only in loadDetail; it reports back through this activity's ApDataView callbacks.
     */
    private ApConnectContract.ApDetailPresenter mPresenter;

    /**
     * Last value passed to onTrafficLoaded, possibly null; the toggle listener checks it to choose
     * between "--" and the chart values.
     */
    private ApTrafficHistory trafficData;

    @Override
    public void onClick(View v) {
    }

    /**
     * The order matters: views must be bound before the listener is added, and both must exist
     * before the query can call back into onTrafficLoaded, which writes to those views.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        lanDevice = getIntent().getParcelableExtra("lanDevice");
        initViews();
        addViewListener();
        loadDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_data_count;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        titleBar = findViewById(R.id.okc_titleBar);
        leftImage = titleBar.getLeftImag();
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.drawable.top_back_gray);

        speedGroup = findViewById(R.id.rg_speed);
        // The group is checked before addViewListener attaches its listener, so this check fires
        // no callback; that is why the selected flags and the week layout's visibility are set by
        // hand below.
        speedGroup.check(R.id.rb_speed_day);
        downSpeedText = findViewById(R.id.tv_down_speed);
        upSpeedText = findViewById(R.id.tv_up_speed);
        dayRadio = findViewById(R.id.rb_speed_day);
        weekRadio = findViewById(R.id.rb_speed_week);
        dayRadio.setSelected(true);
        weekRadio.setSelected(false);
        dayLayout = findViewById(R.id.ll_top_day);
        daySpeedChart = findViewById(R.id.gh_top_day);

        weekLayout = findViewById(R.id.ll_top_week);
        weekSpeedChart = findViewById(R.id.gh_top_week);
        weekLayout.setVisibility(View.GONE);
    }

    private void addViewListener() {
        // A switch swaps the visible layout and reloads the speed labels from the chart now shown;
        // the setSelected calls keep each radio button's selected state in step with the checked
        // one.
        speedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_speed_day) {
                dayLayout.setVisibility(View.VISIBLE);
                weekLayout.setVisibility(View.GONE);
                // Shows "--" until a non-null traffic result has arrived.
                downSpeedText.setText(trafficData == null? "--" :NetworkUtils.formatSpeedWithUnit(daySpeedChart.getDownData(), 2, true));
                upSpeedText.setText(trafficData == null? "--" :NetworkUtils.formatSpeedWithUnit(daySpeedChart.getUpData(), 2, true));
                dayRadio.setSelected(true);
                weekRadio.setSelected(false);
            } else {
                dayLayout.setVisibility(View.GONE);
                weekLayout.setVisibility(View.VISIBLE);
                downSpeedText.setText(trafficData == null? "--" :NetworkUtils.formatSpeedWithUnit(weekSpeedChart.getDownData(), 2, true));
                upSpeedText.setText(trafficData == null? "--" :NetworkUtils.formatSpeedWithUnit(weekSpeedChart.getUpData(), 2, true));
                dayRadio.setSelected(false);
                weekRadio.setSelected(true);

            }
        });
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        if (lanDevice != null) {
            mPresenter = new ApConnectPresenterImpl();
            mPresenter.attachView(this, this);
            // The reply arrives asynchronously in onTrafficLoaded.
            mPresenter.queryTraffic(lanDevice.getMac(), 0);
        }
    }


    @Override
    public void onApDetailLoaded(ApDetail detail) {

    }

    @Override
    public void onApDetailError(ApDetail detail) {

    }

    @Override
    public void onTrafficLoaded(ApTrafficHistory traffic) {
        // Stored even when null, so a later tab switch shows "--" again.
        trafficData=traffic;
        // 更新统计 的相关信息，速率、按周按日统计
        if (traffic != null) {
            // Day samples feed weekSpeedChart; the time samples further down feed daySpeedChart.
            List<ApTrafficHistory.DayPointSample> dayList = traffic.getDaySamples();
            if (null != dayList && dayList.size() > 0) {
                List<String> daysDate = new ArrayList<>();
                List<Float> lengends = new ArrayList<>();
                List<List<Float>> daysSpeed = new ArrayList<>();
                List<Float> listUp = new ArrayList<>();
                List<Float> listDown = new ArrayList<>();
                Float temp = 0f;
                for (ApTrafficHistory.DayPointSample item : dayList) {

                    // Float.parseFloat throws NumberFormatException for a non-numeric speed string
                    // and NullPointerException for null, which would end the whole update.
                    Float up = Float.parseFloat(item.getUpSpeed());// 上行
                    listUp.add(up);
                    Float down = Float.parseFloat(item.getDownSpeed());
                    listDown.add(down);
                    // temp ends as the largest upload or download value, never below its starting
                    // 0, and sets both the unit and the axis scale.
                    temp = up > temp ? up: temp;
                    temp = down > temp ? down: temp;
                    daysDate.add(item.getDate());// 日期
                }
                String unit = NetworkUtils.getSpeedUnit(this, temp);
                // The y axis gets six evenly spaced labels from 0 to five steps of temp / 5: for a
                // maximum of 12.3 the step is 2.46 and the labels are 0, 2.46, 4.92, 7.38, 9.84
                // and 12.3. All-zero samples give six zero labels.
                Float offset = AppUtils.roundToTwoDecimals(temp / 5);
                for (int i = 0; i < 6; i++) {// 图例
                    lengends.add(AppUtils.roundToTwoDecimals(offset * i));
                }
                // Both charts take the upload series first and the download series second.
                daysSpeed.add(listUp);
                daysSpeed.add(listDown);

                weekSpeedChart.setXLabels(daysDate);
                weekSpeedChart.setYLabels(lengends);
                weekSpeedChart.setYLabelUnit(unit);
                weekSpeedChart.setDatas(daysSpeed);
                weekSpeedChart.postInvalidate();
            }

            List<ApTrafficHistory.TimePointSample> weekList = traffic.getTimeSamples();
            if (null != weekList && weekList.size() > 0) {
                List<String> weekDate = new ArrayList<>();
                List<Float> lengends = new ArrayList<>();
                List<List<Float>> weekSpeed = new ArrayList<>();
                List<Float> listUp = new ArrayList<>();
                List<Float> listDown = new ArrayList<>();
                Float temp = 0f;
                for (ApTrafficHistory.TimePointSample item : weekList) {
                    Float up = Float.parseFloat(item.getUpSpeed());// 上行
                    listUp.add(up);
                    Float down = Float.parseFloat(item.getDownSpeed());
                    listDown.add(down);
                    temp = up > temp ? up : temp;
                    temp = down > temp ? down : temp;
                    // Each sample's millisecond timestamp becomes an HH:mm x-axis label.
                    weekDate.add(DateUtils.formatMillis("HH:mm", item.getTime()));// 时间
                }
                Float offset = AppUtils.roundToTwoDecimals(temp / 5);
                for (int i = 0; i < 6; i++) {// 图例
                    lengends.add(AppUtils.roundToTwoDecimals(offset * i));
                }
                weekSpeed.add(listUp);
                weekSpeed.add(listDown);
                daySpeedChart.setXLabels(weekDate);
                daySpeedChart.setYLabels(lengends);
                daySpeedChart.setYLabelUnit(NetworkUtils.getSpeedUnit(this, temp));
                daySpeedChart.setDatas(weekSpeed);
                // setDay(true) is set only on the chart that holds the time samples.
                daySpeedChart.setDay(true);
                daySpeedChart.postInvalidate();
            }

            // 统计： 上行 下行速率
            if (dayLayout.getVisibility() == View.VISIBLE) {
                downSpeedText.setText(NetworkUtils.formatSpeedWithUnit(daySpeedChart.getDownData(), 2, true));
                upSpeedText.setText(NetworkUtils.formatSpeedWithUnit(daySpeedChart.getUpData(), 2, true));
            } else {
                downSpeedText.setText(NetworkUtils.formatSpeedWithUnit(weekSpeedChart.getDownData(), 2, true));
                upSpeedText.setText(NetworkUtils.formatSpeedWithUnit(weekSpeedChart.getUpData(), 2, true));
            }

        }
    }

    @Override
    public void onDevicesLoaded(List<LanDevice> lanDevice) {

    }

    @Override
    public void onTrafficMapLoaded(Map<String, LanDeviceTraffic> trafficMap) {

    }
}
