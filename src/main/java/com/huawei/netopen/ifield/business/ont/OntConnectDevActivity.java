/*
 * Lists the devices in the current group that are online and not blacklisted. The activity only
 * sets up its title bar and adds the nested Fragment. That Fragment reuses
 * OnLineDeviceListFragment and overrides where devices come from, which ones pass, and the
 * empty-list text.
 */
package com.huawei.netopen.ifield.business.ont;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.opticalmodule.DeviceListAdapter;
import com.huawei.netopen.ifield.business.homepage.view.opticalmodule.LanDeviceItem;
import com.huawei.netopen.ifield.business.homepage.view.opticalmodule.OnLineDeviceListFragment;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.component.GroupedAdapter;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;

public class OntConnectDevActivity extends UIActivity {
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_connect_dev;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((ImageView) findViewById(R.id.iv_top_left)).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.iv_top_title)).setText(getString(R.string.connect_device));
        // The fragment is added into fl_device_list_container on each initData call.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_device_list_container, new OntConnectDevActivity.Fragment())
                .commit();
    }

    @Override
    protected void setStatusBar(int toolbar, boolean isHome, boolean colorLight) {
        // Ignores the passed arguments and always uses the gray gateway color with both flags
        // true.
        super.setStatusBar(R.color.bg_gray_gateway, true, true);
    }

    public static class Fragment extends OnLineDeviceListFragment {
        public Fragment() {
            super();
            // Turns off the inherited replaceData flag for this list.
            replaceData = false;
        }

        @Override
        public GroupedAdapter<LanDeviceItem> createAdapter() {
            return new DeviceListAdapter<>(this, R.string.no_connect_device);
        }

        @Override
        protected List<LanDevice> extractDevices(LanDeviceGroups groups) {
            return groups.getCurrentGroupDevices();
        }

        @Override
        protected boolean matchesFilter(LanDevice device) {
            // Blacklisted devices are excluded even when online.
            return !device.isBlackList() && device.isOnline();
        }
    }

}
