/*
 * Shows a grid of device models so the user can pick one, then opens the install guide for that
 * model. The static start method puts a boolean flag into the launch intent. initData reads the
 * flag back, wires the views and listeners, builds the model list, and then fills the grid through
 * initGridData. Tapping a grid cell passes that model's name and the same flag to
 * StartApWpsActivity. The title bar back button opens ApCheckNetWorkActivity and closes this
 * screen.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.WpsGuideEntity;
import com.huawei.netopen.ifield.business.personal.util.LanguageUtil;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ActivityUtil;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.main.ApCheckNetWorkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择安装向导版本类
 */
public class ChooseIntallDeviceType extends UIActivity {

    /**
     * Intent extra key that start writes the flag under and initData reads it from, so both sides
     * must use this same key.
     */
    private static final String OKC_CAPABILITY = "okcCapability";

    private LineGridView gridView;

    /**
     * Rows behind the grid adapter: one map per guideEntities entry, with keys icon and name, in
     * the same order. A grid position therefore indexes straight into this list.
     */
    private List<Map<String, Object>> gridData;

    private List<WpsGuideEntity> guideEntities;

    private CommonTitleBar titleBar;

    /**
     * Taken from the launching intent, defaulting to false when the extra is absent, and passed
     * unchanged to the guide screen on every grid tap.
     */
    private boolean okcCapability;

    public static void start(Context packageContext, boolean okcCapability) {
        Intent targetIntent = new Intent(packageContext, ChooseIntallDeviceType.class);
        targetIntent.putExtra(OKC_CAPABILITY, okcCapability);
        packageContext.startActivity(targetIntent);
    }

    /**
     * Back does not just pop this screen: it starts ApCheckNetWorkActivity first and then finishes
     * this one.
     */
    private void onTitleBarBackClick(View view) {
        ActivityUtil.startActivity(ChooseIntallDeviceType.this, ApCheckNetWorkActivity.class);
        finish();
    }

    private void onGridItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Returns early if a tap arrives before initGridData has built the rows, or if there are
        // no rows. Otherwise position is in range, because the adapter is built from this same
        // list.
        if (gridData == null || gridData.isEmpty()) {
            return;
        }
        StartApWpsActivity.start(ChooseIntallDeviceType.this, (String) gridData.get(position).get("name"), okcCapability);
    }

    private void initViews() {
        gridView = findViewById(R.id.gv_ap_type);
        titleBar = findViewById(R.id.Choose_titleBar);
    }

    private void initListeners() {
        gridView.setOnItemClickListener((adapter, view, position, id) -> onGridItemClick(adapter, view, position, id));
        titleBar.getLeftImag().setOnClickListener(view -> onTitleBarBackClick(view));

    }

    private void initGridData() {
        gridData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < guideEntities.size(); i++) {
            WpsGuideEntity guideEntity = guideEntities.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("icon", guideEntity.getIcon());
            map.put("name", guideEntity.getName());
            gridData.add(map);
        }
        // SimpleAdapter pairs the from and to arrays by index: each map's icon value is bound to
        // iv_ap_img and its name value to tv_ap_name.
        SimpleAdapter adapter = new SimpleAdapter(ChooseIntallDeviceType.this, gridData,
                R.layout.item_gridview_ap_install_guide, new String[] {"icon", "name"},
                new int[] {R.id.iv_ap_img, R.id.tv_ap_name});
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setStatusBarTranslucent(false);
        okcCapability = getIntent().getBooleanExtra(OKC_CAPABILITY, false);
        // Views must be found before listeners are attached to them, and the model list must be
        // complete before initGridData reads it.
        initViews();
        initListeners();
        guideEntities = new ArrayList<WpsGuideEntity>();
        WpsGuideEntity guideEntityWA8011Y = new WpsGuideEntity("WA8011Y", R.drawable.wa8011y_new);
        WpsGuideEntity guideEntityWA8021V5 = new WpsGuideEntity("WA8021V5", R.drawable.wa8021v5_new);
        WpsGuideEntity guideEntityHG8031W5 = new WpsGuideEntity("HG8031W5", R.drawable.hg8031w5_new);
        WpsGuideEntity guidesEntityK562 = new WpsGuideEntity("K562", R.drawable.k562_new);
        WpsGuideEntity guidesEntityK662R = null;
        // K662R and K662d are added only when the current language is exactly zh_CN. For any other
        // value, including null, their variables stay null and are skipped below. Example: under
        // zh_CN the grid shows seven models in the order WA8011Y, WA8021V5, HG8031W5, K562, K662R,
        // K562e, K662d; otherwise it shows five.
        String phoneLanguage = LanguageUtil.getCurrentLanguage();
        if ("zh_CN".equals(phoneLanguage)) {
            guidesEntityK662R = new WpsGuideEntity("K662R", R.drawable.k662r_new);
        }
        WpsGuideEntity guidesEntityK562e = new WpsGuideEntity("K562e", R.drawable.k562e_new);
        WpsGuideEntity guidesEntityK662d = null;
        if ("zh_CN".equals(phoneLanguage)) {
            guidesEntityK662d = new WpsGuideEntity("K662d", R.drawable.k662d_new);
        }

        guideEntities.add(guideEntityWA8011Y);
        guideEntities.add(guideEntityWA8021V5);
        guideEntities.add(guideEntityHG8031W5);
        guideEntities.add(guidesEntityK562);
        if (null != guidesEntityK662R) {
            guideEntities.add(guidesEntityK662R);
        }
        guideEntities.add(guidesEntityK562e);
        if (null != guidesEntityK662d) {
            guideEntities.add(guidesEntityK662d);
        }
        initGridData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_intall_device_type;
    }
}
