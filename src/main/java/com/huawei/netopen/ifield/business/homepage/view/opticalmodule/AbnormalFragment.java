/*
 * Shows a device status view with an ONT section holding WAN and LAN optical rows, plus a list of
 * blocked devices, or an empty placeholder when neither exists. Data arrives through setData,
 * possibly before the view exists. viewCreated records whether onCreateView has run, and refreshUi
 * is called from whichever of the two runs second. refreshUi chooses between the placeholder and
 * the content, updateOntSection decides which optical layouts to fill from the ServiceGroup, and
 * updateModuleList binds the blocked devices to an OpticalDataAdapter. Pull-to-refresh is relayed
 * to the host activity, and a later setData clears the optical rows, redraws and ends the refresh.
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

/**
 * 异常Tab
 */
public class AbnormalFragment extends Fragment {
    /**
     * tag
     */
    private static final String TAG = AbnormalFragment.class.getSimpleName();

    /**
     * Set only in onCreateView. Until then setData just stores data, and onCreateView draws it
     * once the view exists.
     */
    private boolean viewCreated;

    private LinearLayout ontLayout;

    private LinearLayout opticalLayout;

    private LinearLayout lanOpticalLayout;

    private LinearLayout titleLayout;

    private ImageView ontIcon;

    private LinearLayout emptyLayout;

    private RelativeLayout parentLayout;

    private ImageView collapseArrow;

    private RecyclerView opticalModuleList;

    private TextView ontTitle;

    private TextView ontMac;

    /**
     * Null until the first setData. refreshUi dereferences it, so refreshUi runs only after data
     * has been assigned.
     */
    private DeviceStatus data;

    /**
     * Replaced by a new OpticalDataAdapter on every refresh that has blocked devices.
     */
    private OpticalDataAdapter adapter;

    private RefreshScrollView scrollView;

    /**
     * Registered with the scroll view in initViews. A pull only relays the refresh request to the
     * activity.
     */
    private final RefreshScrollView.OnRefreshListener refreshListener = new RefreshScrollView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }
    };

    /**
     * The placeholder is shown only when there is neither ServiceGroup info nor any blocked
     * device. Otherwise both sections are updated. If either optical layout ends up with more than
     * one child, the arrow is flipped (scaleY -1), the same state toggleCollapse sets when
     * expanding.
     */
    private void refreshUi() {
        if (data.getInfo() == null && data.getBlockedDevices().isEmpty()) {
            ontLayout.setVisibility(View.GONE);
            opticalModuleList.setVisibility(View.GONE);
            parentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            updateOntSection();
            updateModuleList();
            if (opticalLayout.getChildCount() > 1 || lanOpticalLayout.getChildCount() > 1) {
                collapseArrow.setScaleY(-1);
            }
        }
    }

    /**
     * With no blocked devices, the placeholder appears only if the ONT block is already hidden.
     * refreshUi therefore has to call updateOntSection before this method.
     */
    private void updateModuleList() {
        if (data.getBlockedDevices().isEmpty()) {
            opticalModuleList.setVisibility(View.GONE);
            parentLayout.setVisibility(View.GONE);
            if (ontLayout.getVisibility() == View.GONE) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            opticalModuleList.setVisibility(View.VISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            opticalModuleList.setLayoutManager(layoutManager);
            adapter = new OpticalDataAdapter(getContext(), data.getBlockedDevices(), false);
            opticalModuleList.setAdapter(adapter);
        }
    }

    /**
     * Called on every updateOntSection. setOnClickListener replaces the previous listener, so
     * repeated calls don't stack handlers.
     */
    private void bindTitleClick() {
        titleLayout.setOnClickListener(v -> toggleCollapse(v));
    }

    /**
     * Cases: missing info or an inactive device hides the block. Settings and services both
     * present shows WAN and LAN. Settings only shows WAN, services only shows LAN, and neither
     * hides the block. Rows are appended, so setData and toggleCollapse clear the layouts before
     * calling here.
     */
    private void updateOntSection() {
        ServiceGroup info = data.getInfo();
        if (info == null || !data.isActive()) {
            ontLayout.setVisibility(View.GONE);
        } else if (info.getSettings() != null && info.getServices() != null) {
            showOntSection(View.VISIBLE, View.VISIBLE);
            OpticalModuleHelper.addWanOpticalViews(data.getInfo(), opticalLayout, getContext());
            OpticalModuleHelper.addLanOpticalViews(data.getInfo(), lanOpticalLayout, getContext());
        } else if (info.getServices() == null) {
            if (info.getSettings() != null) {
                showOntSection(View.VISIBLE, View.GONE);
                OpticalModuleHelper.addWanOpticalViews(data.getInfo(), opticalLayout, getContext());
            } else {
                ontLayout.setVisibility(View.GONE);
            }
        } else {
            showOntSection(View.GONE, View.VISIBLE);
            OpticalModuleHelper.addLanOpticalViews(data.getInfo(), lanOpticalLayout, getContext());
        }
        bindTitleClick();
    }

    /**
     * The content layout is inflated without a parent and added to the RefreshScrollView. All
     * section views are looked up in that content view, not in the fragment root.
     */
    private void initViews(View view, LayoutInflater inflater) {
        scrollView = view.findViewById(R.id.scroll_view);
        View contentView = inflater.inflate(R.layout.activity_optical_module_new, null);
        ontLayout = contentView.findViewById(R.id.ll_ont_optical);
        opticalLayout = contentView.findViewById(R.id.optical_layout);
        lanOpticalLayout = contentView.findViewById(R.id.lan_optical_layout);
        collapseArrow = contentView.findViewById(R.id.collapse_arrow);
        ontTitle = contentView.findViewById(R.id.ont_title);
        ontMac = contentView.findViewById(R.id.ont_mac);
        titleLayout = contentView.findViewById(R.id.title_layout);
        parentLayout = contentView.findViewById(R.id.parentRelative);
        opticalModuleList = contentView.findViewById(R.id.optical_module_layout);
        emptyLayout = contentView.findViewById(R.id.empty_layout);
        ontIcon = contentView.findViewById(R.id.ont_icon);

        scrollView.addContentView(contentView);
        scrollView.setonRefreshListener(TAG, refreshListener);
    }

    /**
     * When both optical layouts are hidden, this expands them by clearing and rebuilding the rows
     * through updateOntSection, which also restores their visibility. Otherwise it collapses them
     * by hiding both and resetting the arrow to scaleY 1.
     */
    private void toggleCollapse(View view) {
        if (opticalLayout.getVisibility() == View.GONE && lanOpticalLayout.getVisibility() == View.GONE) {
            OpticalModuleHelper.clearViews(opticalLayout, lanOpticalLayout);
            updateOntSection();
            collapseArrow.setScaleY(-1);
        } else {
            opticalLayout.setVisibility(View.GONE);
            lanOpticalLayout.setVisibility(View.GONE);
            collapseArrow.setScaleY(1);
        }
    }

    /**
     * Only a host activity that implements OnRefreshListener receives the pull. With any other
     * host, nothing is reloaded.
     */
    private void refreshData() {
        FragmentActivity activity = getActivity();
        if (activity instanceof RefreshScrollView.OnRefreshListener) {
            ((RefreshScrollView.OnRefreshListener) activity).onRefresh();
        }
    }

    /**
     * Called only when data.getInfo() is non-null. The MAC text comes from the application's
     * gateway MAC, not from the ServiceGroup. The icon is skipped when the fragment has no
     * activity.
     */
    private void showOntSection(int opticalLayoutVisibility, int lanOpticalLayoutVisibility) {
        ontLayout.setVisibility(View.VISIBLE);
        opticalLayout.setVisibility(opticalLayoutVisibility);
        lanOpticalLayout.setVisibility(lanOpticalLayoutVisibility);
        ontTitle.setText(data.getInfo().getGroupName());
        ontMac.setText(DeviceUtils.formatMacAddress(BaseApplication.getInstance().getGatewayMac()));
        if (getActivity() != null) {
            ontIcon.setImageResource(DeviceUtils.getDeviceIconRes(getActivity(), data.getInfo().getGroupId()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_optical_data, container, false);
        initViews(root, inflater);
        // Set before refreshUi, so a setData arriving after this point redraws instead of only
        // storing the data.
        viewCreated = true;
        if (data != null) {
            refreshUi();
        }
        return root;
    }

    /**
     * If this runs before onCreateView, it only stores the data. Once the view exists, it clears
     * previously added optical rows, redraws and ends the pull-to-refresh.
     */
    public void setData(DeviceStatus data) {
        this.data = data;
        if (viewCreated) {
            OpticalModuleHelper.clearViews(opticalLayout, lanOpticalLayout);
            refreshUi();
            scrollView.finishRefresh();
        }
    }
}
