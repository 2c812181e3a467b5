/*
 * Shows LAN devices on three pages (online, offline and blacklisted), with a count under each tab
 * title. initData wires the views, the pager and the tab clicks, then asks LanDeviceCache for the
 * current device groups. Each result, and each change that reaches deviceListListener (added in
 * onCreate, removed in onDestroy), recounts the devices and rewrites the three subtitles. Tab
 * clicks move the pager, and onPageSelected restyles the tab texts to mark the selected page.
 * DevicePagerAdapter builds each page by reflection from FRAGMENT_LIST, whose order must match the
 * TAB_ indices.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.opticalmodule.BlackListDeviceListFragment;
import com.huawei.netopen.ifield.business.homepage.view.opticalmodule.DeviceListFragment;
import com.huawei.netopen.ifield.business.homepage.view.opticalmodule.OffLineDeviceListFragment;
import com.huawei.netopen.ifield.business.homepage.view.opticalmodule.OnLineDeviceListFragment;
import com.huawei.netopen.ifield.business.homepage.view.opticalmodule.PagerTitleIndicator;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.CachedSdkCaller;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.ifield.common.dataservice.MacDataCache;
import com.huawei.netopen.ifield.common.dataservice.WeakListenerRegistry;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import unnamed.Logger;

/**
 * 连接设备，展示在线设备列表和离线设备列表
 */
public class ConnectedDevActivity extends UIActivity implements ViewPager.OnPageChangeListener {

    public static final String MODE_MANUAL = "Manual";

    private static final String TAG = ConnectedDevActivity.class.getSimpleName();
    /**
     * Used only as the pager's offscreen page limit; with three pages a limit of 2 keeps every
     * page's fragment alive from any position, e.g. from page 0 both pages 1 and 2 are within
     * reach.
     */
    private static final int TAB_COUNT = 2;
    /**
     * Page indices; each must equal the position of its fragment class in FRAGMENT_LIST and of its
     * views in the arrays built in onPageSelected.
     */
    private static final int TAB_ONLINE = 0;
    private static final int TAB_OFFLINE = 1;
    private static final int TAB_BLACKLIST = 2;
    /**
     * Page classes in pager order; getItem instantiates them reflectively, so each needs an
     * accessible no-argument constructor.
     */
    private static final Class<? extends DeviceListFragment>[] FRAGMENT_LIST = new Class[]{
            OnLineDeviceListFragment.class,
            OffLineDeviceListFragment.class,
            BlackListDeviceListFragment.class};

    private TextView onlineTitle;

    private TextView onlineSubtitle;

    private TextView offlineTitle;

    private TextView offlineSubtitle;

    private TextView blacklistTitle;

    private TextView blacklistSubtitle;

    private ViewPager viewPager;

    /**
     * Starts this screen with a plain explicit intent; no extras are passed.
     */
    public static void launch(final Context context) {
        Intent intent = new Intent(context, ConnectedDevActivity.class);
        context.startActivity(intent);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onOnlineTabClicked(View v) {
        // Moves the pager only when another page is showing; the change then reaches
        // onPageSelected through the listener added in initData.
        if (viewPager.getCurrentItem() != TAB_ONLINE) {
            viewPager.setCurrentItem(TAB_ONLINE);
        }
    }

    private void onOfflineTabClicked(View v) {
        if (viewPager.getCurrentItem() != TAB_OFFLINE) {
            viewPager.setCurrentItem(TAB_OFFLINE);
        }
    }

    private void onBlacklistTabClicked(View v) {
        if (viewPager.getCurrentItem() != TAB_BLACKLIST) {
            viewPager.setCurrentItem(TAB_BLACKLIST);
        }
    }

    /**
     * Kept in a field so the same listener instance is handed to addListener in onCreate and
     * removeListener in onDestroy.
     */
    private final WeakListenerRegistry.Listener<LanDeviceGroups, MacDataCache.ChangeRecord> deviceListListener
            = (data, extra) -> onDeviceListUpdated(data, extra);

    /**
     * An update is ignored only when the change record's macs contain this class's TAG, which
     * marks a refresh triggered by this page itself; a null macs collection falls through to a
     * recount.
     */
    private void onDeviceListUpdated(LanDeviceGroups data, MacDataCache.ChangeRecord extra) {
        if (extra.getMacs() != null
                && extra.getMacs().contains(TAG)) {
            // 本页面调用API获得的更新不刷新了
            Logger.info(TAG, "Ignore update notify because of self call");
            return;
        }
        updateDeviceCounts(data);
    }

    /**
     * Recounts from the visible devices only and writes the three totals; it runs for both cache
     * results and listener updates, so it returns early once the activity is destroyed rather than
     * touch its views.
     */
    private void updateDeviceCounts(LanDeviceGroups data) {
        if (isDestroyed()) {
            Logger.debug(TAG, "Activity destroyed when received device list.");
            return;
        }

        int onlineCount = 0;
        int offlineCount = 0;
        int blacklistCount = 0;
        // Each device lands in at most one bucket, checked in the order blacklist, online,
        // offline: a blacklisted device that is also online adds 1 to the blacklist count only,
        // and a device matching none of the checks is not counted.
        for (LanDevice device : data.getVisibleDevices()) {
            if (BlackListDeviceListFragment.isBlackListed(device)) {
                blacklistCount++;
            } else if (OnLineDeviceListFragment.isOnline(device)) {
                onlineCount++;
            } else if (OffLineDeviceListFragment.isOffline(device)) {
                offlineCount++;
            }
        }
        onlineSubtitle.setText(String.valueOf(onlineCount));
        offlineSubtitle.setText(String.valueOf(offlineCount));
        blacklistSubtitle.setText(String.valueOf(blacklistCount));
    }

    /**
     * Asks the cache for the current device groups; every delivered result recounts the tabs
     * whatever its fromCache and finalResult flags, and failures are logged and shown as a toast
     * with a message mapped from the error code.
     */
    private void requestDeviceList() {
        LanDeviceCache.getInstance().loadCurrent(new CachedSdkCaller.CacheAwareCallback<LanDeviceGroups>(TAG) {
            @Override
            public void onResult(LanDeviceGroups data, boolean fromCache, boolean finalResult) {
                updateDeviceCounts(data);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "Fail to get online device list. %s", actionException);
                // The failure is always logged, but no toast is shown once the activity has been
                // destroyed.
                if (ConnectedDevActivity.this.isDestroyed()) {
                    return;
                }
                ToastUtils.showToast(ConnectedDevActivity.this,
                        ErrorCodes.getErrorMessageFromApp(actionException.getErrorCode()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connected_device;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        TextView topTitle = findViewById(R.id.iv_top_title);
        topTitle.setText(getString(R.string.connect_device));
        onlineTitle = findViewById(R.id.tv_device_list_online_tab_title);
        onlineSubtitle = findViewById(R.id.tv_device_list_online_tab_subtitle);
        offlineTitle = findViewById(R.id.tv_device_list_offline_tab_title);
        offlineSubtitle = findViewById(R.id.tv_device_list_offline_tab_subtitle);
        blacklistTitle = findViewById(R.id.tv_device_list_blacklist_tab_title);
        blacklistSubtitle = findViewById(R.id.tv_device_list_blacklist_tab_subtitle);
        viewPager = findViewById(R.id.vp_typed_device_pager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new DevicePagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(TAB_COUNT);

        // The pager is fully set up before the tabs are bound and before the device request, so
        // the indicator gets a pager that already has its adapter, and the count callbacks find
        // every subtitle view assigned.
        bindViewPagerTabs(viewPager);

        requestDeviceList();
    }

    /**
     * Binds the three tab views to the PagerTitleIndicator in page order and gives them, and the
     * back arrow, their click handlers.
     */
    private void bindViewPagerTabs(ViewPager pager) {
        View onlineTab = findViewById(R.id.ll_online_title);
        View offlineTab = findViewById(R.id.ll_offline_title);
        View blacklistTab = findViewById(R.id.ll_blacklist_title);
        PagerTitleIndicator indicator = findViewById(R.id.pti_pager_indicator_line);
        indicator.bindViewPager(pager, onlineTab, offlineTab, blacklistTab);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClicked(v));
        onlineTab.setOnClickListener(v -> onOnlineTabClicked(v));
        offlineTab.setOnClickListener(v -> onOfflineTabClicked(v));
        blacklistTab.setOnClickListener(v -> onBlacklistTabClicked(v));
    }

    /**
     * Ignores the requested colour and always uses the gray gateway background, passing the other
     * two arguments through.
     */
    @Override
    protected void setStatusBar(int color, boolean fitsSystemWindow, boolean isTransparent) {
        super.setStatusBar(R.color.bg_gray_gateway, fitsSystemWindow, isTransparent);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    /**
     * Restyles all three tabs on each selection: the tab at position gets the medium sans-serif
     * face and theme title colour, and the others revert to the default face and gray colours; the
     * arrays follow the TAB_ index order.
     */
    @Override
    public void onPageSelected(int position) {
        TextView[] titleTabs = new TextView[]{onlineTitle, offlineTitle, blacklistTitle};
        TextView[] subtitleTabs = new TextView[]{onlineSubtitle, offlineSubtitle, blacklistSubtitle};
        final Typeface selectedTabFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        for (int idx = 0; idx < titleTabs.length; idx++) {
            final TextView title = titleTabs[idx];
            final TextView subtitle = subtitleTabs[idx];
            if (position == idx) {
                title.setTypeface(selectedTabFont);
                title.setTextColor(getColor(R.color.theme_color_v3));
                subtitle.setTypeface(selectedTabFont);
                subtitle.setTextColor(getColor(R.color.button_color_disable_v3));
            } else {
                title.setTypeface(Typeface.DEFAULT);
                title.setTextColor(getColor(R.color.text_gray_v3));
                subtitle.setTypeface(Typeface.DEFAULT);
                subtitle.setTextColor(getColor(R.color.edit_text_gray_v3));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Registers for cache change notifications for the activity's whole life; onDestroy removes
     * the same listener before calling super.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanDeviceCache.getInstance().addListener(deviceListListener);
    }

    @Override
    protected void onDestroy() {
        LanDeviceCache.getInstance().removeListener(deviceListListener);

        super.onDestroy();
    }

    /**
     * Supplies one fragment per FRAGMENT_LIST entry; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
     * only the visible page's fragment is resumed, and the others stop at started.
     */
    private static class DevicePagerAdapter extends FragmentPagerAdapter {

        DevicePagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return FRAGMENT_LIST.length;
        }

        @Override
        @NonNull
        public Fragment getItem(final int position) {
            // An out-of-range position or a reflective creation failure both fall back to a new
            // online list fragment, so a page is always returned; e.g. position 3 yields an
            // OnLineDeviceListFragment.
            try {
                return position < FRAGMENT_LIST.length ? FRAGMENT_LIST[position].newInstance()
                        : new OnLineDeviceListFragment();
            } catch (IllegalAccessException | InstantiationException e) {
                Logger.error(TAG, "Fail to get fragment item %s", e);
                return new OnLineDeviceListFragment();
            }
        }
    }
}
