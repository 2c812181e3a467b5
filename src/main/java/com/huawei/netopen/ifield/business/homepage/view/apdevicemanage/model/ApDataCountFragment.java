/*
 * Shows one device's day or week traffic as a single chart card in a RecyclerView. onCreate reads
 * deviceId and statType back from the arguments and builds an ApDataStatLoader whose createItem
 * wraps each ApStatData in an ApDataItem tied to itemFactory. onViewCreated shows the activity's
 * loading indicator, asks the loader for items and hands the result to the ItemAdapter. The
 * adapter then gets an ApDataViewHolder from the item's factory, and its bind turns the stat
 * points into chart labels and series and fills the down and up speed texts from the chart.
 * statType 0 selects the day view with HH:mm labels, and any other value selects the week view.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.component.ItemAdapter;
import com.huawei.netopen.ifield.common.component.ItemViewHolder;
import com.huawei.netopen.ifield.common.component.ListItem;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DateUtils;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.library.view.CurveChartView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApStatData;
import unnamed.ChartUtils;
import unnamed.Logger;

/**
 * Ap流量统计
 */
public class ApDataCountFragment extends Fragment {
    private static final String TAG = ApDataCountFragment.class.getSimpleName();

    private static final int DEFAULT_SPAN_COUNT = 2;

    /**
     * 0 means day statistics and any other value means week. It is read from the arguments in
     * onCreate and is also read by ApDataViewHolder.bind to pick the labels and chart mode.
     */
    private int statType;

    /**
     * Created in onCreate, so onViewCreated depends on onCreate having run first.
     */
    private ApDataStatLoader dataSource;

    /**
     * Assigned in onViewCreated. Both load callbacks replace its items wholesale and then notify a
     * full data change.
     */
    private ItemAdapter adapter;

    /**
     * The framework recreates fragments through this constructor, so after recreation the values
     * come only from the arguments Bundle.
     */
    public ApDataCountFragment() {
        super(R.layout.fragment_ont_running_report);
    }

    /**
     * Both values go into the arguments Bundle instead of fields, so they survive recreation.
     * onCreate reads them back under the same keys.
     */
    public ApDataCountFragment(String deviceId, int statType) {
        this();
        Bundle arguments = new Bundle();
        arguments.putString("deviceId", deviceId);
        arguments.putInt("statType", statType);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statType = requireArguments().getInt("statType");
        // The anonymous subclass supplies createItem, so each loaded ApStatData is wrapped with
        // this fragment's itemFactory. That factory is what makes the adapter build an
        // ApDataViewHolder for the item.
        dataSource = new ApDataStatLoader(requireArguments().getString("deviceId"), statType) {
            @Override
            protected ApDataItem createItem(ApStatData statData) {
                return new ApDataItem(statData, itemFactory);
            }
        };
    }

    /**
     * Field initializers run during construction, before onCreate, so itemFactory is already set
     * when the loader's createItem first uses it.
     */
    private final ItemAdapter.ViewFactory itemFactory = new ItemAdapter.ViewFactory() {
        @Override
        public ItemViewHolder<ApDataItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(R.layout.item_ap_data_count, parent, false);
            return new ApDataViewHolder(itemView);
        }
    };

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = v.findViewById(R.id.rv_running_report);
        recyclerView.setAdapter(adapter = new ItemAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((UIActivity) getActivity()).showLoadingOnUiThread();
        // Results arrive asynchronously. Both branches hide the loading indicator and make the
        // list visible, so the indicator shown above is dismissed on success and on failure alike.
        dataSource.loadStats(new Callback<List<ApDataItem>>() {
            @Override
            public void handle(List<ApDataItem> stats) {
                // The fragment may have been detached while the request ran. Without this check,
                // the UIActivity cast and the adapter update would run against a null activity.
                if (getActivity() == null) {
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                ((UIActivity) getActivity()).dismissLoadingOnUiThread();
                // The loader returns Collections.singletonList or Collections.emptyList, and both
                // are immutable. The copy gives the adapter its own mutable list.
                adapter.setItems(new ArrayList<>(stats));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException e) {
                if (getActivity() == null) {
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                ((UIActivity) getActivity()).dismissLoadingOnUiThread();
                // On failure the list is emptied rather than left with old items. The error is
                // then logged and the app-side message for the error code is shown.
                adapter.setItems(Collections.emptyList());
                adapter.notifyDataSetChanged();
                Logger.warn(TAG, "Fail to get traffic data %s", e.getErrorMessage());
                ToastUtils.showToast(getActivity(), ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
            }
        });
    }

    /**
     * List item holding one ApStatData. The factory passed to ListItem decides which view holder
     * renders the item.
     */
    public static class ApDataItem extends ListItem {
        private final ApStatData data;

        public ApDataItem(ApStatData data, ItemAdapter.ViewFactory factory) {
            super(factory);
            this.data = data;
        }

        public ApStatData getData() {
            return data;
        }
    }

    /**
     * Declared as a non-static inner class so that bind can read the enclosing fragment's
     * statType.
     */
    private class ApDataViewHolder extends ItemViewHolder<ApDataItem> {
        protected TextView downSpeedView;

        protected TextView downSpeedUnitView;

        protected TextView upSpeedView;

        protected TextView upSpeedUnitView;

        protected TextView averageTypeTip;

        protected CurveChartView curveChartView;

        ApDataViewHolder(@NonNull View itemView) {
            super(itemView);
            downSpeedView = itemView.findViewById(R.id.tv_down_speed);
            downSpeedUnitView = itemView.findViewById(R.id.tv_down_speed_unit);
            upSpeedView = itemView.findViewById(R.id.tv_up_speed);
            upSpeedUnitView = itemView.findViewById(R.id.tv_up_speed_unit);
            averageTypeTip = itemView.findViewById(R.id.average_type_tip);
            curveChartView = itemView.findViewById(R.id.curve_chart_view);
            curveChartView.bindLifecycle(ApDataCountFragment.this.i());
        }

        @Override
        protected void bind(ItemAdapter adapter, int position, List<Object> payloads) {
            super.bind(adapter, position, payloads);

            // When statType is 0 the chart switches to day mode. Otherwise the tip text is set to
            // the daily-average string.
            if (statType == 0) {
                curveChartView.setDay(true);
            } else {
                averageTypeTip.setText(R.string.average_rate_day);
            }
            List<ApStatData.Point> points = item.getData().getPoints();
            // With no points, the chart and speed texts keep whatever they showed before. The mode
            // settings above have still been applied.
            if (points.isEmpty()) {
                return;
            }

            List<String> xLabels = new ArrayList<>();
            ArrayList<Float> yLabels = new ArrayList<>();
            List<List<Float>> datas = new ArrayList<>();
            List<Float> downDatas = new ArrayList<>();
            List<Float> upDatas = new ArrayList<>();
            float maxDownBandwidth;
            float maxUpBandwidth;
            float maxBandwidth = 0;
            // Each point adds one x label and one value to each series. The overall peak of either
            // direction is tracked as it goes. Example: points (down 3.5, up 1.2) and (down 2, up
            // 8) give down [3.5, 2], up [1.2, 8] and maxBandwidth 8.
            for (ApStatData.Point point : points) {
                maxDownBandwidth = AppUtils.parseFloatOrDefault(point.getDownValue(), 0);
                downDatas.add(maxDownBandwidth);
                maxUpBandwidth = AppUtils.parseFloatOrDefault(point.getUpValue(), 0);
                upDatas.add(maxUpBandwidth);
                final String label;
                if (statType == 0) {
                    // For day points, the time value is formatted as HH:mm. Week points use the
                    // time string unchanged as the label.
                    label = DateUtils.formatMillis("HH:mm", point.getTime());
                } else {
                    label = point.getTime();
                }
                xLabels.add(label);

                float currentBandwidth = Math.max(maxDownBandwidth, maxUpBandwidth);
                maxBandwidth = Math.max(currentBandwidth, maxBandwidth);
            }

            // The overall peak drives the y axis. buildYLabels fills yLabels from it and also
            // receives both series, and the same peak picks the y-axis unit.
            ChartUtils.buildYLabels(maxBandwidth, yLabels, downDatas, upDatas);
            datas.add(downDatas);
            datas.add(upDatas);

            curveChartView.setXLabels(xLabels);
            curveChartView.setYLabels(yLabels);
            curveChartView.setYLabelUnit(AppUtils.getBandwidthUnit(maxBandwidth));
            curveChartView.setDatas(datas);
            curveChartView.startAnimation();
            curveChartView.postInvalidate();

            // The speed texts are read back from the chart after setDatas rather than computed
            // here. Each value is shown with two decimals and gets a unit chosen from its own
            // value.
            downSpeedView.setText(NetworkUtils.formatNumber(curveChartView.getDownData(), 2, false));
            downSpeedUnitView.setText(AppUtils.getBandwidthUnit(curveChartView.getDownData()));
            upSpeedView.setText(NetworkUtils.formatNumber(curveChartView.getUpData(), 2, false));
            upSpeedUnitView.setText(AppUtils.getBandwidthUnit(curveChartView.getUpData()));
        }
    }
}
