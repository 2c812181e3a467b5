/*
 * Screen with two tabs, unsolved and solved feedback, each a UserFeedBackFragment shown in a
 * ViewPager. Tab labels switch pages and are restyled when a page is selected. The top-right
 * filter opens a choice dialog for the time order, and the chosen order is pushed to every
 * fragment, which each reload from page 0. Fragments restored by the fragment manager are reused;
 * otherwise both are created with descending order.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackTimeOrder;

import java.util.ArrayList;
import java.util.List;

import unnamed.WorkOrderPagerAdapter;

/**
 * 用户反馈历史列表
 *
 */

public class UserFeedBackListActivity extends UIActivity {

    /**
     * Font family given to the selected tab label.
     */
    public static final String SANS_SERIF_MEDIUM = "sans-serif-medium";

    private ViewPager viewPager;

    private TextView unfinishedTab;

    private TextView completedTab;

    /**
     * Shared by the pager adapter and the order dialog, so an order change reaches the fragments
     * the pager actually shows.
     */
    private List<Fragment> fragments;

    /**
     * Its ordinal is the pre-selected dialog choice, so choice indexes follow the
     * FeedbackTimeOrder.values() order.
     */
    private FeedbackTimeOrder timeOrder;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserFeedBackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_work_order;
    }

    @Override
    protected void initData(Bundle bundle) {
        initViews();
        bindPageListener();
    }

    @Override
    protected void setStatusBar(int stateColorId, boolean fitsSystemWindows, boolean darkColor) {
        super.setStatusBar(R.color.activity_gray_bg_v3, fitsSystemWindows, darkColor);
    }

    private void bindPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Array index matches pager position: 0 is the unfinished tab and 1 the completed
                // tab. The selected one gets the medium font and theme color, the other the
                // default font and gray.
                TextView[] tabs = new TextView[] {unfinishedTab, completedTab};
                Typeface typeface = Typeface.create(SANS_SERIF_MEDIUM, Typeface.NORMAL);
                for (int i = 0; i < tabs.length; i++) {
                    TextView tv = tabs[i];
                    if (position == i) {
                        tv.setTypeface(typeface);
                        tv.setTextColor(getColor(R.color.theme_color_v3));
                    } else {
                        tv.setTypeface(Typeface.DEFAULT);
                        tv.setTextColor(getColor(R.color.text_gray_v3));
                    }
                }
            }
        });
    }

    private void initViews() {
        ImageView ivLeft = findViewById(R.id.iv_top_left);
        ivLeft.setOnClickListener(this::onBackClicked);
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.my_work_order);
        ImageView ivRight = findViewById(R.id.iv_top_right);
        ivRight.setImageResource(R.drawable.ic_screen);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this::onFilterClicked);

        unfinishedTab = findViewById(R.id.tv_unfinished);
        completedTab = findViewById(R.id.tv_completed);
        viewPager = findViewById(R.id.viewpager);

        // When the screen is re-created the fragment manager has restored both tabs, and the pager
        // shows those, so the order changes below go to them.
        fragments = new ArrayList<>(getSupportFragmentManager().getFragments());
        // Set to descending each time the screen is built, also when fragments were restored.
        timeOrder = FeedbackTimeOrder.DESC;
        if (fragments.isEmpty()) {
            fragments.add(new UserFeedBackFragment(FeedbackQueryType.UNSOLVED, timeOrder));
            fragments.add(new UserFeedBackFragment(FeedbackQueryType.SOLVED, timeOrder));
        }
        WorkOrderPagerAdapter pagerAdapter = new WorkOrderPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        PagerTitleIndicator pti = findViewById(R.id.pti_pager_indicator_line);
        pti.bindViewPager(viewPager, unfinishedTab, completedTab);

        unfinishedTab.setOnClickListener(this::onUnfinishedClicked);
        completedTab.setOnClickListener(this::onCompletedClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onFilterClicked(View view) {
        showTimeOrderDialog();
    }

    private void onUnfinishedClicked(View view) {
        // Switches only when another page is showing, so tapping the current tab does nothing.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
    }

    private void onCompletedClicked(View view) {
        if (viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1);
        }
    }

    private void showTimeOrderDialog() {
        // NetworkSettings only carries the dialog texts here: the label gets the general_user
        // string, mask the confirm text and gateway the cancel text.
        NetworkSettings borderSet = new NetworkSettings();
        borderSet.setLabel(getString(R.string.general_user));
        borderSet.setMask(getString(R.string.confirm));
        borderSet.setGateway(getString(R.string.cancel));
        String[] choices = new String[2];
        // Index 0 is earliest and index 1 latest report time; the index the user picks is used
        // directly as the FeedbackTimeOrder ordinal.
        choices[0] = getString(R.string.earliest_report_time);
        choices[1] = getString(R.string.latest_report_time);

        DialogHelper.showChoiceDialog(this, borderSet, timeOrder.ordinal(), choices,
                new CommonDialog.ChoiceCallback() {
            @Override
            public void onCancel() {
                // Do nothing by default
            }

            @Override
            public void onSelect(int which) {
                // Only an index within the two choices is applied. Every entry in fragments must
                // be a UserFeedBackFragment for the cast in the loop below.
                if (choices.length > which) {
                    timeOrder = FeedbackTimeOrder.values()[which];
                    for (int i = 0; i < fragments.size(); i++) {
                        ((UserFeedBackFragment) fragments.get(i)).setTimeOrder(timeOrder);
                    }
                }
            }
        });
    }
}
