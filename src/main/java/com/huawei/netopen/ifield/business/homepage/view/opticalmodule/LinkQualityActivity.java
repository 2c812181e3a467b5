/*
 * Screen with two tabs in a ViewPager, abnormal and normal, each showing optical link data in its
 * own fragment. initData shows a loading indicator, builds the views and starts an
 * OpticalModuleInfoLoader. When the loader reports, qualityListener stores the DeviceStatus,
 * updates both tab counts, passes the data to both fragments and hides the loader indicator. The
 * fragments are single instances held in fields and returned by the pager adapter. A
 * pull-to-refresh in NormalFragment reaches onRefresh here, which asks the loader to refresh, and
 * the same listener handles the new result.
 */
package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.PagerTitleIndicator;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.entity.DeviceStatus;
import com.huawei.netopen.ifield.common.utils.RefreshScrollView;
import com.huawei.netopen.ifield.main.BaseApplication;

import unnamed.Logger;

public class LinkQualityActivity extends UIActivity implements ViewPager.OnPageChangeListener, RefreshScrollView.OnRefreshListener {
    private static final String TAG = LinkQualityActivity.class.getSimpleName();
    
    private static final int TAB_ABNORMAL = 0;

    private static final int TAB_NORMAL = 1;

    /**
     * Used only for its length, which is the page count; getItem returns the field instances and
     * never creates fragments from these classes.
     */
    private static final Class<? extends Fragment>[] FRAGMENT_CLASSES = new Class[] { AbnormalFragment.class, NormalFragment.class };
    private final Resources resources = BaseApplication.getInstance().getResources();
    /**
     * Created up front so that the loader's result can be handed over before their views exist;
     * NormalFragment keeps the data until onCreateView runs.
     */
    private final NormalFragment normalFragment = new NormalFragment();
    private final AbnormalFragment abnormalFragment = new AbnormalFragment();
    private TextView abnormalNameView;
    private OpticalModuleInfoLoader qualityLoader;
    private TextView normalNameView;
    private TextView abnormalNumView;
    private TextView normalNumView;
    private ViewPager viewPager;
    private DeviceStatus quality;
    private final OpticalModuleInfoLoader.OnDataLoadedListener qualityListener = new OpticalModuleInfoLoader.OnDataLoadedListener() {
        @Override
        public void onDataLoaded(OpticalModuleInfoLoader loader) {
            // The result may be null, in which case updateCounts shows "0" for both tabs.
            quality = loader.getResult();
            updateCounts();
            abnormalFragment.setData(quality);
            normalFragment.setOpticalData(quality);

            dismissLoadingOnUiThread();
        }
    };

    private class LinkQualityPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        LinkQualityPagerAdapter(@NonNull final FragmentManager fm) {
            // Behavior 1: only the current fragment is resumed.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return FRAGMENT_CLASSES.length;
        }

        @NonNull
        @Override
        public Fragment getItem(final int position) {
            // Any position other than 0 maps to the normal tab.
            if (position == TAB_ABNORMAL) {
                return abnormalFragment;
            } else {
                return normalFragment;
            }
        }
    }

    private void updateCounts() {
        // The abnormal tab shows getTotal() and the normal tab shows getOnline(); with no data
        // both read "0".
        abnormalNumView.setText(quality != null ? String.valueOf(quality.getTotal()) : String.valueOf(0));
        normalNumView.setText(quality != null ? String.valueOf(quality.getOnline()) : String.valueOf(0));
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(R.id.iv_top_title)).setText(resources.getString(R.string.link_quality));

        abnormalNameView = findViewById(R.id.abnormal_name);
        normalNameView = findViewById(R.id.normal_name);
        abnormalNumView = findViewById(R.id.abnormal_num);
        normalNumView = findViewById(R.id.normal_num);
        viewPager = findViewById(R.id.vp_typed_ap_pager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new LinkQualityPagerAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 1 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(TAB_ABNORMAL);

        LinearLayout abnormalTitleLayout = findViewById(R.id.ll_abnormal_title);
        LinearLayout normalTitleLayout = findViewById(R.id.ll_normal_title);
        PagerTitleIndicator indicatorLineView = findViewById(R.id.pti_pager_indicator_line);
        // Moves the indicator line under the two title layouts as the pager scrolls.
        indicatorLineView.bindViewPager(viewPager, abnormalTitleLayout, normalTitleLayout);

        abnormalTitleLayout.setOnClickListener(this::onAbnormalTabClicked);
        normalTitleLayout.setOnClickListener(this::onNormalTabClicked);
    }

    private void onBackClicked(View view) {
        this.finish();
    }

    /**
     * The page is changed only when this tab is not already selected.
     */
    private void onAbnormalTabClicked(final View view) {
        if (viewPager.getCurrentItem() != TAB_ABNORMAL) {
            viewPager.setCurrentItem(TAB_ABNORMAL);
        }
    }

    private void onNormalTabClicked(final View view) {
        if (viewPager.getCurrentItem() != TAB_NORMAL) {
            viewPager.setCurrentItem(TAB_NORMAL);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_quality;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        Logger.info(TAG, "init");
        // The loading indicator is shown before the loader starts, and it is dismissed in
        // qualityListener.
        showLoadingOnUiThread();
        initViews();
        qualityLoader = new OpticalModuleInfoLoader();
        qualityLoader.load(qualityListener);
        // Shows "0" unless the listener has already stored a result.
        updateCounts();
    }

    @Override
    protected void setStatusBar(final int bgColorRes, final boolean isTransparent, final boolean isBackDark) {
        // Ignores the requested background colour and transparency and always uses the gray
        // background with a transparent bar.
        super.setStatusBar(R.color.bg_gray_gateway, true, isBackDark);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Array order matches TAB_ABNORMAL (0) and TAB_NORMAL (1), so index i is the selected tab
        // when it equals position.
        final TextView[] nameViews = new TextView[] { abnormalNameView, normalNameView };
        final TextView[] numViews = new TextView[] { abnormalNumView, normalNumView };
        final Typeface selectedStyle = Typeface.create("sans-serif-medium", Typeface.NORMAL);

        // Highlight the title and count of the selected tab.
        for (int i = 0; i < nameViews.length; ++i) {
            TextView nameView = nameViews[i];
            TextView numView = numViews[i];
            // Holds a colour resource id that is applied to the count view after the branch.
            int color;

            if (position == i) {
                nameView.setTypeface(selectedStyle);
                color = R.color.button_blue;
                nameView.setTextColor(getColor(R.color.button_blue));
                numView.setTypeface(selectedStyle);
            } else {
                nameView.setTypeface(Typeface.DEFAULT);
                color = R.color.gray_b3;
                nameView.setTextColor(getColor(R.color.gray_b3));
                numView.setTypeface(Typeface.DEFAULT);
            }

            numView.setTextColor(getColor(color));
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    @Override
    public void onRefresh() {
        // Null before initData has created the loader, in which case nothing is refreshed.
        if (qualityLoader != null) {
            qualityLoader.refresh();
        }
    }
}
