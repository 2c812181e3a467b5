/*
 * Shows the APs of the current gateway in three swipeable pages, one per state, with a text tab
 * above each. initData builds the tab views in the same order as the adapter's positions. Tapping
 * a tab moves the pager, and swiping calls selectTab to recolour the tabs. Both paths keep the
 * highlighted tab and the visible page in step. The adapter builds a fragment for a position only
 * when the fragment manager does not hold one already. With the off-screen limit set to two, all
 * three pages stay attached once created.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist.OfflineApListFragment;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist.OnlineApListFragment;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.aplist.WaitInstallApListFragment;
import com.huawei.netopen.ifield.common.base.UIActivity;

/**
 * AP list: tabs of the online, offline and waiting-for-install APs of the current gateway.
 */
public class ApListActivity extends UIActivity {
    /**
     * Must equal the number of tab views and the positions getItem handles.
     */
    private static final int TAB_COUNT = 3;

    private ViewPager viewPager;

    /**
     * The index in this array is the pager position, so the order must match getItem: online,
     * offline, then waiting.
     */
    private TextView[] tabViews;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.ap_list);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        tabViews = new TextView[] {findViewById(R.id.tv_tab_online), findViewById(R.id.tv_tab_offline),
            findViewById(R.id.tv_tab_wait_install)};
        viewPager = findViewById(R.id.vp_ap_list);
        viewPager.setAdapter(new ApPagerAdapter());
        // Two pages off screen plus the visible one keeps all three alive, so switching tabs does
        // not recreate their fragments.
        viewPager.setOffscreenPageLimit(TAB_COUNT - 1);
        for (int i = 0; i < tabViews.length; i++) {
            // A copy is needed because the lambda cannot capture the changing loop variable.
            final int index = i;
            tabViews[i].setOnClickListener(v -> viewPager.setCurrentItem(index));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener does not fire for the first page, so the initial highlight is set by hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            // The selected tab gets the theme colour and all the others grey; a position outside 0
            // to 2 leaves every tab grey.
            tabViews[i].setTextColor(getColor(i == position ? R.color.theme_color_v3 : R.color.text_gray_v3));
        }
    }

    private class ApPagerAdapter extends FragmentPagerAdapter {
        ApPagerAdapter() {
            // With this behaviour only the visible page's fragment reaches the resumed state, and
            // the others stay started.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // This is called only when no fragment exists yet for the position, so a new instance
            // returned here is not recreated on every swipe.
            if (position == 0) {
                return new OnlineApListFragment();
            }
            // Any position other than 0 or 1 yields the waiting list; with three pages, that is
            // only position 2.
            return position == 1 ? new OfflineApListFragment() : new WaitInstallApListFragment();
        }
    }
}
