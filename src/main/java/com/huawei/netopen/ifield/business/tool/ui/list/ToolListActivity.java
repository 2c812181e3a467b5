/*
 * Shows tool groups as a horizontal row of tabs above a ViewPager that has one ToolListFragment
 * page per group. The activity-scoped ToolListViewModel is asked to load tools, and its result
 * fills the tab adapter and sets the page count. Every fragment observes the same ViewModel to
 * show its own group. Tab clicks move the pager and page swipes move the tab highlight. Leaving by
 * either the back icon or the back key sets RESULT_OK.
 */
package com.huawei.netopen.ifield.business.tool.ui.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.tool.domain.AppToolGroup;
import com.huawei.netopen.ifield.common.base.UIActivity;

import java.util.List;

public class ToolListActivity extends UIActivity {
    private ToolListAdapter listAdapter;

    private ViewPager viewPager;

    private ToolPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tool_list;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Views come first because onToolsLoaded uses listAdapter and pagerAdapter, and LiveData
        // can deliver an existing value as soon as the observer becomes active.
        initViews();
        initViewModel();
    }

    @Override
    protected void setStatusBar(int color, boolean isLightFont, boolean isLightNavigationBar) {
        // The requested color is ignored, and the status bar always gets the gray background
        // color.
        super.setStatusBar(R.color.activity_gray_bg_v3, isLightFont, isLightNavigationBar);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.tool_manage);

        initStatusList();
        initViewPager();
    }

    private void onStatusSelected(int index) {
        listAdapter.setSelectedPosition(index);
        viewPager.setCurrentItem(index);
    }

    private void onBackClicked(View view) {
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void initViewModel() {
        ToolListViewModel viewModel = new ViewModelProvider(this).get(ToolListViewModel.class);
        viewModel.observeTools(this, this::onToolsLoaded);
        viewModel.loadTools();
    }

    private void onToolsLoaded(List<AppToolGroup> group) {
        listAdapter.setItems(group);
        // The page count equals the group count, so page i shows group i; for example, three
        // groups give pages 0 to 2.
        pagerAdapter.setCount(group.size());
    }

    private void initStatusList() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        RecyclerView statusList = findViewById(R.id.rcy_status_num);
        statusList.setLayoutManager(manager);

        listAdapter = new ToolListAdapter(this);
        statusList.setAdapter(listAdapter);
        listAdapter.setItemClickListener(this::onStatusSelected);
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.vp_app_plugin_install_pager);
        pagerAdapter = new ToolPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Swiping keeps the tab highlight in step with the page that is showing.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                listAdapter.setSelectedPosition(position);
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult();
            return true;
        }
        // Other keys are not consumed here.
        return false;
    }

    /**
     * Creates one page per group index and starts with a count of zero, so the pager stays empty
     * until tools load.
     */
    private static class ToolPagerAdapter extends FragmentPagerAdapter {

        private int pageCount;

        ToolPagerAdapter(FragmentManager fm) {
            // 1 is the value of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
            // resumed.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @NonNull
        @Override
        public Fragment getItem(final int position) {
            return ToolListFragment.newInstance(position);
        }

        void setCount(final int count) {
            // Only a changed count triggers a refresh; a reload with the same number of groups
            // leaves the existing pages in place, and they update themselves through the
            // ViewModel.
            if (pageCount != count) {
                pageCount = count;
                notifyDataSetChanged();
            }
        }
    }
}
