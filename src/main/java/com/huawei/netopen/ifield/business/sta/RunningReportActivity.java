/*
 * Shows a usage report for one device as two swipeable pages, day and week, under a title taken
 * from the launching intent. initData wires the back button, the title, the tab labels and the
 * ViewPager. The tabs and the pager stay in step through the indicator binding, the tab click
 * handlers and a page-change listener that recolors the labels. Each page is a
 * RunningReportFragment built from the intent's MAC and tip flag, and its page index tells it
 * which cycle to load.
 */
package com.huawei.netopen.ifield.business.sta;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.PagerTitleIndicator;
import com.huawei.netopen.ifield.common.base.UIActivity;

/**
 * 网络概要界面
 *
 */
public class RunningReportActivity extends UIActivity {
    /**
     * Intent extra keys: the device MAC and the tip flag are passed on to every page, and the name
     * becomes the title.
     */
    public static final String STA_DEVICE_MAC = "STA_DEVICE_MAC";

    public static final String SHOW_TIP = "SHOW_TIP";

    public static final String DEVICE_NAME = "DEVICE_NAME";

    /**
     * Page indices. NONE is what a fragment gets from its no-argument constructor, and it makes
     * that fragment close this activity.
     */
    public static final int POSITION_INDEX_NONE = -1;

    public static final int POSITION_INDEX_DAY = 0;

    public static final int POSITION_INDEX_WEEK = 1;

    public static final int PAGER_COUNT = 2;

    private ViewPager viewPager;

    private TextView tvDayTitle;

    private TextView tvWeekTitle;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_running_report;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // 顶部导航
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);

        TextView title = findViewById(R.id.iv_top_title);
        // An absent or empty name falls back to the fixed report title.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(DEVICE_NAME))) {
            title.setText(getIntent().getStringExtra(DEVICE_NAME));
        }
        else {
            title.setText(R.string.stat_report);
        }

        viewPager = findViewById(R.id.vp_running_report);

        PagerTitleIndicator pti = findViewById(R.id.pti_running_report);

        tvDayTitle = findViewById(R.id.tv_pager_title_day);
        tvWeekTitle = findViewById(R.id.tv_pager_title_week);
        pti.bindViewPager(viewPager, tvDayTitle, tvWeekTitle);

        tvDayTitle.setOnClickListener(this::onDayTabClick);
        tvWeekTitle.setOnClickListener(this::onWeekTabClick);

        // ViewPager
        viewPager.setAdapter(new ReportPagerAdapter(getSupportFragmentManager()));

        // Only the selected tab gets the full text color and the other is dimmed; any position
        // other than 0 counts as the week tab.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == POSITION_INDEX_DAY) {
                    tvDayTitle.setTextColor(getResources().getColor(R.color.text_color_v3));
                    tvWeekTitle.setTextColor(getResources().getColor(R.color.text_black_40_v3));
                }
                else {
                    tvDayTitle.setTextColor(getResources().getColor(R.color.text_black_40_v3));
                    tvWeekTitle.setTextColor(getResources().getColor(R.color.text_color_v3));
                }
            }
        });
    }

    private void onDayTabClick(View v) {
        // Skips setCurrentItem when this tab's page is already showing; the week handler below
        // does the same.
        if (viewPager.getCurrentItem() != POSITION_INDEX_DAY) {
            viewPager.setCurrentItem(POSITION_INDEX_DAY);
        }
    }

    private void onWeekTabClick(View v) {
        if (viewPager.getCurrentItem() != POSITION_INDEX_WEEK) {
            viewPager.setCurrentItem(POSITION_INDEX_WEEK);
        }
    }

    @Override
    protected void setStatusBar(int mainColor, boolean isBlackStBarFont, boolean isSupportTranslateSt) {
        // Ignores the requested color and translucency, always using the gray gateway background
        // with a translucent status bar; only the font flag is passed through.
        super.setStatusBar(R.color.bg_gray_gateway, isBlackStBarFont, true);
    }

    private class ReportPagerAdapter extends FragmentPagerAdapter {

        ReportPagerAdapter(@NonNull FragmentManager fm) {
            // With this behavior only the visible page is resumed, and the other page's fragment
            // stays at most started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return PAGER_COUNT;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {

            // Reads the extras on every call, and a missing tip flag means false. The page index
            // becomes the fragment's report cycle.
            return new RunningReportFragment(RunningReportActivity.this.getIntent().getStringExtra(STA_DEVICE_MAC), position,
                    RunningReportActivity.this.getIntent().getBooleanExtra(SHOW_TIP, false));
        }
    }
}
