/*
 * Lists the gateway's pending-install devices and its installed APs, and polls both while the page
 * is in front. onResume sets pageActive and calls fetchOkcList, which continues into fetchApList
 * on both success and failure. A successful AP load runs collectMacs, fetchTraffic and
 * applyTraffic, which merges per-device speeds into apList. scheduleRefresh then posts MSG_REFRESH
 * to refreshHandler, which restarts the chain 10 s later. onPause clears pageActive and drops
 * queued messages. okcList and apList are shared with their adapters, so they are refilled in
 * place. Tapping an AP opens a STA or AP detail page, and adding a pending device whitelists it
 * and opens the waiting-installation page.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.business.homepage.adapter.ApDeviceAdapter;
import com.huawei.netopen.ifield.business.homepage.adapter.OkcListAdapter;
import com.huawei.netopen.ifield.business.sta.StaDetailActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.preferences.AppPreferences;
import com.huawei.netopen.ifield.common.constants.ErrorMessages;
import com.huawei.netopen.ifield.common.dataservice.DataRefreshService;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.utils.ActivityUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.library.utils.ChartUtils;
import com.huawei.netopen.ifield.library.utils.StringUtils2;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.library.view.ListViewForScrollView;
import com.huawei.netopen.ifield.main.entity.OkcDeviceEntity;
import com.huawei.netopen.ifield.main.view.WaitingInstallationActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AP列表页面
 */
public class ApListActivity extends UIActivity{

    /**
     * 标题栏
     */
    private CommonTitleBar titleBar;
    /**
     * 返回图标
     */
    private ImageView leftImage;
    /**
     * 添加图标
     */
    private ImageView rightImage;
    /**
     * 滚动布局
     */
    private ScrollView scrollView;

    /**
     * 待安装列表
     */
    private List<OkcDeviceEntity> okcList;
    /**
     * ap列表
     */
    private List<LanDevice> apList;
    /**
     * 待安装AP数量
     */
    private TextView waitingCountText;
    /**
     * 待安装列表
     */
    private ListViewForScrollView okcListView;
    /**
     * 待安装列表适配器
     */
    private OkcListAdapter okcAdapter;
    /**
     * 已安装ap数量。
     */
    private TextView installedCountText;
    /**
     * ap列表
     */
    private ListViewForScrollView apListView;
    /**
     * ap列表适配器
     */
    private ApDeviceAdapter apAdapter;
    /**
     * 没有设备显示的布局
     */
    private LinearLayout noDeviceLayout;
    /**
     * 开始安装的文本点击，去添加一个设备。
     */
    private TextView installButton;
    /**
     * 网关的mac
     */
    private String macAddress;
    /**
     * 控制器的service
     */
    private IControllerService controllerService;

    /**
     * 开始安装按钮点击
     * @param view
     */
    private void onInstallClick(View view) {
        // Opens the same add-device target as the title bar's add icon.
        ActivityUtils.startAddDevice(this, ActivityUtils.getAddDeviceTarget());
    }

    /**
     * 添加白名单
     * @param okcEntity
     */
    private void addToWhiteList(OkcDeviceEntity okcEntity) {
        // The loading indicator is dismissed first in both callbacks, whatever the outcome.
        showLoading();
        List<OKCWhiteInfo> addList = new ArrayList<OKCWhiteInfo>();
        // Only the MAC, bind, type and kind are copied from the pending entity; the one-element
        // list is sent with the gateway MAC read in initAdapters.
        final OKCWhiteInfo okcWhiteInfo = new OKCWhiteInfo();
        okcWhiteInfo.setMacAddr(okcEntity.getMacAddr());
        okcWhiteInfo.setBind(okcEntity.getBind());
        okcWhiteInfo.setType(okcEntity.getType());
        okcWhiteInfo.setKind(okcEntity.getKind());
        addList.add(okcWhiteInfo);
        HwNetopenMobileSDK.getService(IControllerService.class).addOKCWhiteList(macAddress, addList,
                new Callback<OKCWhiteListResult>() {
                    @Override
                    public void exception(ActionException e) {
                        dismissLoading();
                        Logger.debug(TAG, "addToWhiteList ErrorCode=:" + e.getErrorCode(), e);
                        // ErrorMessages turns the SDK error code into the text shown to the user.
                        ToastUtils.show(ApListActivity.this, (ErrorMessages.getMessage(e.getErrorCode())));
                    }

                    @Override
                    public void handle(OKCWhiteListResult result) {
                        dismissLoading();
                        Logger.debug(TAG, "addOKCWhiteList:isSuccess=" + result.isSuccess());
                        // On success the same OKCWhiteInfo and the entity's type are passed on to
                        // the waiting-installation page.
                        if (result.isSuccess()) {
                            WaitingInstallationActivity.start(ApListActivity.this, true, okcEntity.getType(), okcWhiteInfo, "3");
                        } else {
                            // 操作失败
                            ToastUtils.showToastResId(ApListActivity.this, R.string.operate_falied);
                        }

                    }
                });
    }

    /**
     * Both lists are created once and handed to the adapters; later updates clear and refill these
     * same objects so the adapters keep seeing them.
     */
    private void initAdapters() {
        okcList = new ArrayList<>();
        okcAdapter = new OkcListAdapter(this, okcList, R.layout.item_okc_list_new_layout);
        okcListView.setAdapter(okcAdapter);

        apList = new ArrayList<>();
        apAdapter = new ApDeviceAdapter(this, apList, R.layout.item_aplist_new);
        apListView.setAdapter(apAdapter);
        apAdapter.setOnItemClickListener(ap -> onApItemClick(ap));

        // fetchOkcList and addToWhiteList use this value; it is read once here, while fetchTraffic
        // reads the preference again on each call.
        macAddress = AppPreferences.getString("mac");
    }

    private void onApItemClick(LanDevice lanDevice) {
        openDeviceDetail(lanDevice);
    }

    private void openDeviceDetail(LanDevice lanDevice) {
        Intent intent;
        // ChartUtils.isStaDevice decides from the isAp flag and the AP device type; STA pages
        // receive only the MAC under "translate_mac", AP pages receive the whole LanDevice under
        // "lanDevice".
        if (ChartUtils.isStaDevice(lanDevice.isAp(), lanDevice.getApDeviceType())) {
            // STA
            intent = new Intent(ApListActivity.this, StaDetailActivity.class);
            intent.putExtra("translate_mac", lanDevice.getMac());
        } else {
            intent = new Intent(ApListActivity.this, ApManageActivity.class);
            intent.putExtra("lanDevice", lanDevice);
        }
        startActivity(intent);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        titleBar = findViewById(R.id.okc_titleBar);
        leftImage = titleBar.getLeftImag();
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.drawable.top_back_gray);
        titleBar.setTitle(getString(R.string.ap_list));
        titleBar.setTitleTextColor(getResources().getColor(R.color.text_black));

        rightImage = titleBar.getRightBtn();
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.addb);

        scrollView = findViewById(R.id.aplist_scroller);

        okcListView = findViewById(R.id.okclist);
        waitingCountText = findViewById(R.id.tv_okclist);
        // The count labels and the empty-state layout start hidden; fetchApList shows them once
        // data has arrived.
        waitingCountText.setVisibility(View.GONE);

        apListView = findViewById(R.id.aplist);
        installedCountText = findViewById(R.id.tv_aplist);
        installedCountText.setVisibility(View.GONE);

        noDeviceLayout = findViewById(R.id.rl_no_device);
        noDeviceLayout.setVisibility(View.GONE);
        installButton = findViewById(R.id.btn_ap_install);
    }

    /**
     * 添加监听
     */
    private void bindListeners() {
        // Must run after initAdapters, because okcAdapter is used here.
        leftImage.setOnClickListener(view -> onBackClick(view));
        rightImage.setOnClickListener(view -> onAddClick(view));
        installButton.setOnClickListener(view -> onInstallClick(view));
        okcAdapter.setOnAddClickListener(okcEntity -> addToWhiteList(okcEntity));
    }

    /**
     * 左上角的返回键
     *
     * @param view
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 右上角添加图标
     * @param view
     */
    private void onAddClick(View view) {
        ActivityUtils.startAddDevice(this, ActivityUtils.getAddDeviceTarget());
    }


    @Override
    protected void initialize(Bundle savedInstanceState) {
        // initViews comes first because initAdapters attaches adapters to the list views it finds;
        // nothing is fetched here, and onResume starts the fetch.
        initViews();
        // DataRefreshService's auto refresh is switched off while this page polls through
        // refreshHandler.
        DataRefreshService.getInstance().setAutoRefresh(false);
        initAdapters();
        bindListeners();
        // The loading indicator stays until a fetchApList callback or onPause dismisses it.
        showLoading();
    }

    public void fetchTraffic(List<String> macs) {
        String gwMac = AppPreferences.getString("mac");
        List<String> filter = new ArrayList<String>();

        if (controllerService == null) {
            // Fetched lazily and cached; fetchOkcList uses the same instance.
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        controllerService.getDeviceTraffic(gwMac, filter, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> trafficMap) {
                // Both callbacks redraw the AP list, so a failure leaves the last known speeds on
                // screen.
                applyTraffic(trafficMap);
                apAdapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getDeviceTraffic," + e.toString());
                apAdapter.notifyDataSetChanged();
            }
        });
    }

    public void applyTraffic(Map<String, LanDeviceTraffic> trafficMap) {
        // A null map leaves every AP's stored speeds unchanged.
        if (trafficMap == null) {
            return;
        }

        Set<Map.Entry<String, LanDeviceTraffic>> entrySet = trafficMap.entrySet();

        // Each AP is matched against the map keys with StringUtils2.isSameMac rather than plain
        // equals, and the first matching entry wins; an AP with no entry keeps its previous
        // speeds.
        for (LanDevice ld : apList) {
            for (Map.Entry<String, LanDeviceTraffic> entry : entrySet) {
                if (StringUtils2.isSameMac(ld.getMac(), entry.getKey())) {
                    // The (int) cast keeps only the integer part of a fractional speed, so 1234.9
                    // becomes 1234.
                    ld.setDownSpeed((int) (entry.getValue().getDownSpeed()));
                    ld.setUpSpeed((int) (entry.getValue().getUpSpeed()));
                    break;
                }
            }
        }

        apAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_detail_list;
    }

    public void fetchApList() {
        DataRefreshService.getInstance().getLanDevices(new Callback<LANDeviceWrap>() {
            @Override
            public void handle(LANDeviceWrap lanDeviceWrap) {
                // A null wrap leaves apList, the counts and the empty-state layout as they were,
                // but polling still continues.
                if (lanDeviceWrap == null) {
                    Logger.error(TAG, "getAPList: lanDeviceWrap = null");
                    apAdapter.notifyDataSetChanged();
                    scheduleRefresh();
                    dismissLoading();
                    return;
                }
                List<LanDevice> deviceList = lanDeviceWrap.getApList();
                // Cleared and refilled in place because apAdapter holds this list object.
                apList.clear();
                apList.addAll(deviceList);
                // The empty-state layout shows only when there are neither pending nor installed
                // devices, and then the count labels are left untouched; fetchOkcList refilled
                // okcList earlier in the same cycle.
                if ((apList.size()+okcList.size()) > 0) {
                    noDeviceLayout.setVisibility(View.GONE);
                    updateWaitingCount(okcList);
                    updateInstalledCount(apList);
                    okcAdapter.notifyDataSetChanged();
                } else {
                    noDeviceLayout.setVisibility(View.VISIBLE);
                }
                // A success resets the failure counter, so the three-failure limit counts only
                // consecutive failures.
                retryCount = 0;
                scheduleRefresh();
                // Traffic is fetched only after a successful load, so the speeds are merged into
                // the fresh apList.
                collectMacs();
                dismissLoading();
            }

            @Override
            public void exception(ActionException e) {
                // Only three failures in a row schedule another poll; after that polling stays
                // stopped until onResume starts a new cycle.
                if (retryCount < 3) {
                    Logger.error(TAG, "getAPList:", e);
                    apAdapter.notifyDataSetChanged();
                    scheduleRefresh();
                    ++retryCount;
                }
                // Even on failure the counts are redrawn from what the lists hold now: the last
                // successful AP list and the pending list from this cycle.
                if ((apList.size()+ okcList.size()) > 0) {
                    noDeviceLayout.setVisibility(View.GONE);
                    updateWaitingCount(okcList);
                    updateInstalledCount(apList);
                    okcAdapter.notifyDataSetChanged();
                } else {
                    noDeviceLayout.setVisibility(View.VISIBLE);
                }
                dismissLoading();
            }
        });
    }

    private void collectMacs() {
        ArrayList<String> macs = new ArrayList<>();
        for (LanDevice ld : apList) {
            macs.add(ld.getMac());
        }
        fetchTraffic(macs);
    }

    private int loadCount = 0;
    /**
     * Consecutive fetchApList failures, reset on each success.
     */
    private int retryCount = 0;
    /**
     * True between onResume and onPause; scheduleRefresh checks it so callbacks that arrive while
     * the page is paused queue no further poll.
     */
    private boolean pageActive = false;

    private void scheduleRefresh() {
        if (!pageActive) {
            return;
        }
        // The next poll starts 10 s (REFRESH_DELAY_MS) after the previous AP load finished, not on
        // a fixed clock.
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
    }

    private void fetchOkcList() {
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        controllerService.getOKCList(macAddress, new Callback<List<OKCDevInfo>>() {
            @Override
            public void handle(List<OKCDevInfo> okcDevInfos) {
                // A null reply keeps the previous pending list, while an empty list clears it.
                if (okcDevInfos != null) {
                    okcList.clear();
                    int j = okcDevInfos.size();
                    for (int i = 0; i < j; i++) {
                        OKCDevInfo okcDevInfo = okcDevInfos.get(i);
                        OkcDeviceEntity entity = new OkcDeviceEntity();
                        entity.setMacAddr(okcDevInfo.getMacAddr());
                        entity.setType(okcDevInfo.getType());
                        entity.setBind(okcDevInfo.getBind());
                        entity.setKind(okcDevInfo.getKind());
                        entity.setRssi(okcDevInfo.getRssi());
                        // Every entity built from the gateway reply is marked available.
                        entity.setAvailable(true);
                        okcList.add(entity);
                    }
                    Logger.error(TAG, "getOKCList->size = " + okcDevInfos.size());
                }
                // fetchApList runs after both success and failure, so a failed pending-device
                // query still refreshes the AP list and keeps the poll cycle going.
                fetchApList();
            }

            @Override
            public void exception(ActionException e) {
                fetchApList();
            }
        });
    }

    /**
     * 更新待安装设备的数量
     * @param okcDevInfos
     */
    private void updateWaitingCount(List<OkcDeviceEntity> okcDevInfos) {
        if (okcDevInfos.size() > 0) {
            waitingCountText.setVisibility(View.VISIBLE);
            // The count is inserted into the ap_wait_install_list string with String.format.
            String waitingCount = String.format(getResources().getString(R.string.ap_wait_install_list),
                String.valueOf(okcDevInfos.size()));
            waitingCountText.setText(waitingCount);
        } else {
            waitingCountText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新已安装设备的数量
     * @param apDevInfos
     */
    private void updateInstalledCount(List<LanDevice> apDevInfos) {
        if (apDevInfos.size() > 0) {
            // Only online devices count toward the first number: 3 online out of 5 gives "3/5" in
            // the ap_installed string.
            int onlineCount = 0;
            for (LanDevice lanDevice : apDevInfos) {
                if (lanDevice.isOnline()) {
                    onlineCount++;
                }
            }
            installedCountText.setVisibility(View.VISIBLE);
            String installCount = String.format(getResources().getString(R.string.ap_installed),
                onlineCount + "/" + apDevInfos.size());
            installedCountText.setText(installCount);
        } else {
            installedCountText.setVisibility(View.GONE);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * polls run on that thread; only MSG_REFRESH is acted on.
     */
    @SuppressLint("HandlerLeak") private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH) {
                // Restarts the fetchOkcList, fetchApList and scheduleRefresh chain without showing
                // the loading indicator.
                fetchOkcList();
            }
        }
    };
    private static final int MSG_REFRESH = 1;
    private static final int REFRESH_DELAY_MS = 10000;
    private static final int REQUEST_CHANGE = 100;

    /**
     * Starts this page from whatever Context is passed in.
     */
    public static void launch(Context decorView) {
        Intent intent = new Intent(decorView, ApListActivity.class);
        decorView.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a REQUEST_CHANGE result with "changed" set to true redraws both lists; nothing is
        // refetched here, and the next poll brings new data.
        if (requestCode == REQUEST_CHANGE && data != null) {
            boolean changed = data.getBooleanExtra("changed", false);
            if (changed) {
                okcAdapter.notifyDataSetChanged();
                apAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag and removing queued MSG_REFRESH messages stops polling while the page
        // is hidden; a request already in flight still calls back but does not reschedule while
        // the page stays paused.
        pageActive = false;
        dismissLoading();
        refreshHandler.removeMessages(MSG_REFRESH);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageActive = true;
        // Each resume starts a fresh cycle at once instead of waiting for the delay.
        fetchOkcList();
    }

}
