/*
 * Shows preset house layouts in four tabs, one fragment per room count, and fills each fragment
 * with house types queried from the service. The first tab is loaded directly in initData. Later
 * tabs are loaded from onPageSelected only while their fragment has no houses. A tab's room count
 * is its position plus two, and the last tab asks for that count or more. Each query shows the
 * loading indicator, and the callback dismisses it on both success and failure.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.view.PresetHouseViewPager;
import com.huawei.netopen.ifield.business.wificonveragesimulation.view.PresetSimulationHouseFragment;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseTypeMapParamFilter;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.HouseTypePagerAdapter;
import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.StatusBarUtils;

public class PresetSimulationHouseActivity extends UIActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = PresetSimulationHouseActivity.class.getName();

    private static final int ROOM_COUNT_TWO = 2;

    private static final int ROOM_COUNT_THREE = 3;

    private static final int ROOM_COUNT_FOUR = 4;

    /**
     * Holds one fragment per tab in tab order. The list index equals the ViewPager position used
     * by onPageSelected and loadHouseTypes.
     */
    private final List<Fragment> fragments = new ArrayList<>(4);

    @Override
    protected void setStatusBar(int color, boolean isLightFont, boolean isScreenPortrait) {
        // Passes false for the portrait flag whatever value the caller gives.
        super.setStatusBar(color, isLightFont, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preset_simulation_house;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.activity_gray_bg_v3), true);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        List<String> houseTitles = Collections.unmodifiableList(
                Arrays.asList(getString(R.string.two_rooms), getString(R.string.three_rooms),
                        getString(R.string.four_rooms), getString(R.string.five_rooms)));
        // Creates one fragment per title, so the fragment list and the title list given to the
        // adapter have the same length.
        for (int i = 0; i < houseTitles.size(); i++) {
            fragments.add(new PresetSimulationHouseFragment());
        }
        HouseTypePagerAdapter adapter = new HouseTypePagerAdapter(getSupportFragmentManager(), houseTitles, fragments);
        PresetHouseViewPager viewPager = findViewById(R.id.preset_house_pager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive, so a fragment next to the current
        // page keeps its view when the user swipes back.
        viewPager.setOffscreenPageLimit(1);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // 刚进来加载2个房间的数据
        QueryHouseTypeMapParamFilter param = new QueryHouseTypeMapParamFilter();
        param.setCommunityId("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");
        param.setRoomNum(ROOM_COUNT_TWO);
        showLoadingOnUiThread();
        // Position 0 is the two-room tab, which matches the room count set just above.
        loadHouseTypes(0, param);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float v, int pos1) {
    }

    @Override
    public void onPageSelected(int position) {
        QueryHouseTypeMapParamFilter param = new QueryHouseTypeMapParamFilter();
        param.setCommunityId("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");
        // Position 3 is the last tab. It sets a minimum instead of an exact count: 3 + 2 = 5 asks
        // for five or more rooms, while position 1 asks for exactly 1 + 2 = 3 rooms.
        if (position == ROOM_COUNT_FOUR - 1) {
            param.setRoomNumMore(position + 2);
        } else {
            param.setRoomNum(position + 2);
        }
        // A non-empty house list means this tab was already loaded, so no new query is sent and
        // the loading indicator is not shown.
        if (!((PresetSimulationHouseFragment) fragments.get(position))
                .getHouses()
                .isEmpty()) {
            return;
        }
        showLoadingOnUiThread();
        loadHouseTypes(position, param);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    private void loadHouseTypes(int position, QueryHouseTypeMapParamFilter param) {
        // Builds the query from the fixed arguments 20 and 0 plus the room filter. On success the
        // same object is stored on the fragment next to its results.
        QueryHouseTypeMapParam queryHouseTypeMapParam = new QueryHouseTypeMapParam(20, 0, param);
        ServiceManager.getInstance()
                .queryHouseTypeMap(queryHouseTypeMapParam, new Callback<List<WiFiSimulationHouseInfo>>() {

                    @Override
                    public void handle(List<WiFiSimulationHouseInfo> houses) {
                        Logger.info(UIActivity.TAG, "queryHouseTypeMap success");
                        // The position captured when the call was made picks the fragment, so a
                        // late reply fills its own tab even after the user has swiped to another
                        // one.
                        PresetSimulationHouseFragment f = (PresetSimulationHouseFragment) fragments.get(position);
                        f.setHouses(houses);
                        f.setQueryParam(queryHouseTypeMapParam);
                        dismissLoadingOnUiThread();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // The fragment is not updated here. If its list was empty, selecting the
                        // tab again sends the query again.
                        dismissLoadingOnUiThread();
                        Logger.error(TAG, "failed to queryHouseTypeMap", exception);
                    }
                });
    }
}
