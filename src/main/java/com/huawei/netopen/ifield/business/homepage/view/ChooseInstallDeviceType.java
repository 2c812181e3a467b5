/*
 * Presents a grid of device models for which an install guide can be started; tapping one launches
 * StartApWpsActivity with the model name and the okc flag passed to start. initData reads that
 * flag and builds the candidate list from the DeviceUtils checks. fillGridData then turns each
 * entry that is not hidden into a map keyed by icon and name for a SimpleAdapter. Grid positions
 * line up with gridData indices, which onItemClick uses to find the tapped name.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.WpsGuideEntity;
import com.huawei.netopen.ifield.common.base.UIActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.Logger;

/**
 * ChooseInstallDeviceType
 */
public class ChooseInstallDeviceType extends UIActivity {
    private static final String NAME_KEY = "name";

    private static final String ICON_KEY = "icon";

    private static final String TAG = ChooseInstallDeviceType.class.getSimpleName();

    private GridView deviceTypeGrid;

    /**
     * Candidate models collected in initData; some of them can be filtered out before display.
     */
    private List<WpsGuideEntity> guideEntities;

    /**
     * Rows actually shown in the grid, in the same order as the adapter positions.
     */
    private List<Map<String, Object>> gridData;

    private boolean okcCapable;

    /**
     * Entry point for other screens; the extra key must match the one read in initData.
     */
    public static void start(Context context, boolean okcCapability) {
        Intent intent = new Intent(context, ChooseInstallDeviceType.class);
        intent.putExtra("okcCapability", okcCapability);
        context.startActivity(intent);
    }

    private void fillGridData() {
        this.gridData = new ArrayList<>();
        for (WpsGuideEntity wpsGuideEntity : guideEntities) {
            // Hidden entries are skipped here, so they never reach gridData or the grid.
            if (isHiddenDevice(wpsGuideEntity)) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            map.put(ICON_KEY, wpsGuideEntity.getIconRes());
            map.put(NAME_KEY, wpsGuideEntity.getName());
            gridData.add(map);
        }
        // SimpleAdapter pairs the keys with view ids by array index, binding the icon to the image
        // view and the name to the text view of each cell.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this,
                gridData,
                R.layout.item_gridview_ap_install_guide,
                new String[]{ICON_KEY, NAME_KEY},
                new int[]{R.id.iv_ap_img, R.id.tv_ap_name});
        this.deviceTypeGrid.setAdapter(simpleAdapter);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.ap_install);
        this.deviceTypeGrid = findViewById(R.id.gv_ap_type);
    }

    private boolean isHiddenDevice(WpsGuideEntity wpsGuideEntity) {
        // Two names are hidden; the two entries that initData adds when isGatewayModel is true
        // carry these names, so they are filtered out of the grid.
        if (wpsGuideEntity.getName()
                .equals("B671")
                || wpsGuideEntity.getName()
                .equals("B675")) {
            return true;
        }
        return false;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards the index lookup below while no grid data is present.
        if (gridData == null || gridData.isEmpty()) {
            return;
        }
        // The position can be used as an index because the adapter was built from this same list.
        Map<String, Object> itemMap = gridData.get(position);
        String name = (String) itemMap.get(NAME_KEY);
        Logger.info(TAG, "onItemClick:name %s", name);
        StartApWpsActivity.launch(this, name, okcCapable);
    }

    private void bindItemListener() {
        this.deviceTypeGrid.setOnItemClickListener((parent, view, pos, id) -> onItemClick(parent, view, pos, id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_intall_device_type;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title bar is hidden; the layout supplies its own top bar with title and back button.
        this.setTitleBarVisible(false);
        Intent intent = getIntent();
        // Defaults to false when the screen is opened without the extra.
        this.okcCapable = intent.getBooleanExtra("okcCapability", false);
        initViews();
        this.bindItemListener();
        this.guideEntities = new ArrayList<>();
        // The eight standard models are offered only when the device is not in the router list.
        if (!DeviceUtils.isInRouterList()) {
            this.guideEntities.add(new WpsGuideEntity("WA8011V", R.drawable.app2_wa8011v));
            this.guideEntities.add(new WpsGuideEntity("WA8011V5", R.drawable.app2_wa8011v5));
            this.guideEntities.add(new WpsGuideEntity("WA8011Y", R.drawable.app2_wa8011y));
            this.guideEntities.add(new WpsGuideEntity("WA8021V5", R.drawable.app2_wa8021v5));
            this.guideEntities.add(new WpsGuideEntity("V564", R.drawable.app2_v564));
            this.guideEntities.add(new WpsGuideEntity("HG8031W5", R.drawable.app2_hg8031w5));
            this.guideEntities.add(new WpsGuideEntity("K562", R.drawable.app2_k562));
            this.guideEntities.add(new WpsGuideEntity("K562e", R.drawable.app2_k562e));
        }
        if (DeviceUtils.isGatewayModel()) {
            this.guideEntities.add(new WpsGuideEntity("B671", R.drawable.app2_b671_1e3w));
            this.guideEntities.add(new WpsGuideEntity("B675", R.drawable.app2_b675_1e3w));
        }

        // Must run after guideEntities is filled and the grid view is found, since it reads the
        // one and sets the adapter on the other.
        this.fillGridData();
    }

    @Override
    protected void setStatusBar(int color, boolean isNeedBlackFont, boolean isOrdinaryPage) {
        super.setStatusBar(R.color.activity_gray_bg_v3, isNeedBlackFont, isOrdinaryPage);
    }

}
