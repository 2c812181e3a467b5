/*
 * Lists the online devices attached to one access point. The activity reads the AP's MAC from the
 * "apMac" intent extra and hosts the nested Fragment, which inherits list loading from
 * OnLineDeviceListFragment. The fragment keeps the MAC in its arguments bundle and takes that AP's
 * device group from LanDeviceGroups. It keeps only devices that are online, not blacklisted and
 * not manageable.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage;

import android.graphics.Color;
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
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;

public class ApConnectDeviceActivity extends UIActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_connect_device;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String apMac = getIntent().getStringExtra("apMac");
        ((ImageView) findViewById(R.id.iv_top_left)).setOnClickListener(this::closeActivity);
        ((TextView) findViewById(R.id.iv_top_title)).setText(getString(R.string.connect_device));
        // The MAC goes into the fragment through its constructor, which stores it in the arguments
        // that extractDevices later reads.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ap_device_list_container, new Fragment(apMac))
                .commit();
        findViewById(R.id.activity_title_bar).setBackgroundColor(Color.WHITE);
        findViewById(R.id.ap_device_list_container).setBackgroundColor(Color.WHITE);
    }

    private void closeActivity(View view) {
        finish();
    }

    public static class Fragment extends OnLineDeviceListFragment {
        /**
         * Runs for both constructors. The framework also uses this no-argument form when it
         * recreates the fragment, and it restores the saved arguments, so the MAC survives.
         */
        public Fragment() {
            super.replaceData = false;
        }

        public Fragment(String apMac) {
            this();
            Bundle arguments = new Bundle();
            arguments.putString("apMac", apMac);
            setArguments(arguments);
        }

        @Override
        public GroupedAdapter<LanDeviceItem> createAdapter() {
            return new DeviceListAdapter<>(this, R.string.no_connect_device);
        }

        @Override
        protected List<LanDevice> extractDevices(LanDeviceGroups groups) {
            // requireArguments throws IllegalStateException when no arguments are set, so the
            // fragment must come from the apMac constructor or a restore.
            return groups.getGroupDevices(requireArguments().getString("apMac"));
        }

        @Override
        protected boolean matchesFilter(LanDevice device) {
            // A device passes only if all three checks hold.
            return !device.isBlackList() && device.isOnline() && !AppUtils.isManageableDevice(device);
        }
    }

}
