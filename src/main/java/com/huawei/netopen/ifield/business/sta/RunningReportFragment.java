/*
 * Loads and lists a device's traffic trend for one report cycle, day or week, chosen by the page
 * index the fragment was constructed with. onViewCreated maps that index to a cycle type and sets
 * up an empty list. It then starts a FlowLoader whose items carry a view-holder factory, so that
 * each row is drawn by a StaReportViewHolder. The loaded result, or an error, then replaces the
 * list contents.
 */
package com.huawei.netopen.ifield.business.sta;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.entity.WifiTrend;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.recyclerviewx.EmptyItem;
import com.huawei.netopen.ifield.common.view.recyclerviewx.MultiTypeAdapter;
import com.huawei.netopen.ifield.common.view.recyclerviewx.ItemViewHolder;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Logger;

/**
 * 网络运营概要 日 周 fragment
 *
 */
public class RunningReportFragment extends Fragment {
    private static final String TAG = RunningReportFragment.class.getSimpleName();

    /**
     * Static, so it is shared by all instances and overwritten by each argument constructor; row
     * holders read whatever value it has when they are created.
     */
    private static boolean showTip = false;

    private final String mac;

    private final int position;

    private MultiTypeAdapter adapter;

    /**
     * constructor
     */
    public RunningReportFragment() {
        super();
        // The framework uses this constructor when it re-creates a fragment. It gives no MAC and
        // position NONE, which makes onViewCreated finish the host activity.
        position = RunningReportActivity.POSITION_INDEX_NONE;
        mac = "";
    }

    public RunningReportFragment(String mac, int type, boolean showTip) {
        super(R.layout.fragment_ont_running_report);
        this.mac = mac;
        position = type;
        RunningReportFragment.showTip = showTip;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        final int cycleType;

        // The day page (0) asks for cycle 0 and the week page (1) for cycle 1. Any other position,
        // including NONE, finishes the activity and builds nothing.
        switch (position) {
            case RunningReportActivity.POSITION_INDEX_DAY:
                cycleType = 0;
                break;

            case RunningReportActivity.POSITION_INDEX_WEEK:
                cycleType = 1;
                break;

            default:
                getActivity().finish();
                return;
        }

        MultiTypeAdapter.ViewHolderFactory factory = new MultiTypeAdapter.ViewHolderFactory() {

            @Override
            public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {

                View v = inflater.inflate(R.layout.item_ont_running_report, parent, false);
                StaReportViewHolder impl = new StaReportViewHolder(RunningReportFragment.this, inflater, v, cycleType);
                // Reads the static tip flag at the moment each holder is made.
                impl.setTodayHighlighted(showTip);
                return impl;
            }
        };

        RecyclerView recyclerView = view.findViewById(R.id.rv_running_report);
        recyclerView.setAdapter(adapter = new MultiTypeAdapter(new EmptyItem(R.string.no_data_tips, R.drawable.empty_running_report)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no items, so the empty state shows until the load answers.
        adapter.setItems(Collections.emptyList());
        adapter.notifyDataSetChanged();

        FlowLoader loader = new FlowLoader(getActivity(), mac, cycleType) {

            @Override
            protected FlowLoader.FlowItem createFlowItem(WifiTrend t) {

                // Each trend record becomes one row that is bound through the shared factory and
                // its cycle type.
                return new FlowLoader.FlowItem(t, factory);
            }
        };

        ((UIActivity)getActivity()).showLoadingOnUiThread();
        // Both callbacks make the list visible. Only the day page hides the loading indicator, and
        // only while the fragment is still attached to an activity.
        loader.loadFlows(new Callback<List<FlowLoader.FlowItem>>() {

            @Override
            public void handle(List<FlowLoader.FlowItem> data) {
                recyclerView.setVisibility(View.VISIBLE);
                // The data is copied into a new list before it is handed to the adapter.
                adapter.setItems(new ArrayList<>(data));
                adapter.notifyDataSetChanged();
                if (position == RunningReportActivity.POSITION_INDEX_DAY && getActivity() != null) {
                    ((UIActivity)getActivity()).dismissLoadingOnUiThread();
                }

            }

            @Override
            public void exception(ActionException e) {
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setItems(Collections.EMPTY_LIST);
                adapter.notifyDataSetChanged();
                if (position == RunningReportActivity.POSITION_INDEX_DAY && getActivity() != null) {
                    ((UIActivity)getActivity()).dismissLoadingOnUiThread();
                }
                // A failure empties the list, logs the message and, if still attached, shows the
                // app's text for the error code.
                Logger.warn(TAG, "Fail to get traffic data %s", e.getErrorMessage());
                if (getActivity() != null) {
                    ToastUtils.showToast(getActivity(), ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                }
            }
        });
    }
}
