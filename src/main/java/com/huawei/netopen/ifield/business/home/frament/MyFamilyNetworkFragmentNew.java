package com.huawei.netopen.ifield.business.home.frament;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BaseInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.business.homepage.pojo.HistoryEntity;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.business.homepage.pojo.OntInfo;
import com.huawei.netopen.ifield.business.homepage.pojo.SearchResultItem;
import com.huawei.netopen.ifield.business.homepage.view.AccessApListActivity;
import com.huawei.netopen.ifield.business.homepage.view.AccessDeviceActivity;
import com.huawei.netopen.ifield.business.homepage.view.AccessOntManageActivity;
import com.huawei.netopen.ifield.business.homepage.view.ConnectedDevActivity;
import com.huawei.netopen.ifield.business.homepage.view.ProgressDialog;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.ApListActivity;
import com.huawei.netopen.ifield.business.mainpage.App2TopHeadOverView;
import com.huawei.netopen.ifield.business.mainpage.MainContract;
import com.huawei.netopen.ifield.business.mainpage.MainPresenterImpl;
import com.huawei.netopen.ifield.business.mainpage.ModuleGridAdapter;
import com.huawei.netopen.ifield.business.mainpage.tools.NotSupportWifiOptimizeActivity;
import com.huawei.netopen.ifield.business.mainpage.tools.RingProgressBar;
import com.huawei.netopen.ifield.business.mainpage.tools.WifiOptimizeActivity;
import com.huawei.netopen.ifield.business.mainpage.tools.WlanOptimizeSupportChecker;
import com.huawei.netopen.ifield.business.ont.OntManageActivity;
import com.huawei.netopen.ifield.business.personal.contract.UpdateAppService;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.NetQualityStatsService;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.common.entity.WiFiQuality;
import com.huawei.netopen.ifield.common.utils.AppInfoUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.utils.ModuleActionHelper;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.utils.RefreshScrollView;
import com.huawei.netopen.ifield.common.utils.SoftInputUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.VersionCompareUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.EditTextWithClear;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.Period;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelQueryParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.DeviceUtils;
import unnamed.ForcedUpdateChecker;
import unnamed.HomePluginModules;
import unnamed.HomeSearchContract;
import unnamed.HomeSearchPresenter;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.PluginModules;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;
import unnamed.UpdateContract;
import unnamed.WifiQualityCollector;

/**
 * Implements four view contracts, so this one instance is handed to MainPresenterImpl,
 * HomeSearchPresenter and ForcedUpdateChecker and receives their results. Its screen state lives
 * in the fields below and is cleared by resetHeadState or showOntOffline.
 */
public class MyFamilyNetworkFragmentNew extends Fragment
    implements MainContract.MainView, View.OnClickListener, UpdateContract.View, HomeSearchContract.SearchView {

    private static final String TAG = MyFamilyNetworkFragmentNew.class.getName();

    /**
     * The what-code of the recurring tick message. The handler treats every what other than
     * UPDATE_TRAFFIC the same way, so this value matters only for removeMessages.
     */
    private static final int REFRESH_NET_QUALITY = 1;

    /**
     * Placeholder for unknown speed and quality. It is the same text as CONST_CODE_PING3, which
     * onChannelOptimizeClick compares against.
     */
    private static final String UNKNOWN_INFO = "- -";

    /**
     * Ring progress for GOOD quality, which is the full ring.
     */
    private static final int RESET_SIGNAL_PROGRESS = 100;

    /**
     * Takes two arguments: the first is wrapped in a green font tag and the second follows
     * uncoloured, after a leading en-space entity.
     */
    private static final String HTML_ONLINE_STATUS_FORMAT = "&ensp;<font color='#64BB5C'>%s</font>%s";

    private static final String PLACE_HOLDER = "&ensp;";

    /**
     * Takes one argument, wrapped in a red font tag; showOntOffline uses it for the offline label.
     */
    private static final String HTML_OFFLINE_STATUS_FORMAT = "&ensp;<font color='#FC5043'>%s</font>";

    /**
     * A download URL containing this substring goes to the store confirm dialog instead of being
     * downloaded by UpdateAppService.
     */
    private static final String GP_TAG_URL = "google";

    /**
     * Values of the force-upgrade flag that checkForceUpdate handles; any other flag value does
     * nothing there.
     */
    private static final String ONT_FORCE_UPDATE = "true";

    private static final String SYSTEM_FORCE_UPDATE = "auto";

    private static final int PLUGIN_QUERY_CODE = 2;

    /**
     * Posted by checkPluginUpgrades. The handler has no case for it, so it falls into the tick
     * branch.
     */
    private static final int SHOW_PLUGIN = 5;

    /**
     * This 10000 ms value is also the delay scheduleTrafficPoll uses for the traffic poll.
     */
    private static final int SHOW_PLUGIN_DELAY_TIME = 10000;

    private static final int RESET_SIGNAL_BAR_PROGRESS = 100;

    /**
     * Compared with version comparison results in checkForceUpdate: only a result equal to -1
     * leads to the update dialog.
     */
    private static final int NETWORK_ERROR = -1;

    private static final int HOLD_ON_ERROR = -2;

    private static final String URL = "url";

    /**
     * Three placeholder spellings: "--" for speeds and the unlabeled status, "-/-" for the AP
     * count, and "- -" for the station count, quality and speeds in showOntOffline.
     */
    private static final String CONST_CODE_PING = "--";

    private static final String CONST_CODE_PING2 = "-/-";

    private static final String CONST_CODE_PING3 = "- -";

    /**
     * Each tick message is delayed by this many milliseconds, giving one tick per second.
     */
    private static final int NET_QUALITY_FETCH_DELAY = 1000;

    /**
     * Ring targets for the unknown or reset state (1), MEDIUM quality (66) and weak quality (25),
     * out of the 100 used for GOOD.
     */
    private static final int NET_QUALITY_INIT = 1;

    private static final int NET_QUALITY_MOST = 66;

    private static final int NET_QUALITY_LOW = 25;

    private static final int UPDATE_TRAFFIC = 2;

    /**
     * Only this request code, together with RESULT_OK, is acted on in onActivityResult.
     */
    private static final int REQUEST_CODE_START_ONT_MANAGE_PAGE = 3;

    /**
     * Request code used when a plugin page is opened; onActivityResult does not act on it.
     */
    protected static final int REQUEST_CODE_OPEN_PLUGIN = 5;

    /**
     * Error codes compared as strings in showError and in the channel-optimize failure path.
     * Either one leads to the network-error display instead of the offline one.
     */
    public static final String HOLD_ON_REMOTE_ERROR = "-2";

    public static final String HOLD_ON_LOCAL_EEROR = "-3";

    protected boolean needFetchNet;

    protected App2TopHeadOverView topHeadOverView;

    protected ModuleGridAdapter moduleAdapter;

    protected MainPresenterImpl presenter;

    protected RefreshScrollView refreshScrollView;

    protected LinearLayout devStatusLayout;

    protected ImageView topLeftIcon;

    protected TextView netQualityText;

    protected RingProgressBar ringProgressBar;

    /**
     * Passed to queryNetWorkQuality. showOntInfo sets it to true only after its own query, so that
     * first query passes the earlier value.
     */
    protected boolean networkConnected;

    /**
     * showUnavailable puts this value back into the application as the remote token.
     */
    protected String remoteToken = "";

    protected LinearLayout searchTitleLayout;

    protected ImageView searchIcon;

    protected EditTextWithClear searchEditText;

    protected HomeSearchPresenter searchPresenter;

    /**
     * Read once from the "mac" preference in bindViews and used as the prefix of the
     * last-optimization time key.
     */
    private String gatewayMac;

    private TextView devStatusText;

    private ImageView tipsIcon;

    private TextView downSpeedText;

    private TextView upSpeedText;

    private TextView uploadUnitText;

    private TextView downloadUnitText;

    private RecyclerView moduleRecyclerView;

    /**
     * Index of the module last tapped. openPluginPage reads it after the permission callback, so
     * it must be set before ModuleActionHelper runs.
     */
    private int selectedModuleIndex;

    /**
     * Holds the sorted list the presenter delivered. adapterItems below is the list given to the
     * adapter, and it is refilled in place so the adapter keeps the same reference.
     */
    private List<ModuleItem> moduleItems;

    private TextView loginText;

    /**
     * Created only when startUpdateService is asked to show progress; its result receiver
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    private List<ModuleItem> adapterItems;

    private ForcedUpdateChecker forcedUpdateChecker;

    /**
     * True only after showOntInfo took its normal online branch. It gates showWifiQuality and is
     * passed to ModuleActionHelper.
     */
    private boolean ontOnline;

    private TextView speedTestButton;

    private LinearLayout optimizingLayout;

    private ImageView loadingLight;

    /**
     * A rotation loaded in bindViews with a SineInterpolator; it runs on loadingLight while a
     * channel optimization is pending.
     */
    private Animation loadingAnimation;

    /**
     * Polls the gateway traffic, or keeps the net quality tick running for any other message.
     */
    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any message other than a traffic poll, including the SHOW_PLUGIN message from
            // checkPluginUpgrades, re-posts a REFRESH_NET_QUALITY tick one second later with arg1
            // raised by one. A tick seeded with 100 carries 101, then 102, and so on until
            // removeMessages stops it.
            if (msg.what != UPDATE_TRAFFIC) {
                int delayTime = msg.arg1 + 1;
                scheduleTick(delayTime);
                return;
            }
            // The poll is not re-armed here; showTraffic re-posts UPDATE_TRAFFIC each time it is
            // called.
            if (BaseApplication.getInstance().isBackupEnabled()) {
                presenter.fetchGatewayTraffic();
                presenter.refreshSystemInfo();
            }
        }
    };

    private void onModuleClicked(ModuleItem moduleItem, int index) {
        // The item argument is not used; openModule looks the item up again by its index.
        openModule(index);
    }

    private void onTopLeftClick(View v) {
        // When logged in, the tap clears the init and local-login flags, switches to remote login
        // and finishes the host activity. Otherwise it asks HomeActivity to show the gateway
        // search fragment.
        if (AppUtils.isLoggedIn()) {
            BaseApplication.getInstance().setInitCompleted(Boolean.FALSE);
            ServiceManager.getNetOpenService().getLoginService().setLocalLoginStatus(false);
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            getActivity().finish();
        }
        else {
            ((HomeActivity) getActivity()).showSearchOntFragment();
        }
    }

    private void onSearchIconClick(View v) {
        performSearch();
    }

    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches on the IME search action or on an Enter key event. For anything else it returns
        // false, so the text view handles the event as usual.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        performSearch();
        return true;
    }

    private void onLoginTextClick(View v) {
        // The gateway check answers asynchronously: true opens the login page, false shows the
        // connect-Wi-Fi dialog.
        final UIActivity activity = (UIActivity) getActivity();

        LoginManager.checkIsCurrentDeviceGateway(activity, new CallbackTypes.EmptyCallback<Boolean>() {
            @Override
            public void handle(Boolean bool) {
                if (bool) {
                    LoginManager.openLoginPage(activity);
                }
                else {
                    DialogHelper.showConnectWifiDialog(activity);
                }
            }
        });
    }

    private void onChannelOptimizeClick(View v) {
        // Does nothing while the quality text reads the disconnected string that showWifiQuality
        // sets.
        if (TextUtils.equals(getString(R.string.powerlevel_disconnected), this.netQualityText.getText().toString())) {
            return;
        }
        // When DeviceUtils.isNotLimitedModel is true, the gateway channel optimization runs from
        // here; otherwise the Wi-Fi optimize flow starts instead.
        if (DeviceUtils.isNotLimitedModel()) {
            // The confirm dialog is skipped while the quality text is the "- -" placeholder, which
            // the offline paths set.
            if (!CONST_CODE_PING3.equals(this.netQualityText.getText().toString())) {
                DialogHelper.showConfirmDialogByResId(getContext(), R.string.notice, R.string.channel_optimize_tip, new CommonDialog.ConfirmCallback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // The ring is emptied and the spinner shown before the request starts, so
                        // progress is visible while startChannelOptimize waits.
                        ringProgressBar.setTargetProgress(0);
                        updateOptimizingState(true);
                        startChannelOptimize();
                    }
                });
            }
        }
        else {
            startWifiOptimize();
        }
    }

    public void refreshData() {
        // initPresenters calls this on a worker thread when a current token exists.
        presenter.querySystemInfo();
        presenter.fetchGatewayTraffic();
    }

    private void updateApDot(List list) {
        // The dot shows only for a list that is neither null nor empty.
        topHeadOverView.setApDot(list != null && list.size() > 0);
    }

    private void refreshModuleGrid() {
        // A full redraw, because showModules replaces all the adapter contents.
        moduleAdapter.notifyDataSetChanged();
    }

    /**
     * Logs out of the local gateway and switches back to remote login.
     */
    private void performLocalLogout(String sn, String englishName, String desc) {
        // The logout request is fire-and-forget: its result is only logged, and the UI switch
        // below does not wait for it.
        Logger.debug(TAG, "localLogout start.");
        ServiceManager.getNetOpenService().logoutGateway(new Callback<LogoutGatewayResult>() {
            @Override
            public void handle(LogoutGatewayResult logoutGatewayResult) {
                if (null != logoutGatewayResult) {
                    Logger.warn(TAG, "logoutGateway->isSuccess:%s", logoutGatewayResult.isSuccess());
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "logoutGateway->error:%s", e.getErrorCode());
            }
        });
        // Head values are cleared before the new gateway fragment is shown, so figures from the
        // previous gateway do not remain.
        resetHeadState();
        ((HomeActivity) getActivity()).showCommonFragmentWithMessage(sn, englishName, desc);
        BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);

        // The searched key becomes the remote token and the local token is dropped through
        // clearLocalToken and an empty set, so later token checks take the remote path.
        BaseApplication.getInstance().setRemoteToken(sn);
        BaseApplication.getInstance().clearLocalToken();
        BaseApplication.getInstance().setLocalToken("");
    }

    private void checkPluginUpgrades() {
        // Runs on the worker thread that startPluginUpgradeCheck starts; which thread the callback
        // runs on depends on the SDK.
        ServiceManager.getInsightService().queryAllAppList(new Callback<List<AppInfo>>() {
            @Override
            public void handle(List<AppInfo> list) {
                // A plugin list refresh is requested on each successful query, before the scan.
                ServiceManager.getNetOpenService().getPluginService().refreshPluginList();

                // The scan stops at the first app that is not installed or needs an upgrade, so at
                // most one SHOW_PLUGIN message is sent per query.
                for (AppInfo appInfo : list) {
                    if (!appInfo.isInstallStatus() || appInfo.isNeedUpgrade()) {
                        Message msg = Message.obtain();
                        msg.what = SHOW_PLUGIN;
                        uiHandler.sendMessage(msg);
                        break;
                    }
                }
            }

            @Override
            public void exception(ActionException e) {

            }
        });
    }

    private void checkForceUpdate() {
        // Runs only when not logged in and HomePluginModules reports available; otherwise nothing
        // happens.
        if (!AppUtils.isLoggedIn() && HomePluginModules.isAvailable()) {
            IsNeedForceUpdateParam isNeedForceUpdateParam = new IsNeedForceUpdateParam();
            isNeedForceUpdateParam.setPhoneType("android");
            isNeedForceUpdateParam.setAppId(AppInfoUtils.getAppId());
            ServiceManager.getNetOpenService().isNeedAppForceUpdate(isNeedForceUpdateParam, new Callback<IsNeedForceUpdateResult>() {
                @Override
                public void handle(IsNeedForceUpdateResult isNeedForceUpdateResult) {

                    // A null answer, like a failed request, lets the checker go on to its normal
                    // update notice.
                    if (null == isNeedForceUpdateResult) {
                        forcedUpdateChecker.notifyUpdate();
                        return;
                    }

                    String forceUpgradeFlag = isNeedForceUpdateResult.getAppForceUpgradeFlag();
                    String apkDownloadUrl = isNeedForceUpdateResult.getApkDownloadUrl();

                    String currentSdkVersion = HomePluginModules.getVersionName(getContext());

                    String queryVersion = isNeedForceUpdateResult.getAppForceUpgradeAndroidAppVersion();
                    Logger.info(TAG, "currentSdkVersion = %s", currentSdkVersion);
                    boolean isNeedForceUpdate = isNeedForceUpdateResult.isNeedForceUpdate();
                    // Flag "auto" decides from this answer alone; flag "true" asks the checker for
                    // the latest version first; any other flag does nothing.
                    switch (forceUpgradeFlag) {
                        case SYSTEM_FORCE_UPDATE:
                            // A forced answer always shows the dialog. An unforced one shows it
                            // only when a query version is present and the comparison with the
                            // current version returns exactly -1; an empty query version or any
                            // other result lets notifyUpdate run.
                            if (!isNeedForceUpdate && (TextUtils.isEmpty(queryVersion) || AppUtils.compareVersions(currentSdkVersion, queryVersion) != NETWORK_ERROR)) {
                                forcedUpdateChecker.notifyUpdate();
                            }
                            else {
                                showUpdateDialog(apkDownloadUrl, forceUpgradeFlag);
                            }
                            break;
                        case ONT_FORCE_UPDATE:
                            forcedUpdateChecker.checkForUpdate(new CallbackTypes.EmptyCallback<LatestAppVersionInfo>() {
                                @Override
                                public void handle(LatestAppVersionInfo latestAppVersionInfo) {

                                    // The dialog appears only when the current version compares as
                                    // -1 against the latest one. The "true" flag is passed on, so
                                    // cancelling that dialog logs out.
                                    String appVersionName = latestAppVersionInfo.getAppVersionName();

                                    if (VersionCompareUtils.compareVersionStrings(currentSdkVersion, appVersionName) == NETWORK_ERROR) {
                                        showUpdateDialog(apkDownloadUrl, forceUpgradeFlag);
                                    }
                                }

                                @Override
                                public void exception(ActionException ex) {
                                    Logger.error(TAG, "check app update failed", ex);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "isNeedAppForceUpdate,", e);
                    // Even on failure, the checker still gets its normal notice.
                    forcedUpdateChecker.notifyUpdate();
                }
            });
        }
    }

    private void performSearch() {
        // The keyboard and focus are dropped first, so the field is no longer active while results
        // arrive.
        SoftInputUtils.hideSoftInput(this.getView());
        searchEditText.clearFocus();
        String input = searchEditText.getText().toString().trim();
        boolean isEmpyty = StringUtils.isEmptyOrBlank(input);
        if (isEmpyty) {
            ToastUtils.showToastResId(BaseApplication.getInstance().getApplicationContext(), R.string.search_empty);
            return;
        }
        // Colons are stripped, so an address typed as "AA:BB:CC:DD:EE:FF" is searched as
        // "AABBCCDDEEFF".
        String mac = input.replace(":", "");
        searchPresenter.onSearch(mac, false);
    }

    private void updateApImage(String ip) {
        // The value passed in is mapped to a device series and then to an icon. updateOntOverview
        // passes the ONT IP, and showOntOffline passes its spec string.
        String deviceType = DeviceUtils.mapModelToSeries(ip);
        this.topHeadOverView.setApImage(DeviceDisplayUtils.getIconResourceForType(getActivity(), deviceType));
    }

    private void updateOntOverview(OntInfo info) {
        // The first argument is coloured green and the second is appended plainly. Temperature
        // "45" with 4 ports gives "&ensp;<font color='#64BB5C'>45</font>/4".
        this.topHeadOverView.setApNum(String.format(Locale.ENGLISH, HTML_ONLINE_STATUS_FORMAT, info.getTemperature(), '/' + String.valueOf(info.getPortCount())));
        // The second field shows CPU usage in green with nothing appended, and the status reads
        // the online string in green.
        this.topHeadOverView.setStaNum(String.format(Locale.ENGLISH, HTML_ONLINE_STATUS_FORMAT, info.getCpuUsage(), ""));
        this.topHeadOverView.setOntStatus(String.format(Locale.ENGLISH, HTML_ONLINE_STATUS_FORMAT, BaseApplication.getInstance().getString(R.string.online), ""));
        this.topHeadOverView.setOntImage(DeviceUtils.getDeviceIconRes(BaseApplication.getInstance(), info.getIp()));
        updateApImage(info.getIp());
    }

    private void checkMobileNetworkAndDownload(final String url, final boolean invalidToken) {
        // The prompt appears only on mobile data when the user has not yet allowed mobile
        // downloads in the "common" preference file; otherwise the download starts at once.
        if (NetworkUtils.isMobileConnected(getContext()) && !PreferenceUtils.getFileBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            DialogHelper.showThreeButtonDialog(getContext(), getString(R.string.moble_net_update_app), getString(R.string.upgrade_tip), new CommonDialog.ChoiceCallback() {
                @Override
                public void onCancel() {
                    // Dismissing the prompt logs out only for forced updates, where invalidToken
                    // is true.
                    if (invalidToken) {
                        logoutApp();
                    }
                }

                @Override
                public void onSelect(int which) {
                    switch (which) {
                        // Choice 0 downloads once. Choice 1 downloads and stores the
                        // mobile-download permission, so later downloads skip the prompt. Any
                        // other choice is treated like cancel.
                        case 0:
                            startUpdateService(url, false);
                            break;
                        case 1:
                            startUpdateService(url, false);
                            PreferenceUtils.putFileBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                            break;
                        default:
                            if (invalidToken) {
                                logoutApp();
                            }
                            break;
                    }
                }
            });
        }
        else {
            startUpdateService(url, false);
        }
    }

    private void showNoUrlUpdateDialog() {
        // Without a download URL, confirm is the only action, and it logs out.
        DialogHelper.showForceUpdateDialog(getContext(), new CommonDialog.ConfirmCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                logoutApp();
            }
        });
    }

    private void resetSpeedText(boolean showError) {
        // Only true writes the "--" placeholder; false leaves the current speeds untouched.
        if (showError) {
            this.downSpeedText.setText(CONST_CODE_PING);
            this.upSpeedText.setText(CONST_CODE_PING);
        }
    }

    private void showUpdateDialog(String apkDownloadUrl, final String forceUpgradeFlag) {
        if (TextUtils.isEmpty(apkDownloadUrl)) {
            showNoUrlUpdateDialog();
        }
        else {
            final String url = apkDownloadUrl;
            DialogHelper.showUpgradeDialog(getContext(), new CommonDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    // Cancel logs out only when the flag equals "true", ignoring case, so with
                    // flag "auto" the user keeps working.
                    if (Boolean.TRUE.toString().equalsIgnoreCase(forceUpgradeFlag)) {
                        logoutApp();
                    }
                }

                @Override
                public void confirm() {
                    // Google Play links are opened in the store
                    if (url.contains(GP_TAG_URL)) {
                        openGooglePlay(getActivity(), url);
                    }
                    else {
                        // Downloads started from this dialog pass invalidToken as true, so
                        // declining the mobile-data prompt also logs out.
                        checkMobileNetworkAndDownload(url, true);
                    }
                }
            });
        }
    }

    private void startUpdateService(String apkDownloadUrl, boolean showProgress) {
        Intent intent = new Intent(getContext(), UpdateAppService.class);
        // The service gets the download address in the "url" extra.
        intent.putExtra(URL, apkDownloadUrl);
        if (showProgress) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.show();

            // The receiver closes the dialog with a toast on a "failed" state, or when progress
            // reaches 100; it ignores other result codes.
            ResultReceiver receiver = new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);
                    switch (resultCode) {
                        case UpdateAppService.RESULT_RECEIVER_CODE:
                            int progress = resultData.getInt("progress");
                            if ("failed".equalsIgnoreCase(resultData.getString("state"))) {
                                progressDialog.dismiss();
                                ToastUtils.showToast(getContext(), getString(R.string.download_failed));
                            }
                            else {
                                progressDialog.setProgress(progress);
                                if (progress == 100) {
                                    progressDialog.dismiss();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

            intent.putExtra("receiver", receiver);
        }
        getActivity().startService(intent);
        // The downloading toast shows as soon as the service starts, with or without a progress
        // dialog.
        ToastUtils.showToastResId(getContext(), R.string.downloading);
    }

    private void startWifiOptimize() {
        ((UIActivity) getActivity()).showLoadingOnUiThread();
        WlanOptimizeSupportChecker.checkRadioOptimizeSupport(1, new CallbackTypes.EmptyCallback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                if (result) {
                    WifiOptimizeActivity.launch(getActivity());
                }
                else {
                    NotSupportWifiOptimizeActivity.start(getActivity());
                }
                ((UIActivity) getActivity()).dismissLoadingOnUiThread();
            }
        });
    }

    private void scheduleTick(int delayTime) {
        // arg1 carries the counter that the handler increments; each tick is delayed by
        // NET_QUALITY_FETCH_DELAY, 1000 ms.
        Message msg = Message.obtain();
        msg.what = REFRESH_NET_QUALITY;
        msg.arg1 = delayTime;
        uiHandler.sendMessageDelayed(msg, NET_QUALITY_FETCH_DELAY);
    }

    private void scheduleTrafficPoll() {
        Message msg = Message.obtain();
        // Delayed by 10000 ms. showTraffic removes any pending poll before calling this, so only
        // one poll is queued.
        msg.what = UPDATE_TRAFFIC;
        uiHandler.sendMessageDelayed(msg, SHOW_PLUGIN_DELAY_TIME);
    }

    private void logoutApp() {
        AppUtils.logout(getContext());
    }

    /**
     * Shows the warning bar with the given status text.
     */
    private void showOfflineState(int statusTextStringId) {
        // The warning icon, text and login link are shown together; hideStatusLayout and
        // resetHeadState hide the layout again.
        this.tipsIcon.setImageResource(R.drawable.risk_warning);
        this.devStatusLayout.setVisibility(View.VISIBLE);
        this.devStatusText.setText(statusTextStringId);
        this.loginText.setVisibility(View.VISIBLE);

        BaseApplication.getInstance().isLocalLogin();
    }

    private void updateOptimizingState(boolean isOptimize) {
        // true swaps the quality text for the spinning light. false reverses that and counts as a
        // success: it shows the success toast and stores the time under the MAC plus
        // "_lastOptimizationTime", so MAC "AABBCC" gives the key "AABBCC_lastOptimizationTime".
        if (isOptimize) {
            netQualityText.setVisibility(View.GONE);
            optimizingLayout.setVisibility(View.VISIBLE);
            loadingLight.setVisibility(View.VISIBLE);
            loadingLight.startAnimation(loadingAnimation);
        }
        else {
            loadingLight.clearAnimation();
            loadingLight.setVisibility(View.GONE);
            optimizingLayout.setVisibility(View.GONE);
            netQualityText.setVisibility(View.VISIBLE);
            ToastUtils.showToastResId(getContext(), R.string.optimization_success_tip);
            // elapsedRealtime counts from device boot, so a stored value can only be compared with
            // readings taken before the next reboot.
            PreferenceUtils.putLong(this.gatewayMac + "_lastOptimizationTime", SystemClock.elapsedRealtime());
        }
    }

    private void resetNetQuality() {
        // The quality shows the placeholder with ring 1 until a new quality value is shown.
        netQualityText.setText(UNKNOWN_INFO);
        ringProgressBar.setTargetProgress(NET_QUALITY_INIT);
        presenter.queryNetWorkQuality(networkConnected);
    }

    private void startChannelOptimize() {
        // Reads the "mac" preference now instead of using the gatewayMac field cached in
        // bindViews.
        final String mac = PreferenceUtils.getString("mac");
        SetGatewayAcsStartParam setGatewayAcsStartParam = new SetGatewayAcsStartParam();
        setGatewayAcsStartParam.setRadioType(WifiQualityCollector.getInstance().getRadioType());
        ServiceManager.getNetOpenService().setGatewayAcsStart(mac, setGatewayAcsStartParam, new Callback<SetGatewayAcsStartResult>() {

            @Override
            public void handle(SetGatewayAcsStartResult o) {
                // Waits 2000 ms before reading quality again; new Handler() uses the looper of the
                // thread running this callback.
                new Handler().postDelayed(() -> refreshWifiQuality(mac), 2000);
            }

            private void refreshWifiQuality(String mac) {
                // The answer ends the optimizing state, which shows the success toast and stores
                // the time, and then the new quality is shown.
                WifiQualityCollector.getInstance().refreshWifiQuality(mac, true, new CallbackTypes.EmptyCallback<WiFiQuality>() {
                    @Override
                    public void handle(WiFiQuality o) {
                        updateOptimizingState(false);
                        showWifiQuality(o);
                    }
                }, false);
            }

            @Override
            public void exception(ActionException e) {
                // The failure path hides the spinner directly instead of calling
                // updateOptimizingState(false), so no success toast is shown and no timestamp is
                // written.
                loadingLight.clearAnimation();
                loadingLight.setVisibility(View.GONE);
                optimizingLayout.setVisibility(View.GONE);
                netQualityText.setVisibility(View.VISIBLE);
                Logger.warn(TAG, "channelAutoOptimize:e=%s", e.toString());
                // Codes "-2" and "-3" show the network-error tip; any other code shows the generic
                // failure text.
                int errStr = (HOLD_ON_REMOTE_ERROR.equals(e.getErrorCode()) || HOLD_ON_LOCAL_EEROR.equals(e.getErrorCode()))
                        ? R.string.network_error_tip : R.string.operate_falied;
                ToastUtils.showToastResId(getContext(), errStr);
            }
        });
    }

    private void startPluginUpgradeCheck() {
        // Only remote login checks plugins, and the check runs on a plain new thread.
        if (BaseApplication.getInstance().getLoginType() == LoginType.REMOTE_LOGIN) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    checkPluginUpgrades();
                }
            }).start();
        }
    }

    /**
     * Opens the search result, logging out of the local gateway first if a local token exists.
     */
    private void openSearchTarget(String key, String englishName, String desc) {
        // A token in memory or in the "local_token" preference counts either way, and either one
        // sends the flow through the local logout first.
        String localToken = BaseApplication.getInstance().getLocalToken();
        String preferenceLocalToken = PreferenceUtils.getString("local_token");
        boolean empyty = StringUtils.isEmptyOrBlank(localToken);
        if (!empyty || !TextUtils.isEmpty(preferenceLocalToken)) {
            performLocalLogout(key, englishName, desc);
        }
        else {
            // With no local token, the head is reset and the fragment shown directly, without
            // touching the login type or the tokens.
            resetHeadState();
            ((HomeActivity) getActivity()).showCommonFragmentWithMessage(key, englishName, desc);
        }
    }

    public static void openGooglePlay(final Activity activity, final String uri) {
        // The link is opened with ACTION_VIEW only after the user confirms; cancel does nothing.
        DialogHelper.showConfirmDialogByResId(activity, R.string.notice, R.string.go_to_google_play, new CommonDialog.ConfirmCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
                activity.startActivity(intent);
            }
        });
    }

    private void initModuleGrid() {
        // adapterItems is created before the adapter and handed to it. showModules clears and
        // refills this same list rather than replacing it.
        adapterItems = new ArrayList<>();
        // Two columns with vertical scrolling turned off, which leaves vertical drags to the
        // surrounding RefreshScrollView.
        moduleRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        moduleAdapter = new ModuleGridAdapter(adapterItems);
        moduleAdapter.setOnItemClickListener((item, position) -> onModuleClicked(item, position));
        moduleRecyclerView.setAdapter(moduleAdapter);
        moduleItems = new ArrayList<>();
    }

    private void initPresenters() {
        // The presenters are created here, after bindViews, because the branches below use the
        // views.
        searchPresenter = new HomeSearchPresenter(this);

        presenter = new MainPresenterImpl();
        presenter.attachView(getContext(), this);

        forcedUpdateChecker = new ForcedUpdateChecker(MyFamilyNetworkFragmentNew.this);
        // With a current token, data is fetched on a worker thread. With no token but an
        // initialized SDK, the label-based overview loads instead. With neither, nothing is
        // fetched.
        if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentToken())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            }).start();
        }
        else if (BaseApplication.getInstance().isSdkInitialized()) {
            // The remote token is cleared, and the initialized flag is set to true again.
            BaseApplication.getInstance().setRemoteToken("");
            BaseApplication.getInstance().setSdkInitialized(true);
            hideStatusLayout();
            queryOntLabels();
        }
    }

    /**
     * bindViews
     */
    protected void bindViews(View contentView, LayoutInflater inflater) {
        topLeftIcon = contentView.findViewById(R.id.iv_top_left);
        searchTitleLayout = contentView.findViewById(R.id.ll_search_title);
        searchIcon = contentView.findViewById(R.id.im_search);
        searchEditText = contentView.findViewById(R.id.et_search_title);
        refreshScrollView = contentView.findViewById(R.id.srl_refresh);
        // The scrollable content is inflated without a parent and added to the refresh view, so
        // the fields below are looked up in that content, not in the root view.
        View mainContentView = inflater.inflate(R.layout.view_family_network_foot_new_app2_content, null);

        refreshScrollView.addContentView(mainContentView);
        this.devStatusText = mainContentView.findViewById(R.id.tv_dev_status);
        this.tipsIcon = mainContentView.findViewById(R.id.icon_tips);
        this.devStatusLayout = mainContentView.findViewById(R.id.ll_dev_status);
        this.loginText = mainContentView.findViewById(R.id.tv_login);
        this.topHeadOverView = mainContentView.findViewById(R.id.top_over_view);
        this.downSpeedText = mainContentView.findViewById(R.id.ont_speed_down);
        this.upSpeedText = mainContentView.findViewById(R.id.ont_speed_up);
        this.uploadUnitText = mainContentView.findViewById(R.id.tv_upload_unit);
        this.downloadUnitText = mainContentView.findViewById(R.id.tv_download_unit);
        this.moduleRecyclerView = mainContentView.findViewById(R.id.plugin_manage_recyclerview);
        // initModuleGrid needs moduleRecyclerView, so it must come after that lookup.
        this.initModuleGrid();

        ringProgressBar = mainContentView.findViewById(R.id.optimizing_result_ring);
        speedTestButton = mainContentView.findViewById(R.id.btn_speed_test);
        netQualityText = mainContentView.findViewById(R.id.net_quality);
        optimizingLayout = mainContentView.findViewById(R.id.tv_optimizing);
        loadingLight = mainContentView.findViewById(R.id.iv_loading_light);

        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
        // The sine curve starts fast and slows toward the end of each turn.
        SineInterpolator sineInterpolator = new SineInterpolator();
        loadingAnimation.setInterpolator(sineInterpolator);

        // The light is padded on all sides by the ring's inset offset.
        int insetOffset = RingProgressBar.getInsetOffset(getContext());
        loadingLight.setPadding(insetOffset, insetOffset, insetOffset, insetOffset);
        this.gatewayMac = PreferenceUtils.getString("mac");
    }

    /**
     * openModule
     */
    protected void openModule(int pos) {
        // The index is saved first because the permission callback may run later, and
        // openPluginPage reads it then.
        selectedModuleIndex = pos;

        // Opening is handed to ModuleActionHelper with the online flag and the system info;
        // openPluginPage runs only when its permission callback reports granted.
        ModuleActionHelper.openModule((UIActivity) getActivity(), this.ontOnline, adapterItems.get(pos),
            this.presenter.getSystemInfo(), new PermissionHelper.SimpleCallback() {
                @Override
                public void onGranted() {
                    MyFamilyNetworkFragmentNew.this.openPluginPage();
                }
            });
    }

    /**
     * openPluginPage
     */
    protected void openPluginPage() {
        Intent intent;

        // unregister
        NetWorkChangeService.getInstance().unregisterNetworkReceiver();

        // The network receiver is unregistered before the plugin page starts.
        // FLAG_ACTIVITY_SINGLE_TOP reuses a plugin page that is already on top instead of stacking
        // another.
        intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getContext(), PluginWebViewActivity.class);
        // The entry address and name come from the adapter item at the saved index and are passed
        // as the "url" and "name" extras.
        intent.putExtra(URL, moduleAdapter.getItem(selectedModuleIndex).getApp().getEntry());
        intent.putExtra("name", moduleAdapter.getItem(selectedModuleIndex).getApp().getName());

        this.startActivityForResult(intent, REQUEST_CODE_OPEN_PLUGIN);
    }

    /**
     * queryOntLabels
     */
    protected void queryOntLabels() {
        String sourceObjectsJsonStr = PreferenceUtils.getString("SourceObjects");
        // Without stored source objects nothing is queried, not even the device counts.
        if (TextUtils.isEmpty(sourceObjectsJsonStr)) {
            return;
        }

        UserLabelFilter labelFilter = new UserLabelFilter();
        labelFilter.setSourceObjects(sourceObjectsJsonStr);
        // The window starts at midnight seven days back. Calendar is lenient by default, so on the
        // 3rd of a month, day 3 - 7 = -4 rolls back to a day near the end of the previous month.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(nowYear, nowMonth - 1, nowDay - 7, 0, 0, 0);

        labelFilter.setStartTime(calendar.getTimeInMillis());
        calendar.set(nowYear, nowMonth - 1, nowDay - 1, 23, 59, 59);
        // The end is the current moment, not the end of yesterday.
        labelFilter.setEndTime(System.currentTimeMillis());
        labelFilter.setPeriod(Period.WEEK);
        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabel();
        // The serial filter is set only when the gateway label has a non-empty description.
        if (gatewayLabelInfo != null && !TextUtils.isEmpty(gatewayLabelInfo.getDescription())) {
            labelFilter.setSerialNumber(gatewayLabelInfo.getDescription());
        }
        ServiceManager.getInsightService().queryUserLabelListFromNorthBound(new UserLabelQueryParam(labelFilter), new Callback<List<UserLabel>>() {
            @Override
            public void handle(List<UserLabel> list) {
                // Labels with an empty value read as the unknown string. Only "ont_type" labels
                // change the ONT and AP icons, and a later such label overrides an earlier one.
                if (list.size() > 0) {
                    String labelValue = null;
                    for (UserLabel label : list) {
                        if (TextUtils.isEmpty(label.getLabelValue())) {
                            labelValue = MyFamilyNetworkFragmentNew.this.getResources().getString(R.string.str_unknown);
                        }
                        else {
                            labelValue = label.getLabelValue();
                        }

                        if (StringUtils.equalsSafe("ont_type", label.getLabelName())) {
                            topHeadOverView.setOntImage(DeviceUtils.getDeviceIconRes(getActivity(), labelValue));
                            String deviceType = DeviceUtils.mapModelToSeries(labelValue);
                            topHeadOverView.setApImage(DeviceDisplayUtils.getIconResourceForType(getActivity(), deviceType));
                        }
                    }
                }
                // Device counts load after the labels on both success and failure, and
                // loadDeviceCounts finishes the refresh indicator.
                loadDeviceCounts();
            }

            @Override
            public void exception(ActionException e) {
                Logger.print(TAG, "query ont info failed from access");
                loadDeviceCounts();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the ONT manage page, request code 3, refreshes the system
        // info.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_START_ONT_MANAGE_PAGE) {
            presenter.querySystemInfo();
        }
    }

    @Override
    public void showHistory(List<HistoryEntity> items) {

    }

    protected void loadDeviceCounts() {
        GetDeviceDataParam param = new GetDeviceDataParam();
        // The start and end read the clock separately, so the window is one hour plus the few
        // milliseconds between the two reads.
        param.setStartTime(System.currentTimeMillis() - 60 * 60 * 1000);
        // The requested window is the past hour: 60 * 60 * 1000 = 3,600,000 ms.
        param.setEndTime(System.currentTimeMillis());
        param.setMac("");
        String userUuid = PreferenceUtils.getString("UserUuid");
        param.setUserUuid(userUuid);
        ServiceManager.getInsightService().getDeviceData(param, new Callback<List<DeviceData>>() {
            @Override
            public void handle(List<DeviceData> list) {
                refreshScrollView.finishRefresh();
                int apCount = 0;
                int staCount = 0;
                // Each record counts once, as an AP when DeviceUtils.isAp says so and as a station
                // otherwise; five records with two APs show 2 and 3.
                for (DeviceData data : list) {
                    if (DeviceUtils.isAp(data)) {
                        apCount++;
                    }
                    else {
                        staCount++;
                    }
                }

                topHeadOverView.setApNum(String.valueOf(apCount));
                topHeadOverView.setStaNum(String.valueOf(staCount));
                topHeadOverView.setOntStatus("");
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "getDeviceData exception:", ex);
                refreshScrollView.finishRefresh();
                // A failure shows the offline placeholders without the red offline label.
                showOntOffline(false, "");
            }
        });
    }

    @Override
    public void showLoading() {
        ((UIActivity) getActivity()).dismissLoadingOnUiThread();
    }

    public void restoreSearchText() {
        // The search box is refilled with the stored old server IP, and the search history is
        // reloaded.
        this.searchEditText.setText(BaseApplication.getInstance().getOldServerIp());
        searchPresenter.loadHistoryEntries();
    }

    @Override
    public void showModules(List<ModuleItem> moduleItemList) {
        if (moduleItemList != null) {
            // Modules are put in the order of the PluginModules name list before filtering.
            AppUtils.sortModulesByOrder(moduleItemList, PluginModules.getModuleNames());
            moduleItems = moduleItemList;
            adapterItems.clear();

            // The interference report module is not shown on this page
            for (ModuleItem moduleItem : moduleItems) {
                // The loop breaks right after the removal, which avoids a
                // ConcurrentModificationException from the for-each iterator and removes at most
                // one entry.
                if (moduleItem.getApp() != null) {
                    String moduleName = moduleItem.getApp().getName();
                    if ("wifidisturbReport".equals(moduleName)) {
                        moduleItems.remove(moduleItem);
                        break;
                    }
                }
            }

            // moduleItems is the same list object the presenter delivered, so the removal above
            // also changes that list.
            adapterItems.addAll(moduleItems);
            Activity activity = getActivity();
            // The redraw is posted to the UI thread only while the fragment is attached; a
            // detached fragment keeps the new items without redrawing.
            if (activity != null) {
                activity.runOnUiThread(() -> refreshModuleGrid());
            }
        }
    }

    public void resetHeadState() {
        // Puts every head value back to its placeholder: Kbps speeds, hidden status bar, reset
        // overview, a detecting label and ring 1. It also refills the search box.
        downSpeedText.setText(UNKNOWN_INFO);
        upSpeedText.setText(UNKNOWN_INFO);
        uploadUnitText.setText(R.string.uint_Kbps);
        downloadUnitText.setText(R.string.uint_Kbps);
        devStatusLayout.setVisibility(View.GONE);
        topHeadOverView.reset();
        netQualityText.setText(R.string.during_detect);
        ringProgressBar.setTargetProgress(NET_QUALITY_INIT);
        restoreSearchText();
    }

    @Override
    public void showTraffic(GatewayTraffic currentTraffic) {
        // Speeds are written only when the traffic is non-null and a context is attached, but the
        // next poll is armed in every case.
        if (null != currentTraffic && null != getContext()) {
            // The number and the unit are derived separately from the same speed value.
            downSpeedText.setText(DeviceUtils.formatSize(currentTraffic.getDownSpeed()));
            upSpeedText.setText(DeviceUtils.formatSize(currentTraffic.getUpSpeed()));
            downloadUnitText.setText(NetworkUtils.getSpeedUnit(getContext(), currentTraffic.getDownSpeed()));
            uploadUnitText.setText(NetworkUtils.getSpeedUnit(getContext(), currentTraffic.getUpSpeed()));
        }
        // Pending polls are removed first, so each call leaves exactly one poll queued 10 s ahead.
        uiHandler.removeMessages(UPDATE_TRAFFIC);
        scheduleTrafficPoll();
    }

    protected void showOntOffline(boolean showLabel, String spec) {
        // spec chooses both icons; the failure paths pass an empty spec.
        this.topHeadOverView.setOntImage(DeviceUtils.getDeviceIconRes(getContext(), spec));
        updateApImage(spec);
        this.topHeadOverView.setApNum(CONST_CODE_PING2);
        this.topHeadOverView.setStaNum(CONST_CODE_PING3);
        this.netQualityText.setText(CONST_CODE_PING3);
        this.upSpeedText.setText(CONST_CODE_PING3);
        this.downSpeedText.setText(CONST_CODE_PING3);
        this.ringProgressBar.setTargetProgress(NET_QUALITY_INIT);
        // true shows the red offline label. false shows "--"; the network-error paths and the
        // device-count failure pass false.
        if (showLabel) {
            this.topHeadOverView.setOntStatus(String.format(Locale.ENGLISH,
                    HTML_OFFLINE_STATUS_FORMAT,
                    BaseApplication.getInstance().getString(R.string.offline)));
        }
        else {
            this.topHeadOverView.setOntStatus(CONST_CODE_PING);
        }
    }

    @Override
    public void showError(String errorCode) {
        // "-2" and "-3" show placeholders and hide the warning bar, leaving the online flag as it
        // was. Other codes mark the ONT offline, show the red label and, when not logged in, show
        // the warning bar.
        if (HOLD_ON_REMOTE_ERROR.equals(errorCode) || HOLD_ON_LOCAL_EEROR.equals(errorCode)) {
            resetSpeedText(true);
            showOntOffline(false, "");
            hideStatusLayout();
        }
        else {
            resetSpeedText(true);
            if (!AppUtils.isLoggedIn()) {
                showOfflineState(R.string.ont_offline_desc);
            }
            showOntOffline(true, "");
            ontOnline = false;
            BaseApplication.getInstance().setAppInForeground(false);
        }
    }

    @Override
    public void onResult(HomeSearchContract.SearchListener listener) {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated with the container but not attached to it, as onCreateView expects.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_network_manage_list_app2, container, false);

        // Views are bound before listeners and presenters, which both use them.
        bindViews(rootView, inflater);

        startPluginUpgradeCheck();

        bindListeners();

        initModuleGrid();

        initPresenters();
        return rootView;
    }

    @Override
    public void showSearchResult(SearchResultItem item) {
        // The item's value, type name and display text are passed on as the key, English name and
        // description.
        String key = item.getValue();
        String englishName = item.getType().getName();
        String desc = item.getDisplayText();

        // Results described as "EMS" skip the local-token check and open directly.
        if ("EMS".equals(desc)) {
            resetHeadState();
            ((HomeActivity) getActivity()).showCommonFragmentWithMessage(key, englishName, desc);
        }
        else {
            openSearchTarget(key, englishName, desc);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both recurring messages are removed, so neither the tick nor the traffic poll fires
        // after the fragment is destroyed.
        uiHandler.removeMessages(REFRESH_NET_QUALITY);
        uiHandler.removeMessages(UPDATE_TRAFFIC);
    }

    @Override
    public void showNoResult() {
        ((UIActivity) getActivity()).showLoadingOnUiThread();
    }

    @Override
    public void showDevices(List<GatewayDevice> list, boolean isFuzzySearch) {

    }

    @Override
    public void onClick(View v) {
        // Each icon opens the token-based page when a current token exists, the access page when
        // only the SDK is initialized, and a search-first toast otherwise.
        switch (v.getId()) {

            case R.id.img_ont:
                if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentToken())) {
                    OntManageActivity.start(getContext());
                }
                else if (BaseApplication.getInstance().isSdkInitialized()) {
                    Intent intent = new Intent(getContext(), AccessOntManageActivity.class);
                    startActivity(intent);
                }
                else {
                    ToastUtils.showToast(getContext(), getString(R.string.please_searchgateway_first));
                }
                break;
            case R.id.img_ap:
                if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentToken())) {
                    ApListActivity.start(getContext());
                }
                else if (BaseApplication.getInstance().isSdkInitialized()) {
                    Intent intent = new Intent(getContext(), AccessApListActivity.class);
                    startActivity(intent);
                }
                else {
                    ToastUtils.showToast(getContext(), getString(R.string.please_searchgateway_first));
                }
                break;
            case R.id.img_sta:
                if (!TextUtils.isEmpty(BaseApplication.getInstance().getCurrentToken())) {
                    ConnectedDevActivity.launch(getContext());
                }
                else if (BaseApplication.getInstance().isSdkInitialized()) {
                    Intent intent = new Intent(getContext(), AccessDeviceActivity.class);
                    startActivity(intent);
                }
                else {
                    ToastUtils.showToast(getContext(), getString(R.string.please_searchgateway_first));
                }

            default:
                break;
        }
    }

    @Override
    public void showOntInfo(OntInfo ontInfo) {

        // The quality query runs before networkConnected is set to true, so the first call passes
        // the earlier value.
        refreshScrollView.finishRefresh();
        presenter.queryNetWorkQuality(networkConnected);
        networkConnected = true;
        // A null info is treated as offline: both timers stop, the red label shows and the
        // foreground flag is cleared. The overview is not updated.
        if (ontInfo == null) {
            resetSpeedText(true);
            if (!AppUtils.isLoggedIn()) {
                showOfflineState(R.string.ont_offline_desc);
            }
            uiHandler.removeMessages(REFRESH_NET_QUALITY);
            uiHandler.removeMessages(UPDATE_TRAFFIC);
            showOntOffline(true, "");
            ontOnline = false;
            BaseApplication.getInstance().setAppInForeground(false);
        }
        else {
            // A user count of -2 shows placeholders with icons for the ONT IP and returns before
            // the overview update.
            if (ontInfo.getUserCount() == -2) {
                resetSpeedText(true);
                showOntOffline(false, ontInfo.getIp());
                hideStatusLayout();
                return;
            }
            else if (BaseApplication.getInstance().isLocalLogin() && DeviceUtils
                .isFailed(ontInfo.getSerialNumber())) {
                // A local login whose serial check fails stops both timers and marks the ONT
                // offline, but still reaches the overview update below.
                uiHandler.removeMessages(REFRESH_NET_QUALITY);
                uiHandler.removeMessages(UPDATE_TRAFFIC);
                ontOnline = false;
                BaseApplication.getInstance().setAppInForeground(false);
                resetSpeedText(false);
            }
            else {
                // Remote sessions whose location reads "Pending" show the unconfigured warning.
                if (!BaseApplication.getInstance().isLocalLogin()) {
                    String connectStatus = ontInfo.getLocation();
                    if (TextUtils.equals(connectStatus, "Pending")) {
                        showOfflineState(R.string.ont_unconfigured);
                    }
                }
                resetSpeedText(false);
                if (BaseApplication.getInstance().isLocalLogin() && !DeviceUtils
                    .isFailed(ontInfo.getSerialNumber())) {
                    // The failed local case took the branch above, so here a local login always
                    // resets quality and a remote login hides the status bar.
                    resetNetQuality();
                }
                else {
                    hideStatusLayout();
                }
                // Any old tick is removed before a new one starts, with arg1 seeded from the
                // info's timestamp cast to int.
                uiHandler.removeMessages(REFRESH_NET_QUALITY);
                scheduleTick((int) ontInfo.getTimeStamp());
                // The gateway context takes the ONT name as its id before refreshing system info.
                GatewayContext.getInstance().setGatewayId(ontInfo.getName());
                GatewayContext.getInstance().refreshSystemInfo(new CallbackTypes.EmptyCallback<>());
                ontOnline = true;
                BaseApplication.getInstance().setAppInForeground(true);
            }

            // Reached from the failed-serial branch and the online branch; both fill the overview
            // from the info.
            updateOntOverview(ontInfo);
        }
    }

    @Override
    public void showEmptyState() {
        // The AP dot shows when the stats service returns a non-empty list.
        NetQualityStatsService.getInstance().getOkcList(list -> updateApDot(list));
    }

    @Override
    public void showWifiQuality(WiFiQuality wiFiQuality) {
        // While the ONT is not online, the placeholder shows whatever the quality is. DISCONNECTED
        // shows its text with ring 1. GOOD, MEDIUM and anything else map to 100, 66 and 25 and
        // return early.
        if (ontOnline) {
            if (wiFiQuality != WiFiQuality.DISCONNECTED) {
                if (wiFiQuality == WiFiQuality.GOOD) {
                    netQualityText.setText(R.string.network_excellent);
                    ringProgressBar.setTargetProgress(RESET_SIGNAL_PROGRESS);
                }
                else if (wiFiQuality == WiFiQuality.MEDIUM) {
                    netQualityText.setText(R.string.powerlevel_Mid);
                    ringProgressBar.setTargetProgress(NET_QUALITY_MOST);
                }
                else {
                    netQualityText.setText(R.string.powerlevel_low);
                    ringProgressBar.setTargetProgress(NET_QUALITY_LOW);
                }
                return;
            }
            else {
                netQualityText.setText(R.string.powerlevel_disconnected);
            }
        }
        else {
            netQualityText.setText(UNKNOWN_INFO);
        }
        ringProgressBar.setTargetProgress(NET_QUALITY_INIT);
    }

    protected void hideStatusLayout() {
        this.devStatusLayout.setVisibility(View.GONE);
    }

    @Override
    public void showUnavailable() {
        refreshScrollView.finishRefresh();
        // Puts the remoteToken field back into the application as the remote token.
        BaseApplication.getInstance().setRemoteToken(remoteToken);
    }

    @Override
    public void onNewVersionFound(final String currentVersion, final LatestAppVersionInfo latestAppVersionInfo) {
        // Cancel does nothing, and no path from this dialog logs out.
        DialogHelper.showNewVersionDialog(getContext(), currentVersion, latestAppVersionInfo, new CommonDialog.ConfirmCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                // Google Play links are opened in the store
                if (latestAppVersionInfo.getAppVersionUrl().contains(GP_TAG_URL)) {
                    openGooglePlay(getActivity(), latestAppVersionInfo.getAppVersionUrl());
                }
                else {
                    // The mobile-data check is repeated inside checkMobileNetworkAndDownload,
                    // which starts the download itself when it is allowed; invalidToken false
                    // means declining never logs out.
                    if (NetworkUtils.isMobileConnected(getContext())
                        && !PreferenceUtils.getFileBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
                        checkMobileNetworkAndDownload(latestAppVersionInfo.getAppVersionUrl(), false);
                    }
                    else {
                        startUpdateService(latestAppVersionInfo.getAppVersionUrl(), false);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handed to the PermissionHelper singleton together with the host activity.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, getActivity());
    }

    protected void bindListeners() {
        this.topLeftIcon.setOnClickListener(v -> onTopLeftClick(v));
        this.searchIcon.setOnClickListener(v -> onSearchIconClick(v));
        // The keyboard shows a search key, and setRawInputType sets plain text input without
        // replacing the field's key listener.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Editor actions, and pasted text through the callback below, both end in performSearch.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
        // A paste from the context menu starts a search
        searchEditText.setTextContextMenuItemCallBack(new CallbackTypes.EmptyCallback<String>() {
            @Override
            public void handle(String event) {
                Logger.print(TAG, "listener paste event");
                performSearch();
            }
        });

        // Clicks on the overview go to onClick, which dispatches on the clicked view's id.
        topHeadOverView.setOnClickListener(this);
        loginText.setOnClickListener(v -> onLoginTextClick(v));
        speedTestButton.setOnClickListener(v -> onChannelOptimizeClick(v));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The force-update check runs only when the auto-refresh flag is set and the
        // forcible-upgrade preference is true; clearing the flag right after makes it run once per
        // set.
        boolean isUpgradeRequired = PreferenceUtils
            .getBoolean("supportAppForcibleUpgrade");
        if (BaseApplication.getInstance().isAutoRefresh() && isUpgradeRequired) {
            checkForceUpdate();
            BaseApplication.getInstance().setAutoRefresh(false);
        }

        // The empty-state check runs when the SDK is not connected or the token is not "EMS", and
        // only if a gateway MAC is stored.
        if (!BaseApplication.getInstance().isSdkConnected() || !"EMS".equals(BaseApplication.getInstance().getToken())) {
            String macStr = PreferenceUtils.getString("mac");
            if (!TextUtils.isEmpty(macStr)) {
                showEmptyState();
            }
        }
    }

    /**
     * Rotation curve: the output is sin(input * pi / 2), so 0 maps to 0, 0.5 to about 0.707 and 1
     * to 1, a fast start that eases out.
     */
    private static class SineInterpolator extends BaseInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float input) {
            return (float) Math.sin(input / 2.0F * 3.141592653589793D);
        }
    }
}
