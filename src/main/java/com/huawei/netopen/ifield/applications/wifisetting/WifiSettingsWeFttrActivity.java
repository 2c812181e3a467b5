/*
 * Shows two swipeable pages, dual-band defaults and a custom list, in a ViewPager, and ties a
 * WifiInfoViewModel's loading and error streams to this activity's spinner and toast. initData
 * builds the views first and only then subscribes and requests a forced load. The two header views
 * switch pages when clicked, and a page listener restyles them on every page change.
 * PagerTitleIndicator is bound to the same pager so its line follows the selection.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.PagerTitleIndicator;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import unnamed.Logger;
import unnamed.WifiInfoViewModel;

/**
 * Wi-Fi setting for WeFttr devices, including default & custom Wi-Fi settings
 *
 **/

public class WifiSettingsWeFttrActivity extends UIActivity {
    private static final int TAB_DEFAULT_INDEX = 0;

    private static final int TAB_CUSTOM_INDEX = 1;

    private static final String TAG = WifiSettingsWeFttrActivity.class.getSimpleName();

    /**
     * The order must match TAB_DEFAULT_INDEX 0 and TAB_CUSTOM_INDEX 1. The adapter instantiates
     * these classes by position through reflection, so each needs an accessible no-argument
     * constructor.
     */
    private static final Class<? extends Fragment>[] FRAGMENT_CLASSES =
            new Class[]{DualBandWifiSettingFragment.class, CustomWifiListFragment.class};

    private TextView defaultTitleView;

    private TextView customTitleView;

    private ViewPager viewPager;

    /**
     * The SystemInfo travels as an intent extra under the key "system_info", so any reader must
     * use that same key.
     */
    public static void launch(Context context, SystemInfo systemInfo) {
        Intent intent = new Intent(context, WifiSettingsWeFttrActivity.class);
        intent.putExtra("system_info", systemInfo);
        context.startActivity(intent);
    }

    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_settings_wefttr;
    }

    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are set up before any subscription, so the first load is requested only after the
        // pager and headers exist.
        initViews();
        observeViewModel();
    }

    private void observeViewModel() {
        // Because the ViewModelProvider is scoped to this activity, repeated gets return the same
        // instance and it outlives configuration changes.
        WifiInfoViewModel viewModel = new ViewModelProvider(this).get(WifiInfoViewModel.class);
        viewModel.getLoading().observe(this, this::onLoadingChanged);
        // A true refresh signal reloads with the same forced flag as the first load; a false
        // signal is ignored.
        WifiInfoViewModel.observeRefresh(this, refresh -> {
            if (refresh) {
                viewModel.loadWifiInfos(true);
            }
        });
        viewModel.getWifiInfoError().observe(this, this::onLoadFailed);
        // The first load is requested after the loading observer is registered, so its spinner
        // state is shown.
        viewModel.loadWifiInfos(true);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.wifi_setting);
        defaultTitleView = findViewById(R.id.tv_default_title);
        customTitleView = findViewById(R.id.tv_custom_title);
        viewPager = findViewById(R.id.vp_pager);
        // On each selected page, the header at that index gets the medium typeface and theme color
        // and the other header gets the default typeface and gray. This covers swipes as well as
        // header clicks, because both change the pager's current item.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Array indices must line up with pager positions: 0 is the default header, 1 the
                // custom header.
                TextView[] titleViews = {defaultTitleView, customTitleView};
                Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                for (int i = 0; i < titleViews.length; i++) {
                    TextView titleView = titleViews[i];
                    if (position == i) {
                        titleView.setTypeface(typeface);
                        titleView.setTextColor(getColor(R.color.theme_color_v3));
                    } else {
                        titleView.setTypeface(Typeface.DEFAULT);
                        titleView.setTextColor(getColor(R.color.text_gray_v3));
                    }
                }
            }
        });
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // The offscreen limit equals the page count (2), so both pages' fragments stay alive
        // instead of being torn down when swiped away.
        viewPager.setOffscreenPageLimit(FRAGMENT_CLASSES.length);
        viewPager.setCurrentItem(TAB_DEFAULT_INDEX);

        View defaultView = findViewById(R.id.ll_default);
        View customView = findViewById(R.id.ll_custom);
        PagerTitleIndicator indicator = findViewById(R.id.pti_pager_indicator_line);
        // The indicator receives the pager plus both header views so it can position its line
        // under the selected one.
        indicator.bindViewPager(viewPager, defaultView, customView);

        defaultView.setOnClickListener(this::onDefaultTabClicked);
        customView.setOnClickListener(this::onCustomTabClicked);
    }

    /**
     * Mirrors the ViewModel's loading flag onto the activity's loading dialog.
     */
    private void onLoadingChanged(Boolean show) {
        if (show) {
            showLoadingOnUiThread();
        } else {
            dismissLoadingOnUiThread();
        }
    }

    /**
     * The error text is not shown; the user always sees the same generic failure message.
     */
    private void onLoadFailed(String error) {
        ToastUtils.showToast(WifiSettingsWeFttrActivity.this, getString(R.string.get_data_fail));
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onDefaultTabClicked(View v) {
        // This check skips a redundant page change when the tab is already showing.
        if (viewPager.getCurrentItem() != TAB_DEFAULT_INDEX) {
            viewPager.setCurrentItem(TAB_DEFAULT_INDEX);
        }
    }

    private void onCustomTabClicked(View v) {
        if (viewPager.getCurrentItem() != TAB_CUSTOM_INDEX) {
            viewPager.setCurrentItem(TAB_CUSTOM_INDEX);
        }
    }

    private static class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The value 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
         * off-screen pages stay only started.
         */
        TabPagerAdapter(@NonNull FragmentManager fm) {
            // only the current fragment is resumed
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return FRAGMENT_CLASSES.length;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // If the position is out of range or reflection throws, this falls back to
            // DualBandWifiSettingFragment, so the @NonNull return always holds.
            Fragment fragment = null;
            try {
                if (position < FRAGMENT_CLASSES.length) {
                    fragment = FRAGMENT_CLASSES[position].newInstance();
                }
            } catch (IllegalAccessException | InstantiationException e) {
                Logger.e(TAG, "Fail to get fragment item", e);
            }

            if (fragment == null) {
                fragment = new DualBandWifiSettingFragment();
            }

            return fragment;
        }
    }
}
