/*
 * Runs the screen that waits for a newly installed access point to join the gateway, shows a
 * three-step progress view, and sends the user to a success or failure screen. Up to three
 * single-thread schedulers poll the gateway. The discovery poller lists OKC devices, or LAN
 * devices when OKC capability is off. The whitelist poller reads the status of the whitelisted
 * entry. The online poller watches the LAN list for the new device. Local broadcasts of OKC events
 * can move the flow ahead of the pollers. Shared fields such as installStatus, okcWhiteInfo and
 * whiteInfos tie these paths together. A 240-second countdown ends the attempt with the failure
 * screen if nothing finishes first.
 */
package com.huawei.netopen.ifield.main.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.dataservice.WifiWpsManager;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.sdk.entry.DialogParams;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.hms.petalspeed.speedtest.common.utils.CollectionUtil;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.MacAddressFormatter;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.SelectDialogs;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.main.OkcInstalledListSuccessActivity;
import com.huawei.netopen.ifield.main.OkcNewsForwarder;
import com.huawei.netopen.ifield.main.entity.OkcDeviceEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.Logger;
import unnamed.ServiceManager;

public class WaitingInstallationActivity extends UIActivity {
    private static final String INTENT_KEY_TO_DEVICE_TYPE = "deviceType";
    private static final String INTENT_KEY_TO_MAIN_ACTIVITY_FOR_ENTITY = "device_entity";
    private static final String INTENT_KEY_TO_OKC_CAPABILITY = "okcCapability";
    private static final String DESTINATION_OKC_J = "intent.action.okc.news.Entity";
    private static final String INTENT_KEY_TO_ENTITY_J = "intent_key_okc.Entity";
    private static final String WLAN_OKC_FOUND_J = "WLAN_OKC_FOUND";
    private static final String WLAN_OKC_SUCCESS_J = "WLAN_OKC_SUCCESS";
    private static final String WLAN_OKC_FAILED_J = "WLAN_OKC_FAILED";
    private static final String EXTERNAP_ONLINE_J = "EXTERNAP_ONLINE";
    /**
     * installStatus stages, in rising order, so the receiver can accept an event only while the
     * current stage is lower. For example, a success event is taken only while installStatus < 3.
     * Zero means nothing has been found yet.
     */
    private static final int STATUS_FOUND = 1;
    private static final int STATUS_STARTING = 2;
    private static final int STATUS_SUCCESS = 3;
    private static final int STATUS_ONLINE = 4;
    /**
     * Progress bars run from 0 to PROGRESS_MAX. The handler moves a bar one unit every
     * CONNECTED_DURATION_TIME_J (100) ms, so a full bar takes about 10 seconds.
     */
    private static final int PROGRESS_MAX = 100;
    /**
     * The next three constants are Handler message codes, not progress values. 51 drives the
     * connected bar, 50 drives the started bar, and 49 is the one-second search tick.
     */
    private static final int CONNECTED_PROGRESS_J = 51;
    private static final int STARTED_PROGRESS_J = 50;
    private static final int CONNECTED_TIMER_SEQ_J = 49;
    /**
     * Polling periods in seconds. Discovery polls every 5 s in OKC mode and every 10 s otherwise.
     * Whitelist polling always uses 5 s, and online polling always uses 10 s.
     */
    private static final int SHORT_QUERY_INTERVAL = 5;
    private static final int LONG_QUERY_INTERVAL = 10;
    private static final int CONNECTED_DURATION_TIME_J = 100;
    /**
     * After this many one-second ticks, a non-empty OKC list response ends the timed search (see
     * queryOkcList).
     */
    private static final int SEARCH_TIMEOUT_TICKS = 90;
    private static final int SEARCH_TIMER_STEP = 1;
    /**
     * Delay in ms between showing the online state and opening the installed-list screen, so the
     * finished progress view stays visible for a moment.
     */
    private static final int NAVIGATION_STEP_DELAY = 2000;
    private static final String INTENT_KEY_TO_INSTALL_ENTER = "device_install_enter";
    /**
     * Whitelist status strings from the gateway, compared in handleWhiteStatus and
     * findStartingWhiteInfo. "online" is used only locally, to pick the final view.
     */
    private static final String STATUS_SUCCESS_ST = "success";
    private static final String STATUS_FAILED_ST = "failed";
    private static final String STATUS_INIT_ST = "init";
    private static final String RUNNING_INSTALL_ST = "starting";
    private static final String STATUS_ONLINE_ST = "online";
    private static final String EMPTY_MAC = "";
    private static final float FROM_DEGREES = 0.0F;
    private static final float TO_DEGREES = 360.0F;
    private static final int DURATION_MILLIS = 2000;
    /**
     * -1 equals Animation.INFINITE, so the loading image spins until it is cancelled.
     */
    private static final int REPEAT_COUNT = -1;
    private static final float LOADING_IMAGE_PIVOT_X = 0.5F;
    private static final float LOADING_IMAGE_PIVOT_Y = 0.5F;
    /**
     * The countdown lasts TIME_240S * SEARCH_TIMER_INTERVAL_J = 240 * 1000 = 240000 ms and ticks
     * every 1000 ms.
     */
    private static final int TIME_240S = 240;
    private static final int SEARCH_TIMER_INTERVAL_J = 1000;
    private static final int THREAD_POOL_SIZE = 1;
    private static final String TAG = WaitingInstallationActivity.class.getSimpleName();
    /**
     * Device types in this fixed list count as OKC-capable whenever supportOkcFlag is set (see
     * isOkcCapability).
     */
    private static final List<String> EXTERNAL_DEV_LIST = Collections.unmodifiableList(Arrays.asList(
            "WA8011V5", "WA8021V5", "V564", "K662d", "K662w", "HG8031W5", "K562", "K562e"));

    /**
     * Rotation applied to loadingImage. It is started and cancelled alongside mInstallTime.
     */
    private Animation mAnimation;
    // 一类设备支持WPS
    private TextView wpsText;
    private ImageView loadingImage;
    private InstallTime mInstallTime;
    /**
     * Gateway identifier read in init and passed to every controller-service call.
     */
    private String tmpGatewayId;
    /**
     * Set only by showInitState in OKC mode. It decides whether quitting shows the "not found"
     * confirmation or the continue/exit choice.
     */
    private boolean deviceFound;
    private TextView noteStepOne;
    private TextView noteStepTwo;
    private TextView stateText;
    private Timer searchTimerJ;
    /**
     * OKC devices whose type matches deviceType, filled by handleOkcList or handleOkcFound.
     * putWhiteToCloud reads element 0 when no whitelist entry was passed in, so the list must be
     * non-empty on that path.
     */
    private List<OKCDevInfo> okcDevs;
    private ScheduledExecutorService okcScheduleExecutor;
    private ScheduledExecutorService onlineScheduleExecutor;
    private ScheduledExecutorService whiteScheduleExecutor;
    /**
     * Snapshot of devices already online when the screen opened. A device in this list never
     * counts as newly installed.
     */
    private List<LanDevice> extendDevlist;
    private HwButton cancelButton;
    /**
     * Whitelist entries kept once success is seen. The online poller matches entry 0 when
     * okcWhiteInfo is null. stopmonitorOnlineStatus clears this list and sets it to null.
     */
    private List<OKCWhiteInfo> whiteInfos;
    /**
     * Count of one-second ticks from TimerSequence. It is only incremented on the handler thread.
     */
    private int searchMultipleTimeJ;
    /**
     * True only while the timed search for the special device type runs. It also makes
     * isOkcCapability return true. stopSearchTimer resets it, which can turn OKC mode off.
     */
    private boolean isTimeFlag;
    private boolean isSearchDev;
    private ImageView startedIcon;
    private ImageView connectedIcon;
    private ImageView onlineIcon;
    private ProgressBar startedProgress;
    private ProgressBar connectedProgress;
    /**
     * The whitelist entry this screen is tracking. It comes from the intent, the OKC list, or a
     * success broadcast. Exiting deletes it from the gateway.
     */
    private OKCWhiteInfo okcWhiteInfo;
    private TextView startedText;
    private TextView connectedText;
    private TextView onlineText;
    /**
     * Shared step counter for both progress bars. showSuccessState resets it to 0 before the
     * connected bar starts counting.
     */
    private int progressBarAdd;
    /**
     * Whitelist entry passed in through the intent. When it is present, discovery is skipped and
     * the whitelist is polled directly.
     */
    private OKCWhiteInfo entityWhiteInfo;
    private TextView titleText;
    /**
     * Derived value, recomputed from isOkcCapability in several places. supportOkcFlag is the raw
     * intent flag.
     */
    private boolean okcCapability;
    private boolean supportOkcFlag;
    private BroadcastReceiver okcNewsReceiver;
    private String deviceType;
    private int installStatus;
    private String installEnter = "0";
    /**
     * Built during activity construction, so it uses the looper of the thread that creates the
     * activity. Timer ticks and delayed navigation are posted here to run on that thread.
     */
    private final Handler waiting_handler_J = new ProgressHandler();
    /**
     * Cleared in onStop. Every navigation to a result screen checks it together with the top
     * activity, so a background screen does not launch another one.
     */
    private boolean isForeground = true;

    /**
     * Opens the installed-list screen with the given extras and closes this screen. Used by the
     * non-OKC path.
     */
    private void gotoInstalledList(Map map) {
        ActivityNavigator.startActivityWithExtras(this, OkcInstalledListSuccessActivity.class, map);
        finish();
    }

    private void waiting_btn_back(View view) {
        quitInstall(false);
    }

    /**
     * Runs on the discovery scheduler's thread. It chooses OKC-list or LAN-list polling from the
     * okcCapability value stored when startSearch ran.
     */
    private void queryDevices() {
        if (okcCapability) {
            queryOkcList();
        } else {
            queryLanDevices();
        }
    }

    private void queryWhiteStatus() {
        queryWhiteOKC(false);
    }

    /**
     * Restarts an install attempt when the loading image is tapped. The image is disabled while
     * the countdown ticks and is enabled again in onFinish. The WPS check decides whether to start
     * searching at once or to go through the gateway WPS path first. The progress view is then
     * reset, because an empty status falls through to the all-initial branch of
     * updateProgressView.
     */
    private void waiting_img_loading(View view) {
        WifiWpsManager.checkWpsSupport(deviceType, supportOkcFlag, new WifiWpsManager.WpsSupportCallback() {
            @Override
            public void onUnsupported() {
                if (AppUtils.isLoggedIn()) {
                    WaitingInstallationActivity.this.startGatewayWps();
                } else {
                    WaitingInstallationActivity.this.showLoading();
                    WaitingInstallationActivity.this.retryWps();
                }
            }

            @Override
            public void onSupported() {
                mAnimation.start();
                mInstallTime.start();
                startSearch();
            }
        });
        installStatus = 0;
        updateInstallState("", "");
    }

    private void waiting_btn_cancel(View view) {
        quitInstall(true);
    }

    /**
     * Handles an OKC "found" broadcast, but only for a matching device type before any stage is
     * reached (installStatus == 0). The entity's fields become a single OKCDevInfo in okcDevs,
     * which putWhiteToCloud then reads as element 0. Discovery polling stops and the stage becomes
     * FOUND, so repeated found events are ignored.
     */
    private void handleOkcFound(OkcDeviceEntity entity) {
        if (TextUtils.equals(deviceType, entity.getIpAddress()) && installStatus == 0) {
            okcDevs.clear();
            OKCDevInfo devInfo = new OKCDevInfo();
            devInfo.setBind(entity.getMac());
            devInfo.setMacAddr(entity.getName());
            devInfo.setKind(entity.getSerialNumber());
            devInfo.setType(entity.getIpAddress());
            okcDevs.add(devInfo);
            putWhiteToCloud();
            stopOkcAdapter();
            installStatus = STATUS_FOUND;
        }
    }

    /**
     * Applies one whitelist entry's gateway status to the view and to the pollers. updateStatus
     * decides whether installStatus follows the reported stage. On success, whitelist polling is
     * swapped for online polling, the list is kept for matching, and the entry is deleted without
     * the failure screen. On failure, all polling stops and the entry is deleted with showFail
     * set, which opens the failure screen once the delete succeeds.
     */
    private void handleWhiteStatus(String status, boolean updateStatus, List<OKCWhiteInfo> list,
            OKCWhiteInfo info) {
        switch (status) {
            case STATUS_SUCCESS_ST:
                if (updateStatus) {
                    installStatus = STATUS_SUCCESS;
                }
                updateInstallState(STATUS_SUCCESS_ST, info.getMacAddr());
                stopWhiteMonitorOnline();
                startMonitorOnlineStatus();
                whiteInfos = list;
                deleteWhite(info, false);
                break;
            case STATUS_FAILED_ST:
                stopAnimation();
                stopmonitorOnlineStatus();
                stopWhiteMonitorOnline();
                deleteWhite(info, true);
                break;
            case STATUS_INIT_ST:
                if (updateStatus) {
                    installStatus = STATUS_FOUND;
                }
                break;
            case RUNNING_INSTALL_ST:
                if (updateStatus) {
                    installStatus = STATUS_STARTING;
                }
                updateInstallState(RUNNING_INSTALL_ST, info.getMacAddr());
                break;
            default:
                break;
        }
    }

    /**
     * Launches the screen in OKC mode with a known whitelist entry, so startSearch goes straight
     * to whitelist polling.
     */
    public static void startWithWhiteInfo(Context context, String deviceType, OKCWhiteInfo whiteInfo,
            String installEnter) {
        Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra(INTENT_KEY_TO_OKC_CAPABILITY, true);
        intent.putExtra(INTENT_KEY_TO_DEVICE_TYPE, deviceType);
        intent.putExtra(INTENT_KEY_TO_MAIN_ACTIVITY_FOR_ENTITY, whiteInfo);
        intent.putExtra(INTENT_KEY_TO_INSTALL_ENTER, installEnter);
        context.startActivity(intent);
    }

    /**
     * Keeps the OKC devices whose type equals deviceType. If deviceType is empty, okcDevs is not
     * cleared and keeps its earlier contents. When the special device type appears anywhere in the
     * response, the one-second search timer is cancelled, but isTimeFlag is left unchanged. With
     * no match, polling simply continues. With a match, discovery stops and a quick whitelist read
     * follows.
     */
    private void handleOkcList(List<OKCDevInfo> list) {
        if (!TextUtils.isEmpty(deviceType)) {
            okcDevs.clear();
            for (OKCDevInfo devInfo : list) {
                if (TextUtils.equals(deviceType, devInfo.getType())) {
                    okcDevs.add(devInfo);
                }
                if ("WA8011Y".equals(devInfo.getType())) {
                    if (searchTimerJ != null) {
                        searchTimerJ.cancel();
                        searchTimerJ = null;
                    }
                }
            }
        }
        if (okcDevs.isEmpty()) {
            return;
        }
        isSearchDev = true;
        // 关闭定时器，请求白名单状态
        stopOkcAdapter();
        queryWhiteOKC(true);
    }

    public static void start(Context context, boolean okcCapability, String deviceType) {
        Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra(INTENT_KEY_TO_OKC_CAPABILITY, okcCapability);
        intent.putExtra(INTENT_KEY_TO_DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }

    /**
     * Loads the visible LAN devices. The OKC path matches the tracked whitelist MAC, and the other
     * path looks for any newly online device. Null results are ignored. Errors are only logged, so
     * the next scheduled poll retries.
     */
    private void queryLanDevices() {
        LanDeviceManager.getInstance().loadLanDevices(new Callback<LANDeviceWrap>() {
            @Override
            public void handle(LANDeviceWrap wrap) {
                if (wrap != null) {
                    List<LanDevice> list = wrap.getVisibleDevices();
                    if (list != null) {
                        if (isOkcCapability()) {
                            handleOkcLanDevices(list);
                        } else {
                            handleLanDevices(list);
                        }
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "getApList:error=%s", e.getErrorCode());
            }
        });
    }

    /**
     * Same extras as startWithWhiteInfo, but started for a result. The context must be an
     * Activity, because it is cast.
     */
    public static void startForResult(Context context, String deviceType, OKCWhiteInfo whiteInfo,
            String installEnter, int requestCode) {
        Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra(INTENT_KEY_TO_OKC_CAPABILITY, true);
        intent.putExtra(INTENT_KEY_TO_DEVICE_TYPE, deviceType);
        intent.putExtra(INTENT_KEY_TO_MAIN_ACTIVITY_FOR_ENTITY, whiteInfo);
        intent.putExtra(INTENT_KEY_TO_INSTALL_ENTER, installEnter);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * After 90 or more ticks, any non-empty response ends the timed search and switches to online
     * polling. The list is handled only while the discovery scheduler is still running, so a
     * response arriving after stopOkcAdapter cannot restart the whitelist flow.
     */
    private void queryOkcList() {
        ServiceManager.getControllerService().getOKCList(tmpGatewayId, new Callback<List<OKCDevInfo>>() {
            @Override
            public void handle(List<OKCDevInfo> list) {
                if (searchMultipleTimeJ >= SEARCH_TIMEOUT_TICKS && !CollectionUtil.isEmpty(list)) {
                    stopSearchTimer();
                }
                if (list != null && !list.isEmpty() && okcScheduleExecutor != null
                        && !okcScheduleExecutor.isShutdown()) {
                    handleOkcList(list);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "getOkcList:error=%s", e.getErrorCode());
            }
        });
    }

    /**
     * Adds one whitelist entry to the gateway. It uses the entry from the intent if there is one;
     * otherwise it copies element 0 of okcDevs into a new okcWhiteInfo. Whitelist polling starts
     * only when the result reports success. Either way the loading indicator is dismissed,
     * including on the error path.
     */
    private void putWhiteToCloud() {
        List<OKCWhiteInfo> setOkcWhiteInfo = new ArrayList<>();
        OKCWhiteInfo info = entityWhiteInfo;
        if (info == null) {
            OKCDevInfo tmpOkcInfo = okcDevs.get(0);
            okcWhiteInfo = new OKCWhiteInfo();
            okcWhiteInfo.setMacAddr(tmpOkcInfo.getMacAddr());
            okcWhiteInfo.setBind(tmpOkcInfo.getBind());
            okcWhiteInfo.setKind(tmpOkcInfo.getKind());
            okcWhiteInfo.setType(tmpOkcInfo.getType());
            info = okcWhiteInfo;
        }
        setOkcWhiteInfo.add(info);
        ServiceManager.getControllerService().addOKCWhiteList(tmpGatewayId, setOkcWhiteInfo,
                new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult okcWhiteResult) {
                dismissLoading();
                if (okcWhiteResult.isSuccess()) {
                    startWhiteMonitor();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissLoading();
                Logger.warn(TAG, "addOKCWhiteList:error=%s", e.getErrorCode());
            }
        });
    }

    /**
     * quickGetStatus is true right after discovery. In that case an empty whitelist triggers an
     * add, and a non-empty one is reconciled. The periodic poll passes false, so an empty list is
     * then ignored.
     */
    private void queryWhiteOKC(final boolean quickGetStatus) {
        ServiceManager.getControllerService().getOKCWhiteList(tmpGatewayId, new Callback<List<OKCWhiteInfo>>() {
            @Override
            public void handle(List<OKCWhiteInfo> okcWhiteInfos) {
                if (okcWhiteInfos != null && !okcWhiteInfos.isEmpty()) {
                    if (quickGetStatus) {
                        quickGetStatus(okcWhiteInfos);
                    } else {
                        commonGetStatus(okcWhiteInfos);
                    }
                } else if (quickGetStatus) {
                    // 白名单为空时添加白名单
                    putWhiteToCloud();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "getOKCWhiteList:error=%s", e.getErrorCode());
            }
        });
    }

    /**
     * Chooses the exit dialog. Before a device has been found, a simple confirmation is shown.
     * After that, a continue/exit choice is shown, where only the exit row has a sub-title.
     */
    private void quitInstall(boolean gotoHome) {
        if (!deviceFound) {
            showNotFoundDialog(gotoHome);
        } else {
            showQuitDialog(new String[]{null, getString(R.string.list_ap_install)}, gotoHome);
        }
    }

    /**
     * Shows loading while the gateway enables WPS. On success it starts the animation, countdown
     * and search. On failure it tries once more through retryWps, which dismisses loading whatever
     * the outcome.
     */
    private void startGatewayWps() {
        showLoading();
        WifiWpsManager.getInstance().enableWpsIfNeeded(new WifiWpsManager.WpsResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                mAnimation.start();
                mInstallTime.start();
                startSearch();
            }

            @Override
            public void onFailure() {
                retryWps();
            }
        });
    }

    /**
     * Ends the timed search. Clearing isTimeFlag can make isOkcCapability false. Discovery then
     * stops, and LAN polling for the online device begins.
     */
    private void stopSearchTimer() {
        isTimeFlag = false;
        if (searchTimerJ != null) {
            searchTimerJ.cancel();
            searchTimerJ = null;
        }
        stopOkcAdapter();
        startMonitorOnlineStatus();
    }

    /**
     * Any earlier discovery scheduler is shut down first, so two pollers never run at once. The
     * "init" state is shown now only outside OKC mode or for the special device type. Other OKC
     * devices reach it later through startWhiteMonitor. A whitelist entry passed in through the
     * intent skips discovery; otherwise the first poll runs at once and repeats every 5 or 10
     * seconds.
     */
    private void startSearch() {
        if (okcScheduleExecutor != null && !okcScheduleExecutor.isShutdown()) {
            okcScheduleExecutor.shutdown();
            okcScheduleExecutor = null;
        }
        mAnimation.start();
        mInstallTime.start();
        if (okcScheduleExecutor == null) {
            okcScheduleExecutor = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);
        }
        okcCapability = isOkcCapability();
        String macAddr = EMPTY_MAC;
        if (okcCapability) {
            if (TextUtils.equals(deviceType, "WA8011Y")) {
                if (entityWhiteInfo != null) {
                    macAddr = entityWhiteInfo.getMacAddr();
                }
                updateInstallState(STATUS_INIT_ST, macAddr);
            }
        } else {
            updateInstallState(STATUS_INIT_ST, macAddr);
        }
        int interval = okcCapability ? SHORT_QUERY_INTERVAL : LONG_QUERY_INTERVAL;
        if (entityWhiteInfo != null) {
            // 已带入白名单信息，直接查询白名单状态
            okcWhiteInfo = entityWhiteInfo;
            stopOkcAdapter();
            startWhiteMonitor();
        } else {
            okcScheduleExecutor.scheduleAtFixedRate(() -> queryDevices(), 0L, interval, TimeUnit.SECONDS);
        }
    }

    /**
     * Reconciles the gateway whitelist with the discovered devices. If no entry is both "starting"
     * and matches a discovered MAC, all entries are deleted and the whitelist is then re-added. If
     * a match exists, it becomes okcWhiteInfo and only the other entries are deleted, followed by
     * status polling. With no other entries, polling starts at once.
     */
    private void quickGetStatus(List<OKCWhiteInfo> okcWhiteInfos) {
        OKCWhiteInfo startingInfo = findStartingWhiteInfo(okcWhiteInfos);
        if (startingInfo == null) {
            deleteWhiteList(okcWhiteInfos, true);
            return;
        }
        okcWhiteInfo = startingInfo;
        List<OKCWhiteInfo> otherInfos = filterOtherWhiteInfos(startingInfo, okcWhiteInfos);
        if (otherInfos.isEmpty()) {
            startWhiteMonitor();
        } else {
            deleteWhiteList(otherInfos, false);
        }
    }

    /**
     * Replaces any running online poller and polls the LAN device list every 10 seconds, starting
     * at once.
     */
    private void startMonitorOnlineStatus() {
        if (onlineScheduleExecutor != null && !onlineScheduleExecutor.isShutdown()) {
            onlineScheduleExecutor.shutdown();
            onlineScheduleExecutor = null;
        }
        onlineScheduleExecutor = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);
        onlineScheduleExecutor.scheduleAtFixedRate(() -> queryLanDevices(), 0L, LONG_QUERY_INTERVAL,
                TimeUnit.SECONDS);
    }

    /**
     * Deletes one whitelist entry by MAC. A failure screen opens only when showFail is set, the
     * delete succeeds, and this screen is both on top and in the foreground. Otherwise the
     * deletion is silent, as it is on success and on exit.
     */
    private void deleteWhite(OKCWhiteInfo waitingInformation, final boolean showFail) {
        deleteOkcList(new String[]{waitingInformation.getMacAddr()}, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult objResult) {
                if (objResult.isSuccess() && showFail
                        && LoginManager.getInstance().getTopActivity() instanceof WaitingInstallationActivity
                        && isForeground) {
                    stopOkcAdapter();
                    stopmonitorOnlineStatus();
                    stopWhiteMonitorOnline();
                    stopAnimation();
                    InstallFailActivity.start(WaitingInstallationActivity.this, supportOkcFlag, deviceType);
                    finish();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.warn(TAG, "deleteOKCWhiteList:error=%s", exception.getErrorCode());
            }
        });
    }

    /**
     * Shows the "init" step for the tracked MAC, or an empty MAC, then replaces any whitelist
     * poller with one that reads status every 5 seconds.
     */
    private void startWhiteMonitor() {
        updateInstallState(STATUS_INIT_ST, okcWhiteInfo != null ? okcWhiteInfo.getMacAddr() : EMPTY_MAC);
        if (whiteScheduleExecutor != null && !whiteScheduleExecutor.isShutdown()) {
            whiteScheduleExecutor.shutdown();
            whiteScheduleExecutor = null;
        }
        whiteScheduleExecutor = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);
        whiteScheduleExecutor.scheduleAtFixedRate(() -> queryWhiteStatus(), 0L, SHORT_QUERY_INTERVAL,
                TimeUnit.SECONDS);
    }

    /**
     * Collects the MACs of the given entries and deletes them in one call. addAfterDelete chooses
     * a re-add or status polling as the next step.
     */
    private void deleteWhiteList(List<OKCWhiteInfo> list, boolean addAfterDelete) {
        List<String> macAddrs = new ArrayList<>();
        for (OKCWhiteInfo info : list) {
            macAddrs.add(info.getMacAddr());
        }
        deleteMacs(macAddrs.toArray(new String[0]), addAfterDelete);
    }

    private void initListener() {
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waiting_img_loading(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waiting_btn_cancel(v);
            }
        });
    }

    /**
     * Every delete goes through DeleteCallbackWrapper, so failures are logged in addition to the
     * caller's own handling.
     */
    private void deleteOkcList(String[] macAddrs, Callback<OKCWhiteListResult> callback) {
        ServiceManager.getControllerService().deleteOKCList(tmpGatewayId, macAddrs,
                new DeleteCallbackWrapper(callback));
    }

    /**
     * Maps a status string to a view state. "init" also starts the started-bar animation
     * immediately. "starting" changes only the text, and only in OKC mode. Any other string,
     * including the empty one, resets all three steps to their initial icons and colours.
     */
    private void updateProgressView(String status, String macAddr) {
        if (TextUtils.equals(STATUS_INIT_ST, status)) {
            showInitState(macAddr);
            waiting_handler_J.sendEmptyMessageDelayed(STARTED_PROGRESS_J, 0L);
        } else if (TextUtils.equals(RUNNING_INSTALL_ST, status)) {
            if (okcCapability) {
                stateText.setText(waitingStartingTip(this, deviceType, macAddr));
            }
        } else if (TextUtils.equals(STATUS_SUCCESS_ST, status)) {
            showSuccessState(macAddr);
        } else if (TextUtils.equals(STATUS_ONLINE_ST, status)) {
            showOnlineState(macAddr);
        } else {
            startedIcon.setImageResource(R.drawable.public_init_icon);
            connectedIcon.setImageResource(R.drawable.public_init_icon);
            onlineIcon.setImageResource(R.drawable.public_init_icon);
            startedText.setTextColor(getColor(R.color.progressbar_text_init_color_v3));
            connectedText.setTextColor(getColor(R.color.progressbar_text_init_color_v3));
            onlineText.setTextColor(getColor(R.color.progressbar_text_init_color_v3));
        }
    }

    /**
     * Continues the flow only when the delete succeeds. A failed or unsuccessful delete leaves it
     * stopped until another event or poll arrives.
     */
    private void deleteMacs(String[] macAddrs, final boolean addAfterDelete) {
        deleteOkcList(macAddrs, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult result) {
                if (result.isSuccess()) {
                    if (addAfterDelete) {
                        putWhiteToCloud();
                    } else {
                        startWhiteMonitor();
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "deleteOKCList Failed %s", e);
            }
        });
    }

    /**
     * Width comes from getMinimumWidth and height from getIntrinsicHeight.
     * setCompoundDrawablesRelative uses these bounds as set and places the icon at the start side,
     * which follows layout direction.
     */
    private void setLeftDrawable(TextView view, int drawableId) {
        Drawable drawable = getDrawable(drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            view.setCompoundDrawablesRelative(drawable, null, null, null);
        }
    }

    /**
     * Clear-top and single-top bring an existing home activity forward instead of stacking a new
     * one.
     */
    private void gotoHomePage() {
        Intent intent = ActivityNavigator.createHomeIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void showNotFoundDialog(final boolean gotoHome) {
        DialogHelper.showConfirmDialog(this, getString(R.string.notice),
                getString(R.string.not_find_ap_install), new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                exitInstall(gotoHome);
            }
        });
    }

    /**
     * Cancels the search timer and removes the tracked whitelist entry from the gateway without
     * opening the failure screen. It then stops all three pollers and the countdown before
     * leaving, optionally by way of the home screen.
     */
    private void exitInstall(boolean gotoHome) {
        if (searchTimerJ != null) {
            searchTimerJ.cancel();
            searchTimerJ = null;
        }
        if (okcWhiteInfo != null) {
            deleteWhite(okcWhiteInfo, false);
        }
        stopOkcAdapter();
        stopmonitorOnlineStatus();
        stopWhiteMonitorOnline();
        stopAnimation();
        if (gotoHome) {
            gotoHomePage();
        }
        finish();
    }

    /**
     * Offers "continue" (position 0) and "exit" (position 1). Only exit tears the flow down, and
     * cancelling does nothing.
     */
    private void showQuitDialog(String[] tips, final boolean gotoHome) {
        DialogParams params = new DialogParams();
        params.setTitle(getString(R.string.notice));
        params.setMessage(getString(R.string.ap_install_quits));
        params.setConfirmText(getString(R.string.confirm));
        showSelectDialog(this, params,
                new String[]{getString(R.string.ap_install_continue), getString(R.string.exit)}, tips,
                new CommonDialog.ChoiceCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelect(int position) {
                if (position == 1) {
                    exitInstall(gotoHome);
                }
            }
        });
    }

    /**
     * The following static helpers fill a localized format string with the device type, and with a
     * colon-formatted MAC where one is passed. Locale.ENGLISH keeps the number formatting fixed.
     */
    private static String blueLedTip(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_install_tip_bluelight_led), deviceType);
    }

    private static void showSelectDialog(Context context, DialogParams params, CharSequence[] items,
            CharSequence[] itemTips, CommonDialog.ChoiceCallback listener) {
        new SelectDialogs.SelectDialogBuilder(context).setSubTitles(itemTips).setSubTitleColorRes(R.color.text_gray_v3)
                .setItems(items, 1).setCallback(listener).setTitle(params.getTitle())
                .setNegativeText(params.getCancelText()).setPositiveText(params.getConfirmText())
                .setMessage(params.getMessage()).create().show();
    }

    private static String connectedTip(Context context, String deviceType, String macAddr) {
        return String.format(Locale.ENGLISH, context.getString(R.string.common_connected_and_sync), deviceType,
                MacAddressFormatter.insertColons(macAddr));
    }

    /**
     * Stops discovery polling. Setting the field to null is what lets startSearch and the guard in
     * queryOkcList tell that it has stopped.
     */
    private void stopOkcAdapter() {
        if (okcScheduleExecutor != null && !okcScheduleExecutor.isShutdown()) {
            okcScheduleExecutor.shutdown();
            okcScheduleExecutor = null;
        }
    }

    private static String blueBlinkTip(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_install_tip_bluelight_blink), deviceType);
    }

    /**
     * Stops online polling and also discards whiteInfos, so a later LAN response cannot match a
     * stale entry.
     */
    private void stopmonitorOnlineStatus() {
        if (whiteInfos != null) {
            whiteInfos.clear();
            whiteInfos = null;
        }
        if (onlineScheduleExecutor != null && !onlineScheduleExecutor.isShutdown()) {
            onlineScheduleExecutor.shutdown();
            onlineScheduleExecutor = null;
        }
    }

    private static String lightBlinkTip(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_install_tip_light_blink), deviceType);
    }

    private void stopWhiteMonitorOnline() {
        if (whiteScheduleExecutor != null && !whiteScheduleExecutor.isShutdown()) {
            whiteScheduleExecutor.shutdown();
            whiteScheduleExecutor = null;
        }
    }

    private static String installSuccessTip(Context context, String deviceType, String macAddr) {
        return String.format(Locale.ENGLISH, context.getString(R.string.common_install_ap_success), deviceType,
                MacAddressFormatter.insertColons(macAddr));
    }

    private void retryWps() {
        WifiWpsManager.getInstance().enableWpsIfNeeded(new WifiWpsManager.WpsResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                mAnimation.start();
                mInstallTime.start();
                startSearch();
            }

            @Override
            public void onFailure() {
                dismissLoading();
            }
        });
    }

    // 查找进入页面之前不在线、现在在线的设备
    private LanDevice findNewOnlineDevice(List<LanDevice> list) {
        // Scans from the end of the list and returns the first online device with a MAC that was
        // not online on entry. For example, with snapshot {A} and list [A, B, C] where all are
        // online, it returns C. It returns null when nothing new is found.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isOnline() && !TextUtils.isEmpty(list.get(i).getMac())) {
                boolean existed = false;
                for (LanDevice device : extendDevlist) {
                    if (TextUtils.equals(list.get(i).getMac(), device.getMac())) {
                        existed = true;
                        break;
                    }
                }
                if (!existed) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Cancels the countdown before its finish callback can open the failure screen, and stops the
     * spin only if the animation has started.
     */
    private void stopAnimation() {
        if (mInstallTime != null) {
            mInstallTime.cancel();
        }
        if (mAnimation != null && mAnimation.hasStarted()) {
            mAnimation.cancel();
        }
    }

    /**
     * Returns the first whitelist entry with status "starting" whose MAC matches any discovered
     * OKC device, or null if there is none.
     */
    private OKCWhiteInfo findStartingWhiteInfo(List<OKCWhiteInfo> list) {
        OKCWhiteInfo found = null;
        for (OKCWhiteInfo whiteInfo : list) {
            if (TextUtils.equals(RUNNING_INSTALL_ST, whiteInfo.getStatus())) {
                for (OKCDevInfo okcBean : okcDevs) {
                    if (TextUtils.equals(okcBean.getMacAddr(), whiteInfo.getMacAddr())) {
                        found = whiteInfo;
                        break;
                    }
                }
                if (found != null) {
                    return found;
                }
            }
        }
        return found;
    }

    /**
     * Marks step one as done. OKC mode names the device and MAC and records that a device was
     * found. For the special device type, this happens only after handleOkcList has matched it.
     */
    private void showInitState(String macAddr) {
        startedIcon.setImageResource(R.drawable.public_step_finish_icon);
        startedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        connectedIcon.setImageResource(R.drawable.public_init_icon);
        onlineIcon.setImageResource(R.drawable.public_init_icon);
        if (okcCapability && (!TextUtils.equals(deviceType, "WA8011Y") || isSearchDev)) {
            deviceFound = true;
            stateText.setText(waitingConnectTip(this, deviceType, macAddr));
        } else {
            stateText.setText(R.string.ap_install_searching);
        }
    }

    /**
     * Returns every entry whose MAC differs from the kept one. These are the entries to delete.
     */
    private List<OKCWhiteInfo> filterOtherWhiteInfos(OKCWhiteInfo info, List<OKCWhiteInfo> list) {
        List<OKCWhiteInfo> others = new ArrayList<>();
        for (OKCWhiteInfo whiteInfo : list) {
            if (!TextUtils.equals(info.getMacAddr(), whiteInfo.getMacAddr())) {
                others.add(whiteInfo);
            }
        }
        return others;
    }

    /**
     * Fills both bars and marks all three steps done. The text uses the same OKC and device-type
     * rule as showInitState.
     */
    private void showOnlineState(String macAddr) {
        startedIcon.setImageResource(R.drawable.public_step_finish_icon);
        connectedIcon.setImageResource(R.drawable.public_step_finish_icon);
        onlineIcon.setImageResource(R.drawable.public_step_finish_icon);
        startedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        connectedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        onlineText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        startedProgress.setProgress(PROGRESS_MAX);
        connectedProgress.setProgress(PROGRESS_MAX);
        if (okcCapability && (!TextUtils.equals(deviceType, "WA8011Y") || isSearchDev)) {
            stateText.setText(installSuccessTip(this, deviceType, macAddr));
        } else {
            stateText.setText(R.string.widget_text_tip2_connected);
        }
    }

    private static String waitingConnectTip(Context context, String deviceType, String macAddr) {
        return String.format(Locale.ENGLISH, context.getString(R.string.common_waiting_connect_network), deviceType,
                MacAddressFormatter.insertColons(macAddr));
    }

    /**
     * Recomputes OKC mode before every redraw, because isTimeFlag can change. Visibility is set
     * before the step content.
     */
    private void updateInstallState(String status, String macAddr) {
        okcCapability = isOkcCapability();
        updateStepVisibility();
        updateProgressView(status, macAddr);
    }

    private static String waitingStartingTip(Context context, String deviceType, String macAddr) {
        return String.format(Locale.ENGLISH, context.getString(R.string.common_waiting_starting_network), deviceType,
                MacAddressFormatter.insertColons(macAddr));
    }

    /**
     * Starts the connected bar from 0, using the shared counter. In OKC mode, a continue/exit
     * dialog is also offered; choosing exit there returns to home.
     */
    private void showSuccessState(String macAddr) {
        startedIcon.setImageResource(R.drawable.public_step_finish_icon);
        connectedIcon.setImageResource(R.drawable.public_step_finish_icon);
        startedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        connectedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        onlineIcon.setImageResource(R.drawable.public_init_icon);
        startedProgress.setProgress(PROGRESS_MAX);
        progressBarAdd = 0;
        waiting_handler_J.sendEmptyMessageDelayed(CONNECTED_PROGRESS_J, 0L);
        if (okcCapability) {
            stateText.setText(connectedTip(this, deviceType, macAddr));
            showQuitDialog(new String[]{null, getString(R.string.list_ap_install)}, true);
        }
    }

    private static String whiteLedTip(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_install_step_white_led), deviceType);
    }

    /**
     * Reads as (supportOkcFlag && special type) || okcCapability, because && binds tighter than
     * ||. The connected step is hidden otherwise. The other two steps always show.
     */
    private void updateStepVisibility() {
        boolean showConnectedStep = supportOkcFlag && TextUtils.equals(deviceType, "WA8011Y") || okcCapability;
        connectedIcon.setVisibility(showConnectedStep ? View.VISIBLE : View.GONE);
        connectedProgress.setVisibility(showConnectedStep ? View.VISIBLE : View.GONE);
        connectedText.setVisibility(showConnectedStep ? View.VISIBLE : View.GONE);
        onlineText.setVisibility(View.VISIBLE);
        startedIcon.setVisibility(View.VISIBLE);
        onlineIcon.setVisibility(View.VISIBLE);
        startedProgress.setVisibility(View.VISIBLE);
        startedText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the success entity from the whitelist entry and the matched LAN device. The entity's
     * "mac" field holds the connect-type label, or the bind value when the device reports no
     * interface. Its model holds the power level as text. Navigation waits 2 seconds and happens
     * only while this screen is on top and in the foreground.
     */
    private void gotoOkcSuccess(OKCWhiteInfo info, LanDevice device) {
        OkcDeviceEntity entity = new OkcDeviceEntity();
        entity.setName(info.getMacAddr());
        entity.setVisible(true);
        entity.setIpAddress(info.getType());
        entity.setSerialNumber(info.getKind());
        if (device != null) {
            entity.setMac(TextUtils.isEmpty(device.getConnectInterface())
                    ? info.getBind() : AccessModeUtils.getConnectTypeLabel(this, device));
            entity.setVisible(device.isOnline());
            entity.setModel("" + device.getPowerLevel());
        } else {
            entity.setVisible(true);
        }
        Map map = new HashMap<>();
        map.put("OkcDeviceEntity", entity);
        map.put("isOkcCapability", supportOkcFlag);
        map.put("deviceType", deviceType);
        stopAnimation();
        if (LoginManager.getInstance().getTopActivity() instanceof WaitingInstallationActivity && isForeground) {
            waiting_handler_J.postDelayed(() -> gotoInstalledListOkc(map), NAVIGATION_STEP_DELAY);
        }
    }

    /**
     * Non-OKC success path. The first newly online device is shown as online, every poller stops,
     * and the installed-list screen follows after 2 seconds. Its LAN MAC is used when it reports
     * no MAC.
     */
    private void handleLanDevices(List<LanDevice> list) {
        LanDevice device = findNewOnlineDevice(list);
        if (device != null) {
            updateInstallState(STATUS_ONLINE_ST, EMPTY_MAC);
            OkcDeviceEntity entity = new OkcDeviceEntity();
            entity.setName(!TextUtils.isEmpty(device.getMac()) ? device.getMac() : device.getLanMac());
            entity.setVisible(device.isOnline());
            entity.setModel(String.valueOf(device.getPowerLevel()));
            if (!TextUtils.isEmpty(device.getConnectInterface())) {
                entity.setMac(AccessModeUtils.getConnectTypeLabel(this, device));
            }
            Map map = new HashMap<>();
            map.put("OkcDeviceEntity", entity);
            map.put("isOkcCapability", supportOkcFlag);
            map.put("deviceType", deviceType);
            stopAnimation();
            stopOkcAdapter();
            stopmonitorOnlineStatus();
            if (LoginManager.getInstance().getTopActivity() instanceof WaitingInstallationActivity
                    && isForeground) {
                waiting_handler_J.postDelayed(() -> gotoInstalledList(map), NAVIGATION_STEP_DELAY);
            }
        }
    }

    /**
     * OKC online check. The tracked entry, or whiteInfos entry 0, is matched against each device's
     * LAN MAC. The first online match stops online polling and the success navigation runs once.
     */
    private void handleOkcLanDevices(List<LanDevice> list) {
        OKCWhiteInfo info = okcWhiteInfo;
        if (info == null) {
            if (whiteInfos != null && !whiteInfos.isEmpty()) {
                info = whiteInfos.get(0);
            } else {
                info = null;
            }
        }
        if (info != null) {
            for (LanDevice device : list) {
                if (TextUtils.equals(info.getMacAddr(), device.getLanMac()) && device.isOnline()) {
                    stopmonitorOnlineStatus();
                    installStatus = STATUS_ONLINE;
                    updateInstallState(STATUS_ONLINE_ST, device.getLanMac());
                    gotoOkcSuccess(info, device);
                    return;
                }
            }
        }
    }

    /**
     * Handles the broadcast saying the external AP is online. In OKC mode it needs a whitelist
     * entry: okcWhiteInfo is copied in when whiteInfos is empty, and it returns with no change if
     * none exists. installStatus becomes ONLINE, but the view shows the success stage while online
     * polling confirms the device.
     */
    private void handleExternalApOnline() {
        String macAddr;
        okcCapability = isOkcCapability();
        if (okcCapability) {
            if (whiteInfos == null) {
                whiteInfos = new ArrayList<>();
            }
            if (whiteInfos.isEmpty()) {
                if (okcWhiteInfo != null) {
                    whiteInfos.add(okcWhiteInfo);
                }
            }
            if (whiteInfos.isEmpty()) {
                return;
            }
            installStatus = STATUS_ONLINE;
            macAddr = whiteInfos.get(0).getMacAddr();
        } else {
            installStatus = STATUS_ONLINE;
            macAddr = EMPTY_MAC;
        }
        updateInstallState(STATUS_SUCCESS_ST, macAddr);
        stopOkcAdapter();
        stopWhiteMonitorOnline();
        startMonitorOnlineStatus();
    }

    /**
     * With a tracked entry, acts only when the broadcast MAC matches it. Without one, builds the
     * entry from the broadcast with status "success". Both branches show success, replace
     * discovery and whitelist polling with online polling (unless online polling already runs),
     * and make whiteInfos hold only this entry. The entry is then deleted from the gateway
     * silently, even when the MAC did not match.
     */
    private void handleOkcSuccess(OkcDeviceEntity entity) {
        if (okcWhiteInfo != null) {
            if (TextUtils.equals(entity.getName(), okcWhiteInfo.getMacAddr())) {
                updateInstallState(STATUS_SUCCESS_ST, okcWhiteInfo.getMacAddr());
                stopOkcAdapter();
                stopWhiteMonitorOnline();
                if (whiteInfos == null) {
                    whiteInfos = new ArrayList<>();
                }
                whiteInfos.clear();
                whiteInfos.add(okcWhiteInfo);
                if (onlineScheduleExecutor == null || onlineScheduleExecutor.isShutdown()) {
                    startMonitorOnlineStatus();
                }
            }
        } else {
            okcWhiteInfo = new OKCWhiteInfo();
            okcWhiteInfo.setBind(entity.getMac());
            okcWhiteInfo.setMacAddr(entity.getName());
            okcWhiteInfo.setKind(entity.getSerialNumber());
            okcWhiteInfo.setType(entity.getIpAddress());
            okcWhiteInfo.setStatus(STATUS_SUCCESS_ST);
            updateInstallState(STATUS_SUCCESS_ST, okcWhiteInfo.getMacAddr());
            stopOkcAdapter();
            stopWhiteMonitorOnline();
            if (whiteInfos == null) {
                whiteInfos = new ArrayList<>();
            }
            whiteInfos.clear();
            whiteInfos.add(okcWhiteInfo);
            if (onlineScheduleExecutor == null || onlineScheduleExecutor.isShutdown()) {
                startMonitorOnlineStatus();
            }
        }
        deleteWhite(okcWhiteInfo, false);
    }

    /**
     * Finds the polled entry whose MAC matches the tracked entry and applies its status. Only one
     * device type lets that status update installStatus. With no tracked entry or no match,
     * nothing happens.
     */
    private void commonGetStatus(List<OKCWhiteInfo> okcWhiteInfos) {
        if (!okcWhiteInfos.isEmpty()) {
            OKCWhiteInfo matched = null;
            if (okcWhiteInfo != null) {
                for (OKCWhiteInfo tmpBean : okcWhiteInfos) {
                    if (TextUtils.equals(tmpBean.getMacAddr(), okcWhiteInfo.getMacAddr())) {
                        matched = tmpBean;
                        break;
                    }
                }
            }
            if (matched != null) {
                handleWhiteStatus(matched.getStatus(), TextUtils.equals(deviceType, "WA8011V5"), okcWhiteInfos,
                        matched);
            }
        }
    }

    public static void startWithCapability(Context context, boolean okcCapability, String deviceType) {
        Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra(INTENT_KEY_TO_OKC_CAPABILITY, okcCapability);
        intent.putExtra(INTENT_KEY_TO_DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }

    /**
     * Must run after initView, because it writes to views. It reads the intent extras, snapshots
     * the devices already online, and for the special device type starts the one-second tick timer
     * before startSearch. OKC broadcasts are registered last and unregistered in onDestroy.
     */
    private void init() {
        tmpGatewayId = BaseApplication.getInstance().getGatewayMac();
        Intent intent = getIntent();
        supportOkcFlag = intent.getBooleanExtra(INTENT_KEY_TO_OKC_CAPABILITY, false);
        deviceType = intent.getStringExtra(INTENT_KEY_TO_DEVICE_TYPE);
        entityWhiteInfo = intent.getParcelableExtra(INTENT_KEY_TO_MAIN_ACTIVITY_FOR_ENTITY);
        installEnter = intent.getStringExtra(INTENT_KEY_TO_INSTALL_ENTER);
        titleText.setText(getString(R.string.ap_install));
        // 240 * 1000 ms total with a 1000 ms step. The cast to long keeps the product in long
        // arithmetic.
        mInstallTime = new InstallTime((long) TIME_240S * SEARCH_TIMER_INTERVAL_J, SEARCH_TIMER_INTERVAL_J);
        okcDevs = new ArrayList<>();
        extendDevlist = new ArrayList<>();
        // 记录进入页面时已在线的设备
        for (LanDevice device : BaseApplication.getInstance().getLanDevices()) {
            if (device.isOnline()) {
                extendDevlist.add(device);
            }
        }
        initProgressBarData();
        isTimeFlag = false;
        searchMultipleTimeJ = 0;
        startedIcon.setImageResource(R.drawable.public_refreshing_icon);
        startedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
        if (supportOkcFlag && TextUtils.equals(deviceType, "WA8011Y")) {
            isTimeFlag = true;
            searchTimerJ = new Timer();
            searchTimerJ.schedule(new TimerSequence(), 0L, SEARCH_TIMER_INTERVAL_J);
        }
        startSearch();
        // 监听OKC广播
        okcNewsReceiver = new OkcNewsReceiver();
        // Only this action is registered. onReceive checks the action again before reading the
        // extra.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DESTINATION_OKC_J);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).registerReceiver(okcNewsReceiver, intentFilter);
        ServiceManager.getInstance().registerMessageHandle(new OkcNewsForwarder());
    }

    /**
     * Sets step-one text to the blue-blink or light-blink tip. When deviceType is empty it stops
     * there, with no step-two text or icons. Unknown types keep the default step-two text and no
     * icons.
     */
    private void initProgressBarData() {
        stateText.setText(R.string.ap_install_searching);
        if (TextUtils.equals(this.deviceType, "K562e")) {
            noteStepOne.setText(blueBlinkTip(this, this.deviceType));
        } else {
            noteStepOne.setText(lightBlinkTip(this, this.deviceType));
        }
        if (TextUtils.isEmpty(this.deviceType)) {
            return;
        }

        switch (this.deviceType) {
            case "K562":
            case "V564":
            case "K662d":
            case "K662w":
            case "WA8011V5":
            case "WA8021V5":
            case "HG8031W5":
                noteStepTwo.setText(whiteLedTip(this, this.deviceType));
                setLeftDrawable(noteStepOne, R.drawable.public_red_light_icon);
                setLeftDrawable(noteStepTwo, R.drawable.public_white_light_icon);
                break;
            case "K562e":
                noteStepTwo.setText(blueLedTip(this, this.deviceType));
                setLeftDrawable(noteStepOne, R.drawable.public_blue_light_icon);
                setLeftDrawable(noteStepTwo, R.drawable.public_blue_light_icon);
                break;
            case "WA8011V":
                noteStepTwo.setText(R.string.ap_install_step_8011v_led_normal);
                setLeftDrawable(noteStepOne, R.drawable.public_red_light_icon);
                setLeftDrawable(noteStepTwo, R.drawable.public_green_light_icon);
                break;
            case "WA8011Y":
                noteStepTwo.setText(R.string.ap_install_step_8011y_led_normal);
                setLeftDrawable(noteStepOne, R.drawable.public_red_light_icon);
                setLeftDrawable(noteStepTwo, R.drawable.public_green_light_icon);
                break;
            default:
                break;
        }
    }

    private void initView() {
        findViewById(R.id.iv_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waiting_btn_back(v);
            }
        });
        titleText = findViewById(R.id.iv_top_title);
        loadingImage = findViewById(R.id.ap_install_loading);
        loadingImage.setImageResource(R.drawable.public_waiting_ap_install_icon);
        // 动画
        mAnimation = new RotateAnimation(FROM_DEGREES, TO_DEGREES,
                Animation.RELATIVE_TO_SELF, LOADING_IMAGE_PIVOT_X,
                Animation.RELATIVE_TO_SELF, LOADING_IMAGE_PIVOT_Y
        );
        // The rotation pivots on the image centre and turns 360° every 2000 ms at constant speed.
        mAnimation.setRepeatCount(REPEAT_COUNT);
        mAnimation.setDuration(DURATION_MILLIS);
        mAnimation.setInterpolator(new LinearInterpolator());
        loadingImage.setAnimation(mAnimation);
        wpsText = findViewById(R.id.tv_wps_show);
        noteStepOne = findViewById(R.id.waiting_txtNote_step_one);
        noteStepTwo = findViewById(R.id.waiting_txtNote_step_two);
        stateText = findViewById(R.id.waiting_txtState);
        cancelButton = findViewById(R.id.btn_cancel);
        startedIcon = findViewById(R.id.waiting_imgStarted);
        connectedIcon = findViewById(R.id.waiting_imgConnected);

        onlineIcon = findViewById(R.id.waiting_imgOnline);
        startedProgress = findViewById(R.id.waiting_viewStarted);
        connectedProgress = findViewById(R.id.waiting_viewConnected);

        startedText = findViewById(R.id.waiting_txtStarted);
        connectedText = findViewById(R.id.waiting_txtConnected);
        onlineText = findViewById(R.id.waiting_txtOnline);

        // Both bars start empty. Only the handler advances them.
        startedProgress.setMax(PROGRESS_MAX);
        startedProgress.setProgress(0);
        connectedProgress.setMax(PROGRESS_MAX);
        connectedProgress.setProgress(0);
    }

    /**
     * True only for device types in the fixed external list.
     */
    private boolean isSupportdevices() {
        return EXTERNAL_DEV_LIST.contains(this.deviceType);
    }

    // 支持OKC, 是否wps启动OKC
    private boolean isOkcCapability() {
        // OKC mode needs supportOkcFlag plus one of three things: a listed device type, a running
        // timed search, or install entry "3". Example: supportOkcFlag true, an unlisted type,
        // entry "0", and the timer stopped gives false.
        return supportOkcFlag && (isSupportdevices() || isTimeFlag || TextUtils.equals(installEnter, "3"));
    }

    /**
     * OKC success path to the installed-list screen. It closes this screen as well.
     */
    private void gotoInstalledListOkc(Map map) {
        ActivityNavigator.startActivityWithExtras(this, OkcInstalledListSuccessActivity.class, map);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waiting_installation;
    }

    /**
     * Order matters. Views are bound first, then listeners, then init, which reads and updates
     * those views.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setSwipeBackEnabled(false);
        initView();
        initListener();
        init();
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean setLight, boolean setBlack) {
        super.setStatusBar(R.color.activity_gray_bg_v3, setLight, setBlack);
    }

    @Override
    protected void onDestroy() {
        // 取消广播
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).unregisterReceiver(okcNewsReceiver);
        // Stops every poller and the tick timer, so no callback is scheduled after destruction.
        stopOkcAdapter();
        stopmonitorOnlineStatus();
        stopWhiteMonitorOnline();
        if (searchTimerJ != null) {
            searchTimerJ.cancel();
            searchTimerJ = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same exit dialog as the back button instead of closing the
        // screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键事件拦截
            quitInstall(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent and re-reads the OKC flag and device type. The search already
        // running is not restarted.
        setIntent(intent);
        supportOkcFlag = intent.getBooleanExtra(INTENT_KEY_TO_OKC_CAPABILITY, false);
        deviceType = intent.getStringExtra(INTENT_KEY_TO_DEVICE_TYPE);
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        isForeground = false;
        super.onStop();
    }

    // 安装倒计时
    private class InstallTime extends CountDownTimer {
        /**
         * Countdown for the whole attempt. Each tick shows the remaining time and keeps the retry
         * image disabled.
         */
        InstallTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Time is up. The retry controls are re-enabled and all work stops. The failure screen
         * opens only if this screen is on top and in the foreground.
         */
        @Override
        public void onFinish() {
            wpsText.setEnabled(true);
            loadingImage.setEnabled(true);
            stopOkcAdapter();
            stopmonitorOnlineStatus();
            stopWhiteMonitorOnline();
            stopAnimation();
            if (LoginManager.getInstance().getTopActivity() instanceof WaitingInstallationActivity
                    && isForeground) {
                InstallFailActivity.start(WaitingInstallationActivity.this, supportOkcFlag, deviceType);
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are treated as an epoch offset and formatted in UTC, so the
            // local offset does not shift the minutes. For example, 239000 ms shows "03:59".
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String tmpTime = timeFormat.format(date);
            wpsText.setText(tmpTime);
            wpsText.setEnabled(false);
            loadingImage.setEnabled(false);
        }
    }

    private static final class DeleteCallbackWrapper implements Callback<OKCWhiteListResult> {
        private final Callback<OKCWhiteListResult> callback;

        /**
         * Passes results straight through. On errors it also logs, after the caller has handled
         * them.
         */
        private DeleteCallbackWrapper(Callback<OKCWhiteListResult> callback) {
            this.callback = callback;
        }

        @Override
        public void handle(OKCWhiteListResult result) {
            callback.handle(result);
        }

        @Override
        public void exception(ActionException e) {
            callback.exception(e);
            Logger.warn(TAG, "deleteOKCWhiteList:error=%s", e.getErrorCode());
        }
    }

    // 监听OKC广播
    private class OkcNewsReceiver extends BroadcastReceiver {
        /**
         * Routes OKC events for this screen. An online event is accepted below ONLINE stage when
         * online polling is not running. A success event is accepted below SUCCESS stage for the
         * tracked MAC or when none is tracked, and it sets SUCCESS first so repeats are dropped.
         * Any unlisted event type for the tracked device and MAC deletes the entry with the
         * failure screen.
         */
        private void handleEntity(OkcDeviceEntity entity) {
            switch (entity.getEventType()) {
                case EXTERNAP_ONLINE_J:
                    if (TextUtils.equals(deviceType, entity.getIpAddress()) && installStatus < STATUS_ONLINE
                            && (onlineScheduleExecutor == null || onlineScheduleExecutor.isShutdown())) {
                        handleExternalApOnline();
                    }
                    break;
                case WLAN_OKC_SUCCESS_J:
                    if (TextUtils.equals(deviceType, entity.getIpAddress()) && installStatus < STATUS_SUCCESS
                            && (okcWhiteInfo == null || TextUtils.equals(entity.getName(), okcWhiteInfo.getMacAddr()))) {
                        installStatus = STATUS_SUCCESS;
                        handleOkcSuccess(entity);
                    }
                    break;
                case WLAN_OKC_FOUND_J:
                    handleOkcFound(entity);
                    break;
                default:
                    if (TextUtils.equals(deviceType, entity.getIpAddress()) && okcWhiteInfo != null
                            && TextUtils.equals(entity.getName(), okcWhiteInfo.getMacAddr())
                            && LoginManager.getInstance().getTopActivity() instanceof WaitingInstallationActivity) {
                        deleteWhite(okcWhiteInfo, true);
                    }
                    break;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores other actions and broadcasts that carry no entity.
            if (!TextUtils.equals(DESTINATION_OKC_J, intent.getAction())) {
                return;
            }
            OkcDeviceEntity entity = intent.getParcelableExtra(INTENT_KEY_TO_ENTITY_J);
            if (entity == null) {
                return;
            }
            handleEntity(entity);
        }
    }

    // 搜索计时，每秒计数一次
    private class TimerSequence extends TimerTask {
        /**
         * Runs on the Timer's own thread, so it only posts a message. The counter is changed on
         * the handler's thread.
         */
        @Override
        public void run() {
            waiting_handler_J.sendEmptyMessage(CONNECTED_TIMER_SEQ_J);
        }
    }

    /**
     * Drives the tick counter and the step-by-step bar animations. Each bar message advances one
     * unit and re-posts itself every 100 ms until the bar is full or the shared counter passes
     * 100. When the started bar is full, the connected step is marked running. When the connected
     * bar is full, the online step is marked running.
     */
    private class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case CONNECTED_TIMER_SEQ_J:
                    searchMultipleTimeJ++;
                    return;
                case STARTED_PROGRESS_J:
                    if (progressBarAdd <= PROGRESS_MAX && startedProgress.getProgress() < PROGRESS_MAX) {
                        startedProgress.setProgress(progressBarAdd++);
                        waiting_handler_J.sendEmptyMessageDelayed(STARTED_PROGRESS_J, CONNECTED_DURATION_TIME_J);
                    }
                    if (startedProgress.getProgress() >= PROGRESS_MAX) {
                        connectedIcon.setImageResource(R.drawable.public_refreshing_icon);
                        connectedText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
                    }
                    return;
                case CONNECTED_PROGRESS_J:
                    if (progressBarAdd <= PROGRESS_MAX && connectedProgress.getProgress() < PROGRESS_MAX) {
                        connectedIcon.setImageResource(R.drawable.public_step_finish_icon);
                        connectedProgress.setProgress(progressBarAdd++);
                        waiting_handler_J.sendEmptyMessageDelayed(CONNECTED_PROGRESS_J, CONNECTED_DURATION_TIME_J);
                    }
                    if (connectedProgress.getProgress() >= PROGRESS_MAX) {
                        onlineIcon.setImageResource(R.drawable.public_refreshing_icon);
                        onlineText.setTextColor(getColor(R.color.progressbar_text_running_color_v3));
                    }
                    return;
                default:
                    super.handleMessage(message);
                    return;
            }
        }
    }
}
