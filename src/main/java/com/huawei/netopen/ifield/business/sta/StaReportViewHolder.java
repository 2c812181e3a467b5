/*
 * Binds one FlowItem into a report card showing download and upload totals with units, total
 * online duration, the peak time, an optional date with a "today" tip, and a two-page pager of bar
 * charts. Page 0 shows download and page 1 shows upload. Both chart panels are built once in the
 * constructor and redrawn on every bind from the bound item's WifiTrend. Page changes recolor the
 * two indicators and are saved into the item's state, so rebinding returns to the same page.
 * setTodayHighlighted has to be called before bind for the tip to reflect it.
 */
package com.huawei.netopen.ifield.business.sta;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.entity.WifiTrend;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.LanguageUtils;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.view.BarChartViewS;
import com.huawei.netopen.ifield.common.view.recyclerviewx.ItemViewHolder;
import com.huawei.netopen.ifield.common.view.recyclerviewx.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.PluginModules;

public class StaReportViewHolder extends ItemViewHolder<FlowLoader.FlowItem> {
    /**
     * Six axis ticks, which means five equal steps.
     */
    private static final int BAR_COUNT = 6;
    private static final int DEFAULT_BAR_VALUE = 5;
    /**
     * Label interval applied only to hourly charts.
     */
    private static final int CHART_INTERVAL = 3;
    private static final int MODE_HOUR = 0;
    private static final int MODE_DAY = 1;
    private static final int NO_INDEX = -1;

    private final Fragment fragment;
    private final int cycleType;

    private final TextView downTrafficText;
    private final TextView downUnitText;
    private final TextView upTrafficText;
    private final TextView upUnitText;
    private final TextView totalOnlineDurationText;

    private final ImageView peakHoursIcon;
    private final LinearLayout tipLayout;
    private final TextView peakTimeText;
    private final TextView dateText;

    private final ViewPager viewPager;
    private final ChartPanel downloadPanel;
    private final ChartPanel uploadPanel;

    private final View downIndicator;
    private final View upIndicator;
    /**
     * Read in bind; the tip shows only when this flag is set and the label equals today.
     */
    private boolean todayHighlighted;

    public StaReportViewHolder(Fragment fragment, LayoutInflater inflater, @NonNull View itemView, int cycleType) {
        super(itemView);
        this.fragment = fragment;
        this.cycleType = cycleType;

        downTrafficText = itemView.findViewById(R.id.tv_downstream_traffic);
        downUnitText = itemView.findViewById(R.id.tv_downstream_unit);
        upTrafficText = itemView.findViewById(R.id.tv_upstream_traffic);
        upUnitText = itemView.findViewById(R.id.tv_upstream_unit);
        totalOnlineDurationText = itemView.findViewById(R.id.tv_total_online_duration);

        peakHoursIcon = itemView.findViewById(R.id.internet_peak_hours_icon);
        tipLayout = itemView.findViewById(R.id.sta_report_tip);
        peakTimeText = itemView.findViewById(R.id.tv_online_peak_time);
        dateText = itemView.findViewById(R.id.tv_date);

        viewPager = itemView.findViewById(R.id.vp_bar_chart_view_pager);
        downloadPanel = new ChartPanel(inflater, true);
        uploadPanel = new ChartPanel(inflater, false);

        // The order of this list fixes the page indexes: the indicator clicks use 0 for download
        // and 1 for upload.
        viewPager.setAdapter(new ChartPagerAdapter(Arrays.asList(downloadPanel.chartView, uploadPanel.chartView)));

        final FrameLayout downContainer = itemView.findViewById(R.id.fl_down_indicator_container);
        downContainer.setOnClickListener(this::onDownIndicatorClick);
        downIndicator = itemView.findViewById(R.id.v_down_indicator);

        final FrameLayout upContainer = itemView.findViewById(R.id.fl_up_indicator_container);
        upContainer.setOnClickListener(this::onUpIndicatorClick);
        upIndicator = itemView.findViewById(R.id.v_up_indicator);

        final int activeColor = fragment.getResources().getColor(R.color.text_color_v3);
        final int inactiveColor = fragment.getResources().getColor(R.color.split_line_gray_v3);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 (download) gives primaryIdx 1, which lights the download indicator and
                // dims the upload one.
                int primaryIdx = (position == 0) ? 1 : 0;
                downIndicator.setBackgroundColor(primaryIdx == 1 ? activeColor : inactiveColor);
                upIndicator.setBackgroundColor(primaryIdx == 1 ? inactiveColor : activeColor);
                // Saves the page into the bound item so a later bind restores it.
                item.setState(position);
            }
        });
    }

    @Override
    protected void bind(MultiTypeAdapter multiTypeAdapter, int position, List<Object> list) {
        super.bind(multiTypeAdapter, position, list);

        WifiTrend trend = item.getGroup();
        if (TextUtils.isEmpty(item.getLabel())) {
            dateText.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
        } else {
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(item.getLabel());
            // Compares against the localized "today" string, so a label in another format never
            // shows the tip.
            boolean showTip = fragment.getString(R.string.today).equals(item.getLabel()) && todayHighlighted;
            tipLayout.setVisibility(showTip ? View.VISIBLE : View.GONE);
        }

        float downTotal = trend.getTotalSignal();
        // The unit is derived from the total itself, so the formatted number and its unit agree.
        String downUnit = AppUtils.getDataSizeUnit(downTotal);
        downTrafficText.setText(formatTraffic(downTotal, downUnit));
        downUnitText.setText(downUnit);

        float upTotal = trend.getTotalDelta();
        String upUnit = AppUtils.getDataSizeUnit(upTotal);
        upTrafficText.setText(formatTraffic(upTotal, upUnit));
        upUnitText.setText(upUnit);

        totalOnlineDurationText.setText(trend.formatTotalDuration(itemView.getContext()));

        // Mirrors the peak-hours icon horizontally for right-to-left languages.
        float scaleX = LanguageUtils.isRtlLanguage() ? -1.0F : 1.0F;
        peakHoursIcon.setScaleX(scaleX);
        peakTimeText.setText(peakTimeLabel());

        downloadPanel.bind(trend);
        uploadPanel.bind(trend);

        viewPager.setCurrentItem(item.getState());
    }

    private String formatTraffic(float value, String unit) {
        // Values within 1e-6 of zero are shown as "0.00" instead of being passed to the unit
        // formatter.
        if (Math.abs(value) < 1e-06F) {
            return "0.00";
        }
        return NetworkUtils.formatValueForUnit(value, unit);
    }

    private String peakTimeLabel() {
        // Uses the download peak point. The label is empty when there is no peak or the peak is
        // zero, and hourly mode shows a time while other modes show a day.
        WifiTrend.TrendPoint peak = item.getGroup().getPeakPoint();
        if (peak == null || peak.isZero()) {
            return "";
        }
        return cycleType == MODE_HOUR ? peak.getTimeLabel() : peak.getDayLabel();
    }

    private void onDownIndicatorClick(View view) {
        viewPager.setCurrentItem(0);
    }

    private void onUpIndicatorClick(View view) {
        viewPager.setCurrentItem(1);
    }

    public void setTodayHighlighted(boolean highlighted) {
        this.todayHighlighted = highlighted;
    }

    /**
     * Holds one chart page, either download or upload, and redraws it from the bound item's
     * points.
     */
    private final class ChartPanel {
        View chartView;
        TextView unitText;
        BarChartViewS barChart;
        boolean download;

        private ChartPanel(LayoutInflater inflater, boolean download) {
            this.download = download;
            // Inflated without a parent because the pager adapter attaches it.
            chartView = inflater.inflate(R.layout.item_ont_running_report_chat, null);
            unitText = chartView.findViewById(R.id.tv_unit);
            barChart = chartView.findViewById(R.id.ont_barChartView);
            barChart.bindLifecycle(fragment.getLifecycle());
        }

        public void bind(WifiTrend trend) {
            float peakValue = pickValue(trend);
            String unit = AppUtils.getDataSizeUnit(peakValue);
            // The unit is taken from the real peak before the fallback, so an empty chart uses the
            // fallback value of 5 in that unit.
            float chartValue = peakValue < 1e-06F ? DEFAULT_BAR_VALUE : peakValue;
            drawChart(chartValue, unit);

            int labelRes = download ? R.string.download : R.string.upload;
            unitText.setText(String.format(Locale.ENGLISH, "%s (%s)", fragment.getString(labelRes), unit));
        }

        /**
         * Download reads the signal of the signal-peak point; upload reads the delta of the
         * delta-peak point. Either falls back to 0 when no peak exists.
         */
        private float pickValue(WifiTrend trend) {
            if (download) {
                WifiTrend.TrendPoint peakPoint = trend.getPeakPoint();
                return peakPoint != null ? peakPoint.getSignal() : 0.0F;
            }
            WifiTrend.TrendPoint peakPoint = trend.getPeakDelta();
            return peakPoint != null ? peakPoint.getDelta() : 0.0F;
        }

        private void drawChart(float peakValue, String unit) {
            // Y axis is split into equal steps up to the rounded-up peak value
            float baseline = (float) PluginModules.roundUp(
                    NetworkUtils.convertToBaseUnit(AppUtils.roundToTwoDecimals(peakValue), unit)) / (BAR_COUNT - 1);

            // Builds evenly spaced ticks: if the rounded-up peak in base units is 100, the step is
            // 20 and the ticks are 0, 20, 40, 60, 80, 100.
            float[] scale = new float[BAR_COUNT];
            for (int i = 0; i < BAR_COUNT; i++) {
                scale[i] = baseline * i;
            }
            barChart.setStandardValues(scale);

            List<HashMap<String, Object>> points = new ArrayList<>();
            for (WifiTrend.TrendPoint point : item.getGroup().getPoints()) {
                HashMap<String, Object> entry = new HashMap<>();
                // Each bar is a map whose "startXNo" key holds the x label and whose "downCount"
                // key holds the bar value.
                entry.put("startXNo", cycleType == MODE_HOUR ? point.getTimeLabel() : point.getDayLabel());
                entry.put("downCount", computeBarValue(download ? point.getSignal() : point.getDelta(), unit, baseline));
                points.add(entry);
            }
            barChart.setData(points);

            // The entry animation plays only while the fragment is resumed.
            if (fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                barChart.playEntryAnimation();
            }
            if (cycleType == MODE_HOUR) {
                barChart.setInterval(CHART_INTERVAL);
            }
            int barColor = download ? R.color.bar_chart_down : R.color.bar_chart_up;
            barChart.setBarColor(fragment.getResources().getColor(barColor));
        }

        private float computeBarValue(float rawValue, String unit, float baseline) {
            if (rawValue < 1e-06F) {
                return 0.0F;
            }
            // keep non-zero bars visible with a minimum height
            float minValue = baseline / (BAR_COUNT + 1);
            // For example, with a step of 20 the smallest non-zero bar is 20 / 7, about 2.86.
            return Math.max(NetworkUtils.convertToBaseUnit(rawValue, unit), minValue);
        }
    }

    /**
     * Serves a fixed list of pre-built views; each page object is the view itself, so the same
     * views are re-attached rather than recreated.
     */
    private static final class ChartPagerAdapter extends PagerAdapter {
        private final List<View> pageViews;

        private ChartPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Matches by equality because instantiateItem returns the page view as its key object.
            return view.equals(obj);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the stored view without discarding it, so it can be added again later.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }
}
