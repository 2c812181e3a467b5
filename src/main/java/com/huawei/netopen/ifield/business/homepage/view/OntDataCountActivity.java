/*
 * Shows the gateway's upstream and downstream traffic for one day and one week as two bar charts,
 * switched by a radio group. initData builds the views, wires the switch and creates a
 * GatewayPresenter whose loadData answers through onFlowLoaded. The week list and then the day
 * list are each scanned for their peak value. Each is then turned into chart rows whose numbers
 * use the unit picked from that peak, summed into totals and given six Y-axis ticks. The peaks,
 * totals and row lists are fields shared by loading, the top labels and the day/week switch.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.contract.GatewayContract;
import com.huawei.netopen.ifield.business.homepage.presenter.GatewayPresenter;
import com.huawei.netopen.ifield.business.homepage.pojo.Flow;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.FlowUnitUtils;
import com.huawei.netopen.ifield.library.utils.ChartUtils;
import com.huawei.netopen.ifield.library.view.BarChartView;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 光猫的上下行流量统计页面
 */
public class OntDataCountActivity extends UIActivity implements GatewayContract.IView {

    /**
     * 柱状图Y轴刻度个数
     **/
    private final static int Y_AXIS_COUNT = 6;

    /**
     * 天柱状图X轴标签间隔
     */
    private final static int DAY_INTERVAL = 3;

    /**
     * 显示一天时间的格式
     */
    private final static String TIME_FORMAT = "HH:mm";

    /**
     * 以逗号表示的小数点
     */
    private final static String COMMA = ",";

    /**
     * 小数点
     */
    private final static String DOT = ".";

    /**
     * 当天最大流量
     */
    private float dayMaxFlow;

    /**
     * 当周最大流量
     */
    private float weekMaxFlow;

    private RadioButton rbDay;

    private RadioButton rbWeek;

    /**
     * 上行流量统计
     */
    private TextView tvUpTraffic;

    /**
     * 上行流量单位
     */
    private TextView tvUpUnit;

    /**
     * 下行流量统计
     */
    private TextView tvDownTraffic;

    /**
     * 下行流量单位
     */
    private TextView tvDownUnit;

    /**
     * 当天上行总流量
     */
    private float dayUpTotal;

    /**
     * 当天下行总流量
     */
    private float dayDownTotal;

    /**
     * 当周上行总流量
     */
    private float weekUpTotal;

    /**
     * 当周下行总流量
     */
    private float weekDownTotal;

    /**
     * Created in initPresenter; the traffic it loads comes back through onFlowLoaded.
     */
    private GatewayContract.IPresenter presenter;

    /**
     * 标题
     */
    private CommonTitleBar titleBar;

    /**
     * 标题左侧图标
     */
    private ImageView ivLeft;

    /**
     * 统计日、周切换组
     */
    private RadioGroup rgSpeed;

    /**
     * 天流量柱状图
     */
    private BarChartView dayBarChart;

    /**
     * 周流量柱状图
     */
    private BarChartView weekBarChart;

    /**
     * 流量单位
     */
    private TextView tvUnit;

    /**
     * 当天数据
     */
    private ArrayList<HashMap<String, Object>> dayData = new ArrayList<HashMap<String, Object>>();

    /**
     * 当周数据
     */
    private ArrayList<HashMap<String, Object>> weekData = new ArrayList<HashMap<String, Object>>();

    /**
     * Swaps every comma for a dot so Float.parseFloat can read values written with a comma as
     * decimal separator, e.g. "12,5" becomes "12.5"; strings without a comma come back unchanged.
     */
    private String normalizeDecimal(String data) {
        if (data.contains(COMMA)) {
            data = data.replace(COMMA, DOT);
        }
        return data;
    }

    /**
     * 设置顶部显示的文本内容
     */
    private void setTopText(float max, float up, float down) {
        // Every label uses the unit chosen from the peak value, not from up or down themselves, so
        // the totals read in the same unit as the chart; a total of exactly 0 shows "--" instead
        // of a number.
        String consumedTraffic = String.format(getString(R.string.consumed_traffic), ChartUtils.getUnit(max));
        tvUnit.setText(consumedTraffic);
        tvUpTraffic.setText(up == 0 ? "--" : FlowUnitUtils.convert(up, ChartUtils.getUnit(max)));
        tvDownTraffic.setText(down == 0 ? "--" : FlowUnitUtils.convert(down, ChartUtils.getUnit(max)));
        tvUpUnit.setText(ChartUtils.getUnit(max));
        tvDownUnit.setText(ChartUtils.getUnit(max));
    }

    /**
     * 切换日、周数据显示
     */
    private void onCheckedChanged(RadioGroup group, int checkedId) {
        // Shows only the chosen chart and refills the top labels from that period's peak and
        // totals; setSelected keeps both buttons' selected state in step with the checked one.
        if (checkedId == R.id.rb_speed_day) {
            dayBarChart.setVisibility(View.VISIBLE);
            weekBarChart.setVisibility(View.GONE);
            setTopText(dayMaxFlow, dayUpTotal, dayDownTotal);
            rbDay.setSelected(true);
            rbWeek.setSelected(false);
        } else {
            dayBarChart.setVisibility(View.GONE);
            weekBarChart.setVisibility(View.VISIBLE);
            tvUnit.setText(ChartUtils.getUnit(weekMaxFlow));
            setTopText(weekMaxFlow, weekUpTotal, weekDownTotal);
            rbDay.setSelected(false);
            rbWeek.setSelected(true);
        }
    }

    /**
     * 根据最大流量计算标准自定义Y轴
     */
    private float[] getStandardValues(float maxCount) {
        // Splits the range into Y_AXIS_COUNT - 1 = 5 steps so the six ticks run from 0 up to the
        // peak; for a peak of 500 the step is 100 and the ticks are 0, 100, 200, 300, 400, 500
        // before unit conversion, while a peak of 0 gives six zero ticks.
        float standardCount = maxCount / (Y_AXIS_COUNT - 1);
        float[] mStandardValues = new float[Y_AXIS_COUNT];
        for (int i = 0; i < mStandardValues.length; i++) {
            mStandardValues[i] = ChartUtils.convertValue((float) i * standardCount);
            // Each tick is formatted in the peak's unit and parsed back to a float, with comma
            // decimals normalized first, so the axis reads in the same unit as the bar values.
            mStandardValues[i] = Float.parseFloat(normalizeDecimal(FlowUnitUtils.convert(
                    ChartUtils.convertValue((float) i * standardCount), ChartUtils.getUnit(maxCount))));
        }
        return mStandardValues;
    }

    /**
     * 处理星期流量
     */
    private void handleWeekFlow(List<Flow.WeekBean> week) {
        // The peak is reset first because computeMax only ever raises the field; it must be known
        // before the loop so every bar is converted to one unit.
        weekMaxFlow = 0;
        computeMax(week);
        weekData.clear();
        for (int i = 0; i < week.size(); i++) {
            Flow.WeekBean weekBean = week.get(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Each row maps "startXNo" to the label and "upCount" and "downCount" to values as
            // text in the peak's unit; refreshChart hands the rows to the chart.
            map.put("startXNo", weekBean.getDate());
            String up = FlowUnitUtils.convert(Float.parseFloat(normalizeDecimal(weekBean.getUp())),
                    ChartUtils.getUnit(weekMaxFlow));
            String down = FlowUnitUtils.convert(Float.parseFloat(normalizeDecimal(weekBean.getDown())),
                    ChartUtils.getUnit(weekMaxFlow));
            // Totals add the raw parsed values, not the converted text, so setTopText can convert
            // them once with the peak's unit.
            weekUpTotal += Float.parseFloat(normalizeDecimal(weekBean.getUp()));
            weekDownTotal += Float.parseFloat(normalizeDecimal(weekBean.getDown()));
            map.put("upCount", up);
            map.put("downCount", down);
            weekData.add(map);
        }// 设置周Y轴值
        weekBarChart.setStandardValues(getStandardValues(weekMaxFlow));
    }

    /**
     * 处理天流量
     */
    private void handleDayFlow(List<Flow.DayBean> day) {
        // Same steps as handleWeekFlow, but the label is the time formatted as HH:mm and the up
        // and down strings are parsed without comma normalization.
        dayMaxFlow = 0;
        computeMax(day);
        dayData.clear();
        for (int i = 0; i < day.size(); i++) {
            Flow.DayBean dayBean = day.get(i);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("startXNo", ChartUtils.formatDate(TIME_FORMAT, dayBean.getTime()));
            String up = FlowUnitUtils.convert(Float.parseFloat(dayBean.getUp()), ChartUtils.getUnit(dayMaxFlow));
            String down = FlowUnitUtils.convert(Float.parseFloat(dayBean.getDown()), ChartUtils.getUnit(dayMaxFlow));
            dayUpTotal += Float.parseFloat(dayBean.getUp());
            dayDownTotal += Float.parseFloat(dayBean.getDown());
            map.put("upCount", up);
            map.put("downCount", down);
            dayData.add(map);
        }
        // The top labels show the totals of whichever chart is currently checked.
        if (rgSpeed.getCheckedRadioButtonId() == R.id.rb_speed_day) {
            setTopText(dayMaxFlow, dayUpTotal, dayDownTotal);// 设置天Y轴值
        } else {
            setTopText(weekMaxFlow, weekUpTotal, weekDownTotal);
        }
        dayBarChart.setStandardValues(getStandardValues(dayMaxFlow));
        refreshChart();
    }

    /**
     * 用于获取上下行流量的最大值
     */
    private <T> void computeMax(List<T> list) {
        // Dispatches on the element type: week rows are comma-normalized before parsing, day rows
        // are parsed as they are, and other types are ignored. Each row raises the matching peak
        // field to the larger of its up and down values, so an empty list leaves the peak at 0.
        for (T object : list) {
            if (object instanceof Flow.WeekBean) {
                Flow.WeekBean week = (Flow.WeekBean) object;
                float up = Float.parseFloat(normalizeDecimal(week.getUp()));
                float down = Float.parseFloat(normalizeDecimal(week.getDown()));
                weekMaxFlow = Math.max(down, Math.max(up, weekMaxFlow));
            } else if (object instanceof Flow.DayBean) {
                Flow.DayBean dayBean = (Flow.DayBean) object;
                float up = Float.parseFloat(dayBean.getUp());
                float down = Float.parseFloat(dayBean.getDown());
                dayMaxFlow = Math.max(down, Math.max(up, dayMaxFlow));
            }
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.okc_titleBar);
        ivLeft = titleBar.getLeftImag();
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.top_back_gray);
        rgSpeed = findViewById(R.id.rg_speed);
        // The default check happens before initListener registers the listener, so it does not run
        // onCheckedChanged; the day chart starts selected.
        rgSpeed.check(R.id.rb_speed_day);
        dayBarChart = findViewById(R.id.ont_barChartViewDay);
        weekBarChart = findViewById(R.id.ont_barChartViewWeek);
        tvUnit = findViewById(R.id.ont_txtViewUit);
        rbDay = findViewById(R.id.rb_speed_day);
        rbWeek = findViewById(R.id.rb_speed_week);
        tvUpTraffic = findViewById(R.id.tv_upstream_traffic);
        tvUpUnit = findViewById(R.id.tv_upstream_unit);
        tvDownTraffic = findViewById(R.id.tv_downstream_traffic);
        tvDownUnit = findViewById(R.id.tv_downstream_unit);
        // Before any data arrives the peak and totals are 0, so both traffic labels show "--".
        setTopText(dayMaxFlow, dayUpTotal, dayDownTotal);
        rbDay.setSelected(true);
        rbWeek.setSelected(false);
    }

    private void initListener() {
        rgSpeed.setOnCheckedChangeListener((group, checkedId) -> OntDataCountActivity.this.onCheckedChanged(group, checkedId));
    }

    private void initPresenter() {
        presenter = new GatewayPresenter();
        presenter.attach(OntDataCountActivity.this, this);
        presenter.loadData();
    }

    /**
     * 刷新柱状图
     */
    private void refreshChart() {
        // Both charts get their current row lists; only the day chart sets a label interval
        // (DAY_INTERVAL = 3), and requestLayout plus postInvalidate make each chart measure and
        // draw again.
        dayBarChart.setData(dayData);
        dayBarChart.setInterval(DAY_INTERVAL);
        dayBarChart.requestLayout();
        dayBarChart.postInvalidate();// 设置周数据
        weekBarChart.setData(weekData);
        weekBarChart.requestLayout();
        weekBarChart.postInvalidate();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();
        initListener();
        initPresenter();
    }

    @Override
    public void onFlowLoaded(Flow flow) {
        // A null Flow, or a missing or empty list, is skipped and the earlier rows stay. Week runs
        // before day because handleDayFlow sets the top labels and, when the week tab is checked,
        // reads the week totals computed here.
        if (flow != null) {
            if (flow.getWeek() != null && flow.getWeek().size() > 0) {// 周
                handleWeekFlow(flow.getWeek());
            }
            if (flow.getDay() != null && flow.getDay().size() > 0) {// 天
                handleDayFlow(flow.getDay());
            }
            refreshChart();// 刷新
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_data_count;
    }

    /**
     * 获取网关连接设备列表
     */
    @Override
    public void onLanDevicesLoaded(List<LanDevice> deviceInformation) {
    }

    /**
     * 获取网关连接设备流量列表
     */
    @Override
    public void onLanDeviceTrafficLoaded(Map<String, LanDeviceTraffic> deviceInfoList) {
    }
}
