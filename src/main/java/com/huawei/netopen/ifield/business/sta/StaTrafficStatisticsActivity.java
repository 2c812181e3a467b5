package com.huawei.netopen.ifield.business.sta;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.DataService;
import com.huawei.netopen.ifield.common.entity.ApTrafficHistory;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.library.utils.ChartUtils;
import com.huawei.netopen.ifield.library.view.BarChartView;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 终端流量统计图表界面
 *
 */
public class StaTrafficStatisticsActivity extends UIActivity {
    /**
     * Intent中终端mac的键
     */
    private static final String EXTRA_MAC = "mac";

    /**
     * 纵轴刻度的点数
     */
    private static final int AXIS_POINTS = 6;

    /**
     * 天图表横坐标标记的间隔
     */
    private static final int LABEL_INTERVAL = 3;

    /**
     * 定义一天的时间格式
     */
    private static final String TIME_FORMAT = "HH:mm";
    private static final String ZERO = "0";

    /**
     * 逗号和点
     */
    private static final String COMMA = ",";
    private static final String DOT = ".";

    /**
     * 拓扑天模式图表
     */
    private BarChartView dayChart;
    /**
     * 拓扑周模式图表
     */
    private BarChartView weekChart;

    /**
     * 拓扑天模式图表数据
     */
    private ArrayList<HashMap<String, Object>> dayData = new ArrayList<HashMap<String, Object>>();
    /**
     * 拓扑周模式图表数据
     */
    private ArrayList<HashMap<String, Object>> weekData = new ArrayList<HashMap<String, Object>>();

    /**
     * 最大值
     */
    private float dayMax, weekMax;

    /**
     * 总上传和总下载
     */
    private float dayTotalUp, dayTotalDown, weekTotalUp, weekTotalDown;

    /**
     * 标题栏
     */
    private CommonTitleBar titleBar;

    /**
     * 左图标
     */
    private ImageView leftImage;

    /**
     * 用于显示已使用xbytes流量
     */
    private TextView consumedTrafficText;

    /**
     * 速率选择组
     */
    private RadioGroup speedGroup;

    /**
     * 天轴
     */
    private RadioButton dayRadio;

    /**
     * 周的轴
     */
    private RadioButton weekRadio;

    /**
     * 上传数据
     */
    private TextView upstreamTraffic;

    /**
     * 上传单位
     */
    private TextView upstreamUnit;

    /**
     * 下载数据
     */
    private TextView downstreamTraffic;

    /**
     * 下载单位
     */
    private TextView downstreamUnit;

    /**
     * 天的统计数据
     */
    private List<TerminalNetEQ> dayStats;
    /**
     * 周的统计数据
     */
    private List<TerminalNetEQ> weekStats;

    /**
     * 选择天或周的轴后的界面显示
     *
     * @param uFlow 最大流量值，用于确定显示单位
     * @param traffic 上传
     * @param up 下载
     */
    private void showTotals(float uFlow, float traffic, float up) {
        // 已消耗
        consumedTrafficText.setText(String.format(getString(R.string.consumed_traffic), // 已消耗：%1$s
                ChartUtils.getUnit(uFlow)));
        // The second argument is shown as upload and the third as download. Both are formatted in
        // the unit picked from the peak value uFlow, not from the size of the total, and a zero
        // total shows "--".
        upstreamTraffic.setText(traffic == 0 ? "--" : NetworkUtils.formatTraffic(traffic, ChartUtils.getUnit(uFlow)));
        downstreamTraffic.setText(up == 0 ? "--" : NetworkUtils.formatTraffic(up, ChartUtils.getUnit(uFlow)));
        upstreamUnit.setText(ChartUtils.getUnit(uFlow));
        downstreamUnit.setText(ChartUtils.getUnit(uFlow));
    }

    /**
     * 选择天周轴按钮后动作响应
     *
     */
    private void onSpeedChecked(RadioGroup group, int checked) {
        // Any id other than the day button is treated as week. Totals are shown from stored
        // fields, so switching tabs needs no new request.
        if (checked == R.id.rb_speed_day) {
            dayChart.setVisibility(View.VISIBLE);
            weekChart.setVisibility(View.GONE);
            showTotals(dayMax, dayTotalUp, dayTotalDown);
            dayRadio.setSelected(true);
            weekRadio.setSelected(false);
        } else {
            dayChart.setVisibility(View.GONE);
            weekChart.setVisibility(View.VISIBLE);
            showTotals(weekMax, weekTotalUp, weekTotalDown);
            dayRadio.setSelected(false);
            weekRadio.setSelected(true);
        }
    }

    /**
     * 处理流量记录，曲线图标 如果数据为空则仍旧显示空的柱状图
     *
     * @param object 流量数据类
     */
    private void applyStatistics(ApTrafficHistory object) {
        if (object == null) {
            return;
        } else {
            // Week data must be filled before day data. fillDayData calls refreshCharts,
            // which hands both datasets to the charts. With no day points refreshCharts is
            // called here instead, so the week chart still receives its data.
            if (object.getWeekPoints() != null && object.getWeekPoints().size() > 0) {
                fillWeekData(object.getWeekPoints());
            }
            if (object.getDayPoints() != null && object.getDayPoints().size() > 0) {
                fillDayData(object.getDayPoints());
            } else {
                refreshCharts();
            }
        }
    }

    /**
     * 处理周记录点集合，并显示周图表
     *
     * @param list 周流量记录数据的list集合
     */
    private void fillWeekData(List<ApTrafficHistory.DayPointSample> list) {
        // 对比上传 下载和当前最大值
        updateMaxValues(list);

        // weekMax is updated before the loop because every point is formatted in the unit chosen
        // from it. The totals and the max are not cleared here, so a second call adds on top of
        // earlier values.
        weekData.clear();

        for (int index = 0; index < list.size(); ++index) {
            ApTrafficHistory.DayPointSample p = list.get(index);

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("startXNo", p.getTimePoint());// 日期
            String up = NetworkUtils.formatTraffic(Float.parseFloat(p.getUpFlow()), ChartUtils.getUnit(weekMax));
            String down = NetworkUtils.formatTraffic(Float.parseFloat(p.getDownFlow()), ChartUtils.getUnit(weekMax));
            map.put("upCount", up);// 上传流量值
            map.put("downCount", down);// 下载流量值


            // 计算当前图表显示的上传和下载总和
            weekTotalUp += Float.parseFloat(p.getUpFlow());
            weekTotalDown += Float.parseFloat(p.getDownFlow());

            // 数据放入数据集合
            weekData.add(map);
        }
        float values[] = buildAxisValues(weekMax);
        weekChart.setStandardValues(values);
    }

    /**
     * 计算标准数组
     */
    private float[] buildAxisValues(float uFlow) {
        // This builds six evenly spaced ticks from 0 to the max. A max of 1000 gives a step of 200
        // and ticks 0, 200, 400, 600, 800 and 1000 before unit conversion. A max of 0 gives
        // all-zero ticks.
        float intervalOfAxis = uFlow / (AXIS_POINTS - 1);
        float values[] = new float[AXIS_POINTS];
        for (int i = 0; i < AXIS_POINTS; ++i) {

            float value = i * intervalOfAxis;
            // 单位转换
            values[i] = ChartUtils.convertToUnit(Float.valueOf(value));
            String temp = NetworkUtils.formatTraffic(ChartUtils.convertToUnit(Float.valueOf(value)).floatValue(), ChartUtils.getUnit(uFlow));
            // formatTraffic may write a decimal comma, and Float.parseFloat only accepts a dot, so
            // the comma is swapped before parsing.
            if (temp.contains(COMMA)) {
                temp = temp.replace(COMMA, DOT);
            }
            // Each tick ends as the formatted number in the unit chosen from uFlow.
            values[i] = Float.parseFloat(temp);

        }
        return values;
    }

    private void fillDayData(List<ApTrafficHistory.TimePointSample> list) {
        // 对比当前最大值，更新最大值
        updateMaxValues(list);

        dayData.clear();

        for (int index = 0; index < list.size(); ++index) {
            ApTrafficHistory.TimePointSample p = list.get(index);

            HashMap<String, Object> map = new HashMap<String, Object>();

            // 日期信息
            String format = ChartUtils.formatTime(TIME_FORMAT, p.getTimePoint());

            map.put("startXNo", format);// 日期

            String up = NetworkUtils.formatTraffic(Float.parseFloat(p.getUpFlow()), ChartUtils.getUnit(dayMax));
            String down = NetworkUtils.formatTraffic(Float.parseFloat(p.getDownFlow()), ChartUtils.getUnit(dayMax));

            // 计算当前图表显示的上传和下载总和
            dayTotalUp += Float.parseFloat(p.getUpFlow());
            dayTotalDown += Float.parseFloat(p.getDownFlow());

            // 计算流量单位
            map.put("upCount", up);// 上传流量值
            map.put("downCount", down);// 下载流量值

            dayData.add(map);
        }

        // Day is the default tab, so the day totals are shown as soon as day data is ready.
        showTotals(dayMax, dayTotalUp, dayTotalDown);

        float values[] = buildAxisValues(dayMax);
        dayChart.setStandardValues(values);

        // 重新刷新图表，并显示
        refreshCharts();
    }

    /**
     * 提取LIST中最大值，包括天，周
     *
     * @param list 上传图表数据集合
     */
    private <T> void updateMaxValues(List<T> list) {
        // Each point raises the matching max to the larger of its up and down flow; elements of
        // any other type are ignored. A max never goes down, so an earlier larger value stays in
        // effect.
        for (T point : list) {
            if (point instanceof ApTrafficHistory.DayPointSample) {
                ApTrafficHistory.DayPointSample p = (ApTrafficHistory.DayPointSample) point;
                float maxFlow = Float.parseFloat(p.getUpFlow());
                weekMax = Math.max(Float.parseFloat(p.getDownFlow()), Math.max(maxFlow, weekMax));
            } else if (point instanceof ApTrafficHistory.TimePointSample) {
                ApTrafficHistory.TimePointSample p = (ApTrafficHistory.TimePointSample) point;
                float maxFlow = Float.parseFloat(p.getUpFlow());
                dayMax = Math.max(Float.parseFloat(p.getDownFlow()), Math.max(maxFlow, dayMax));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sta_traffic_statistics;
    }

    /**
     * 相关控件的初始化
     *
     */
    private void initViews() {
        titleBar = findViewById(R.id.okc_titleBar);
        leftImage = titleBar.getLeftImag();
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.drawable.top_back_gray);
        consumedTrafficText = findViewById(R.id.ont_txtViewUit);
        speedGroup = findViewById(R.id.rg_speed);
        dayChart = findViewById(R.id.ont_barChartViewDay);
        weekChart = findViewById(R.id.ont_barChartViewWeek);
        dayRadio = findViewById(R.id.rb_speed_day);
        weekRadio = findViewById(R.id.rb_speed_week);
        upstreamTraffic = findViewById(R.id.tv_upstream_traffic);
        upstreamUnit = findViewById(R.id.tv_upstream_unit);
        downstreamTraffic = findViewById(R.id.tv_downstream_traffic);
        downstreamUnit = findViewById(R.id.tv_downstream_unit);

        // Before data arrives, the max and totals are 0, so both totals show "--".
        showTotals(dayMax, dayTotalUp, dayTotalDown);

        dayRadio.setSelected(true);
        weekRadio.setSelected(false);
    }

    /**
     * 天按钮和周按钮动作响应
     */
    private void initListeners() {
        loadStatistics();
        // The day button is checked before the listener is attached, so this initial check does
        // not call onSpeedChecked; initViews has already shown the day state.
        speedGroup.check(R.id.rb_speed_day);
        speedGroup.setOnCheckedChangeListener((group, checkedId) -> onSpeedChecked(group, checkedId));
    }

    /**
     * DataService回调函数，调用相应方法获取天周流量数据
     */
    private void loadStatistics() {
        // 获取该终端mac
        String mac = this.getIntent().getStringExtra(EXTRA_MAC);

        // 当前终端归属AP的ID
        String apId = BaseApplication.getInstance().getApId();

        // 获取拓扑天模式数据
        DataService.getInstance().getAPDayStat(apId, mac, new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> dStat) {
                Logger.error(TAG, "getAPDayStat," + dStat.size());
                dayStats = dStat;
                buildStatistics();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getAPDayStat," + e.toString());
                dayStats = new ArrayList<TerminalNetEQ>();
                ToastUtils.showToast(StaTrafficStatisticsActivity.this, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                buildStatistics();
            }
        });

        // 获取拓扑周模式数据
        DataService.getInstance().getAPWeekStat(apId, mac, new Callback<List<TerminalNetEQ>>() {
            @Override
            public void handle(List<TerminalNetEQ> wStat) {
                Logger.error(TAG, "getAPWeekStat," + wStat.size());
                weekStats = wStat;
                buildStatistics();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getAPWeekStat," + e.toString());
                weekStats = new ArrayList<TerminalNetEQ>();
                ToastUtils.showToast(StaTrafficStatisticsActivity.this, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                buildStatistics();
            }
        });
    }

    /**
     * 根据天周统计类型设置数据，刷新柱状图
     *
     */
    private void buildStatistics() {
        // Both requests call this method, so the build runs only once the second list has arrived.
        // A failed request shows its error and counts as an empty list, so the other chart still
        // receives its data.
        if (dayStats == null || weekStats == null) {
            return;
        }

        ApTrafficHistory flow = new ApTrafficHistory();
        List<ApTrafficHistory.DayPointSample> ws = new ArrayList<ApTrafficHistory.DayPointSample>();
        List<ApTrafficHistory.TimePointSample> ds = new ArrayList<ApTrafficHistory.TimePointSample>();

        for (TerminalNetEQ dayStat : dayStats) {
            ApTrafficHistory.TimePointSample ts = new ApTrafficHistory.TimePointSample();
            // Byte counts become KB: "2048" gives 2.0, and an empty string counts as "0". A
            // non-numeric string makes parseDouble throw NumberFormatException.
            double flowUp = (Double.parseDouble(TextUtils.isEmpty(dayStat.getsBytes()) ? ZERO : dayStat.getsBytes())) / (1024);
            double flowDown = (Double.parseDouble(TextUtils.isEmpty(dayStat.getrBytes()) ? ZERO : dayStat.getrBytes())) / (1024);
            double flowTotal = flowUp + flowDown;
            ts.setTotalFlow(flowTotal + "");
            ts.setUpFlow(String.valueOf(flowUp));
            ts.setDownFlow(String.valueOf(flowDown));
            ts.setTimePoint(dayStat.getTimePoint());
            ds.add(ts);
        }

        for (TerminalNetEQ weekStat : weekStats) {
            ApTrafficHistory.DayPointSample dps = new ApTrafficHistory.DayPointSample();
            double flowUp = (Double.parseDouble(TextUtils.isEmpty(weekStat.getsBytes()) ? ZERO : weekStat.getsBytes())) / (1024);
            double flowDown = (Double.parseDouble(TextUtils.isEmpty(weekStat.getrBytes()) ? ZERO : weekStat.getrBytes())) / (1024);
            double flowTotal = flowUp + flowDown;
            dps.setTotalFlow(flowTotal + "");
            dps.setUpFlow(String.valueOf(flowUp));
            dps.setDownFlow(String.valueOf(flowDown));
            dps.setTimePoint(weekStat.getTimePoint());
            ws.add(dps);
        }
        flow.setDayPoints(ds);
        flow.setWeekPoints(ws);
        applyStatistics(flow);
    }

    /**
     * 刷新两个图表轴，重新显示流量变化
     */
    private void refreshCharts() {
        dayChart.setData(dayData);
        // Only the day chart gets a label interval, so every third time label is marked.
        dayChart.setInterval(LABEL_INTERVAL);
        dayChart.requestLayout();
        dayChart.postInvalidate();

        weekChart.setData(weekData);
        weekChart.requestLayout();
        weekChart.postInvalidate();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        initListeners();
    }
}
