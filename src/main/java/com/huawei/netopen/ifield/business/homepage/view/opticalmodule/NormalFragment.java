/*
 * Shows the normal-tab optical data: an ONT section with WAN and LAN optical rows, a list of
 * optical module devices, or an empty view when neither has data. setOpticalData either applies
 * the data at once or stores it until onCreateView builds the views. updateLayoutVisibility
 * chooses between the empty view and content. refreshOpticalSection fills the ONT rows through
 * OpticalModuleHelper, and bindModuleList fills the device list. Tapping the title collapses or
 * rebuilds the rows. Pull-to-refresh is passed to the host activity when it implements
 * RefreshScrollView.OnRefreshListener.
 */
package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.OpticalModuleHelper;
import com.huawei.netopen.ifield.common.entity.DeviceStatus;
import com.huawei.netopen.ifield.common.entity.ServiceGroup;
import com.huawei.netopen.ifield.common.utils.RefreshScrollView;
import com.huawei.netopen.ifield.main.BaseApplication;

import unnamed.DeviceUtils;

public class NormalFragment extends Fragment {

    private static final String TAG = NormalFragment.class.getSimpleName();
    private RefreshScrollView scrollView;
    private LinearLayout ontLayout;
    private LinearLayout opticalLayout;
    private LinearLayout lanOpticalLayout;
    private DeviceStatus opticalData;
    private ImageView collapseArrow;
    private TextView ontTitleView;
    private TextView ontMacView;
    private LinearLayout titleLayout;
    private LinearLayout emptyLayout;
    private RecyclerView opticalModuleList;
    private RelativeLayout parentLayout;
    private ImageView ontIconView;
    private OpticalDataAdapter opticalModuleAdapter;
    /**
     * Set in onCreateView and never cleared; it keeps setOpticalData from touching views that do
     * not exist yet.
     */
    private boolean viewCreated;

    /**
     * Requires opticalData and its device list to be non-null; the empty view appears only when
     * there is no info and no devices.
     */
    private void updateLayoutVisibility() {
        if (opticalData.getInfo() == null && opticalData.getDevices().isEmpty()) {
            ontLayout.setVisibility(View.GONE);
            parentLayout.setVisibility(View.GONE);
            opticalModuleList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            refreshOpticalSection();
            bindModuleList();

            // A container holding more than one child has rows added, so the arrow is flipped to
            // show the expanded state.
            if (opticalLayout.getChildCount() > 1 || lanOpticalLayout.getChildCount() > 1) {
                collapseArrow.setScaleY(-1f);
            }
        }
    }

    private void bindModuleList() {
        // With no devices the list is hidden, and the empty view is shown only if the ONT section
        // is hidden too, for example when info exists but isActive() is true.
        if (opticalData.getDevices().isEmpty()) {
            opticalModuleList.setVisibility(View.GONE);
            parentLayout.setVisibility(View.GONE);
            if (ontLayout.getVisibility() == View.GONE) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            return;

        }

        opticalModuleList.setVisibility(View.VISIBLE);
        parentLayout.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are created on each call, so the list always reflects
        // the latest device list.
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        opticalModuleList.setLayoutManager(manager);
        opticalModuleAdapter = new OpticalDataAdapter(getContext(), opticalData.getDevices(), true);
        opticalModuleList.setAdapter(opticalModuleAdapter);
    }

    private void bindClickListeners() {
        // Called from every refreshOpticalSection, so the listener is replaced rather than added
        // again.
        titleLayout.setOnClickListener(this::toggleOptical);
    }

    private void refreshOpticalSection() {
        ServiceGroup info = opticalData.getInfo();

        // The ONT section is shown only when info exists and isActive() is false.
        if (info != null && !opticalData.isActive()) {
            bindOntSection(info);
        } else {
            ontLayout.setVisibility(View.GONE);
        }

        bindClickListeners();
    }

    /**
     * Settings and services pick the rows: neither hides the section, only services gives type 0
     * (LAN), only settings gives type 1 (WAN), and both give type 2.
     */
    private void bindOntSection(ServiceGroup ont) {
        if ((ont.getSettings() == null) && (ont.getServices() == null)) {
            ontLayout.setVisibility(View.GONE);
        } else if (ont.getSettings() == null) {
            bindOpticalSection(View.GONE, View.VISIBLE, 0);
        } else if (ont.getServices() == null) {
            bindOpticalSection(View.VISIBLE, View.GONE, 1);
        } else {
            bindOpticalSection(View.VISIBLE, View.VISIBLE, 2);
        }
    }

    private void bindOpticalSection(int opticalLayoutVisible, int lanOpticalLayoutVisible, int type) {
        ontLayout.setVisibility(View.VISIBLE);
        opticalLayout.setVisibility(opticalLayoutVisible);
        lanOpticalLayout.setVisibility(lanOpticalLayoutVisible);
        ontTitleView.setText(opticalData.getInfo().getGroupName());
        // The MAC shown is the app's gateway MAC, not one taken from the info.
        ontMacView.setText(DeviceUtils.formatMacAddress(BaseApplication.getInstance().getGatewayMac()));
        // Only the icon needs an activity, so when the fragment is detached the icon is the only
        // thing skipped.
        if (getActivity() != null) {
            ontIconView.setImageResource(DeviceUtils.getDeviceIconRes(getActivity(), opticalData.getInfo().getGroupId()));
        }

        // Type 0: LAN views only, type 1: WAN views only, otherwise both.
        switch (type) {
            case 0:
                OpticalModuleHelper.addLanOpticalViews(opticalData.getInfo(), lanOpticalLayout, getContext());
                break;
            case 1:
                OpticalModuleHelper.addWanOpticalViews(opticalData.getInfo(), opticalLayout, getContext());
                break;
            default:
                OpticalModuleHelper.addWanOpticalViews(opticalData.getInfo(), opticalLayout, getContext());
                OpticalModuleHelper.addLanOpticalViews(opticalData.getInfo(), lanOpticalLayout, getContext());
                break;
        }
    }

    private void initViews(final View v, LayoutInflater inflater) {
        scrollView = v.findViewById(R.id.scroll_view);
        // The content is inflated without a parent and added to the scroll view, so every view
        // below except scrollView is looked up in this inflated layout.
        View view = inflater.inflate(R.layout.activity_optical_module_new, null);

        ontLayout = view.findViewById(R.id.ll_ont_optical);
        opticalLayout = view.findViewById(R.id.optical_layout);
        lanOpticalLayout = view.findViewById(R.id.lan_optical_layout);
        collapseArrow = view.findViewById(R.id.collapse_arrow);
        ontTitleView = view.findViewById(R.id.ont_title);
        ontMacView = view.findViewById(R.id.ont_mac);
        titleLayout = view.findViewById(R.id.title_layout);
        opticalModuleList = view.findViewById(R.id.optical_module_layout);
        parentLayout = view.findViewById(R.id.parentRelative);
        emptyLayout = view.findViewById(R.id.empty_layout);
        ontIconView = view.findViewById(R.id.ont_icon);
        scrollView.addContentView(view);
        scrollView.setonRefreshListener(TAG, () -> {
            onRefreshRequested();
        });
    }

    /**
     * When both containers are hidden, the old rows are cleared and rebuilt from current data so
     * that rows do not stack. The arrow is flipped even if the rebuild leaves the section hidden
     * because info is null or active. Otherwise both are hidden and the arrow is reset.
     */
    private void toggleOptical(View view) {
        if ((opticalLayout.getVisibility() == View.GONE) && (lanOpticalLayout.getVisibility() == View.GONE)) {
            OpticalModuleHelper.clearViews(opticalLayout, lanOpticalLayout);
            refreshOpticalSection();
            collapseArrow.setScaleY(-1f);
        } else {
            opticalLayout.setVisibility(View.GONE);
            lanOpticalLayout.setVisibility(View.GONE);
            collapseArrow.setScaleY(1f);
        }
    }

    private void onRefreshRequested() {
        FragmentActivity host = getActivity();
        // LinkQualityActivity implements this listener, so a refresh there reloads the data, which
        // then returns through setOpticalData.
        if (host instanceof RefreshScrollView.OnRefreshListener) {
            ((RefreshScrollView.OnRefreshListener) host).onRefresh();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_optical_data, container, false);
        initViews(v, inflater);
        viewCreated = true;
        // Applies data that was stored by setOpticalData before the view existed.
        if (opticalData != null) {
            updateLayoutVisibility();
        }
        return v;
    }

    /**
     * Before the view exists, the data is only stored, and it is applied when onCreateView runs.
     * Old rows are cleared first so repeated updates do not stack.
     */
    public void setOpticalData(final DeviceStatus opticalData) {
        this.opticalData = opticalData;

        if (viewCreated) {
            OpticalModuleHelper.clearViews(opticalLayout, lanOpticalLayout);
            updateLayoutVisibility();
            // Ends the pull-to-refresh animation on every update, whether or not a refresh was in
            // progress.
            scrollView.finishRefresh();
        }
    }
}
