/*
 * Lists the operator-domain regions: migration entries passed in the intent, followed by the
 * regions bundled in china_url_data.json. Every entry gets parent id "86", region code "CN",
 * visible set to true, and its server IP as the description. The AbstractRegionListActivity hooks
 * are answered without any lookups: checkRegion always reports false, getServerIp returns its
 * argument, and getCountryArea always returns "CH".
 */
package com.huawei.netopen.ifield.login;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.entity.RegionEntiry;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonConfigUtils;
import unnamed.RegionUtils;

/**
 * 运营国家列表页
 */
public class OpUrlListActivity extends AbstractRegionListActivity {
    /**
     * The parent id given to every entry, whichever list it comes from.
     */
    private static final String CHINA_PHONE_CODE = "86";

    private static final String CHINA_REGION_CODE = "CH";

    /**
     * Requires the "data" extra, because the loop dereferences the list without a null check.
     */
    private List<RegionEntiry> getIntentRegions() {
        List<RegionEntiry> regionList = new ArrayList<>();
        // 迁移地址列表后拼接中国区域列表
        ArrayList<HwMigrateModel> hwMigrateModels = getIntent().getParcelableArrayListExtra("data");
        for (HwMigrateModel model : hwMigrateModels) {
            RegionEntiry regionEntity = new RegionEntiry();
            regionEntity.setParentId(CHINA_PHONE_CODE);
            regionEntity.setRegionCode("CN");
            regionEntity.setRegionName(model.getName());
            // The description carries the server IP, which getServerIp then returns unchanged.
            regionEntity.setRegionDesc(model.getIp());
            regionEntity.setVisible(true);
            // The region id is a display name derived from the model's name.
            regionEntity.setRegionId(RegionUtils.getAreaDisplayName(model.getName()));
            regionList.add(regionEntity);
        }
        // Migration entries come first, then the bundled regions.
        regionList.addAll(loadChinaRegions());
        return regionList;
    }

    private List<RegionEntiry> loadChinaRegions() {
        // Reads the bundled config and parses it as a JSON array of HwMigrateModel.
        String chinaData = JsonConfigUtils.readLocalConfig(this, "china_url_data.json");
        List<HwMigrateModel> hwMigrateModelList = JSON.parseArray(chinaData, HwMigrateModel.class);
        List<RegionEntiry> regionList = new ArrayList<>();
        for (HwMigrateModel model : hwMigrateModelList) {
            RegionEntiry regionEntity = new RegionEntiry();
            regionEntity.setParentId(CHINA_PHONE_CODE);
            regionEntity.setRegionCode("CN");
            regionEntity.setRegionName(model.getName());
            regionEntity.setRegionDesc(model.getIp());
            regionEntity.setVisible(true);
            regionEntity.setRegionId(RegionUtils.getAreaDisplayName(model.getName()));
            regionList.add(regionEntity);
        }
        return regionList;
    }

    @Override
    public void checkRegion(RegionEntiry region, CallbackTypes.EmptyCallback<Boolean> callback) {
        // 运营域已经经过了地域查询
        callback.handle(Boolean.FALSE);
    }

    @Override
    public String getCountryArea(String areaId) {
        return CHINA_REGION_CODE;
    }

    @Override
    public List<RegionEntiry> loadRegions() {
        return getIntentRegions();
    }

    @Override
    public String getServerIp(String ip) {
        // Returned unchanged, since each region description is already a server address.
        return ip;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Shows the back control and hides the trial-version entry.
        findViewById(R.id.iv_top_left).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_enter_trial_version).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.logo_countries_regions);
    }
}
