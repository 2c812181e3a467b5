/*
 * A bottom-anchored dialog that shows two help pages, preset houses and manual drawing, in a
 * tabbed view pager, and closes on its positive button. onCreateView builds the pages and sizes
 * the window. onStart, which runs later, then rewrites the window width.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.huawei.linkhome.assistant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.HelpPagerAdapter;

public class SimulationHelpDialogFragment extends DialogFragment implements TabLayout.OnTabSelectedListener {
    private PresetHouseViewPager viewPager;

    private void onPositiveClick(View view) {
        this.dismiss();
    }

    @Override
    public void onStart() {
        int screenWidth = this.requireDialog().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // Integer division runs first, so the width becomes a multiple of 94: 1080 gives 10 * 94 =
        // 940, not 1015. This overwrites the 90% width written into the same attributes in
        // onCreateView.
        this.requireDialog().getWindow().getAttributes().width = screenWidth / 100 * 94;
        super.onStart();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout params of the layout's root element, so
        // the window params below set the size instead.
        View root = inflater.inflate(R.layout.wifi_signal_simulation_help_dialog, (ViewGroup)null);
        root.findViewById(R.id.positive_btn).setOnClickListener(this::onPositiveClick);
        TabLayout tabLayout = root.findViewById(R.id.tab_layout);
        this.viewPager = root.findViewById(R.id.simulation_help_pager);
        List<Fragment> fragments = new ArrayList(2);
        List<String> names = Collections.unmodifiableList(Arrays.asList(this.getString(R.string.preset_community_house_area), this.getString(R.string.simulation_manual_draw)));
        fragments.add(new PresetHouseHelpFragment());
        fragments.add(new ManualDrawHelpFragment());
        HelpPagerAdapter adapter = new HelpPagerAdapter(this.getChildFragmentManager(), names, fragments);
        this.viewPager.setAdapter(adapter);
        // With only two pages, a limit of one keeps both pages alive while either is shown.
        this.viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(this.viewPager);
        Window window = this.requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = this.requireContext().getResources().getDisplayMetrics();
        params.width = (int)((float)dm.widthPixels * 0.9F);
        // -2 is WRAP_CONTENT, and gravity 80 is Gravity.BOTTOM. verticalMargin lifts the window by
        // 2% of the container height from that edge.
        params.height = -2;
        params.gravity = 80;
        params.verticalMargin = 0.02F;
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
        window.setAttributes(params);

        return root;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
