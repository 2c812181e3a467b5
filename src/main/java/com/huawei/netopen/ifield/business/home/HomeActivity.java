/*
 * Runs the main screen, where a bottom RadioGroup tab bar swaps fragments inside the single
 * fr_fragment container by showing one and hiding the rest. On creation the device-search and
 * family-network fragments are both added, and a blank or present gateway MAC decides which one is
 * visible; the knowledge, tools and "my" fragments are created only when their tab is first
 * selected. The remote app-list query and SDK error notifications post messages to a
 * MessageHandler, and handleMessage dispatches them to the upgrade prompt or token-invalid
 * handling. Back-key behaviour, the password-expiry tip read from launch extras and a two-day
 * throttle on the upgrade prompt are also handled here.
 */
package com.huawei.netopen.ifield.business.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.frament.KnowledgeFragment;
import com.huawei.netopen.ifield.business.home.frament.MainCommonFragment;
import com.huawei.netopen.ifield.business.home.frament.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.ifield.business.home.frament.MyFragment;
import com.huawei.netopen.ifield.business.home.frament.SearchOntFragment;
import com.huawei.netopen.ifield.business.home.frament.ToolsFragment;
import com.huawei.netopen.ifield.business.setting.ModifyPwActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.netopen.ifield.common.utils.CloudFeatureSync;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.login.gesturelogin.GesturePsdInputActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.main.InvalidDialogActivity;
import com.huawei.netopen.ifield.main.PluginUpgradeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.message.pojo.NotificationMessage;

import java.util.List;

import unnamed.AccountConfig;
import unnamed.AppFunctionUsageUtil;
import unnamed.Logger;
import unnamed.MessageHandler;
import unnamed.ServiceManager;
import unnamed.StatusBarUtils;

/**
 * 首页
 */
public class HomeActivity extends UIActivity implements MessageHandler.MessageListener {
    /**
     * Launch-intent flag; when true, handleExpiredTip shows the password-expired dialog during
     * initData.
     */
    public static final String EXTRA_SHOW_EXPIRED_TIP = "INTENT_SHOW_EXPIRED_TIP";

    /**
     * Extra whose string value is formatted into the expiry tip text.
     */
    public static final String EXTRA_EXPIRED_DAYS = "INTENT_EXPIRED_DAYS";

    /**
     * Extra that selects the gesture-password tip text and makes confirm open the gesture input
     * screen instead of the password change screen.
     */
    public static final String EXTRA_GESTURE_LOGIN = "INTENT_GESTURE_LOGIN";

    private static final String TAG7 = HomeActivity.class.getName();

    /**
     * 首页UI
     */
    private MyFamilyNetworkFragmentNew myFamilyNetworkFragment;

    /**
     * 查找设备页面
     */
    private SearchOntFragment searchOntFragment;

    /**
     * 工具页面
     */
    private ToolsFragment toolsFragment;

    /**
     * 知识页面
     */
    private KnowledgeFragment knowledgeFragment;

    /**
     * 我的页面
     */
    private MyFragment myFragment;

    /**
     * Obtained in initFragments; every later tab switch begins its transaction from it.
     */
    private FragmentManager fragmentManager;

    /**
     * Only initFragments and showFamilyNetworkFragment use this field; the other switch methods
     * build local transactions.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Receives MSG_ERROR_MESSAGE and MSG_CHECK_UPGRADE posts, and this activity is its listener
     * through handleMessage.
     */
    private MessageHandler<MessageHandler.MessageListener> handler;

    /**
     * 底部选项卡
     */
    private RadioGroup tabRadioGroup;

    // 为true时状态栏使用白色背景，否则使用灰色背景
    private boolean isSearchOntShown;

    private static final int MSG_RESERVED = 3;

    /**
     * Message type for SDK error notifications; msg.obj carries the NotificationMessage.
     */
    private static final int MSG_ERROR_MESSAGE = 3;

    /**
     * Sent at most once per app-list result, when any app is uninstalled or needs an upgrade.
     */
    private static final int MSG_CHECK_UPGRADE = 5;

    /**
     * Set in onDestroy and after launching InvalidDialogActivity, so the token-invalid screen
     * starts once per instance and never after destruction.
     */
    private boolean destroyed;

    /**
     * Static, so the double-back window is measured from the last toast even across activity
     * instances.
     */
    private static long lastBackPressTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Order matters: tabRadioGroup must exist before setStatusBarColor and setupTabListener use
     * it, and the handler must exist before registerErrorHandler and queryAppListIfRemoteLogin can
     * post to it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        initTabViews();

        handler = new MessageHandler<>(this);
        // Tints the tab bar and navigation bar white and sets isSearchOntShown, which steers the
        // setStatusBar override.
        setStatusBarColor(R.color.white);

        CloudFeatureSync.fetchCloudFeatures(null);

        initFragments();
        setupTabListener();
        registerErrorHandler();
        queryAppListIfRemoteLogin();
        handleExpiredTip();

        AppFunctionUsageUtil.reportUsedFunctions();
    }

    /**
     * Ignores the requested colour and picks white while the search page is flagged as shown, gray
     * otherwise.
     */
    @Override
    protected void setStatusBar(int statusbarColor, boolean isTopVettable, boolean needChangeIconColor) {
        int currentColor = isSearchOntShown ? R.color.bg_white : R.color.activity_gray_bg_v3;
        super.setStatusBar(currentColor, isTopVettable, needChangeIconColor);
    }

    /**
     * 双击返回函数
     */
    public void exitOnDoubleBack() {
        long time = System.currentTimeMillis();
        if (time - lastBackPressTime > 2000) {
            setLastBackPressTime(System.currentTimeMillis());
            ToastUtils.showToast(this, getString(R.string.exit_tip));
            return;
        }

        // Moves the whole task to the background instead of finishing, so the activity stays
        // alive.
        moveTaskToBack(true);
    }

    /**
     * Dereferences the fragment without a check, so it must not be called before initFragments.
     */
    public void refreshFamilyNetworkData() {
        myFamilyNetworkFragment.refreshData();
    }

    private void initTabViews() {
        tabRadioGroup = findViewById(R.id.rg_tab);
        View knowledgeView = findViewById(R.id.rb_knowledge);
        knowledgeView.setVisibility(View.VISIBLE);
    }

    /**
     * When the language setting follows the system, onNewIntent is reused with an empty intent
     * only to trigger restoreFragmentState.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ("system".equals(AccountConfig.getString("LanguageType"))) {
            // 跟踪系统语言
            onNewIntent(new Intent());
        }
    }

    /**
     * Besides marking the instance destroyed, it clears the local login flag, unregisters the
     * network receiver and clears the function-usage cache.
     */
    @Override
    protected void onDestroy() {
        Logger.debug(TAG7, "onDestroy");
        super.onDestroy();
        destroyed = true;

        ServiceManager.getInstance().getAccountService().setLocalLoginStatus(false);

        NetWorkChangeService.getInstance().unregisterNetworkReceiver();

        AppFunctionUsageUtil.clearCache();
    }

    /**
     * The back key is always consumed: a visible knowledge page steps back through its web
     * history, and any other page goes through the double-back exit. Other keys reach super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果是tab2的知识页面，返回事件由页面处理
            if (null != knowledgeFragment && knowledgeFragment.isVisible()) {
                knowledgeFragment.goBackInWebPage();

                return true;
            } else {
                exitOnDoubleBack();

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads from the launch intent; if the days extra is absent, null is passed into the tip
     * formatting.
     */
    private void handleExpiredTip() {
        if (getIntent().getBooleanExtra(EXTRA_SHOW_EXPIRED_TIP, false)) {
            showPasswordExpiredDialog(this, getIntent().getStringExtra(EXTRA_EXPIRED_DAYS),
                getIntent().getBooleanExtra(EXTRA_GESTURE_LOGIN, false));
        }
    }

    /**
     * The new intent is not stored with setIntent; only the fragment visibility is re-synced.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        restoreFragmentState();
    }

    /**
     * Both fragments go into the same container in one transaction and only one is shown. A blank
     * gateway MAC shows the search page and sets isSearchOntShown, while a known MAC shows the
     * family page. The family slot receives a MainCommonFragment here, which
     * showCommonFragmentWithMessage later casts.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        myFamilyNetworkFragment =
            null == myFamilyNetworkFragment ? new MainCommonFragment() : myFamilyNetworkFragment;
        fragmentTransaction.add(R.id.fr_fragment, myFamilyNetworkFragment);
        searchOntFragment = null == searchOntFragment ? new SearchOntFragment() : searchOntFragment;
        fragmentTransaction.add(R.id.fr_fragment, searchOntFragment);
        if (StringUtils.isBlank(BaseApplication.getInstance().getGatewayMac())) {
            // 默认展示
            fragmentTransaction.show(searchOntFragment);
            hideFragment(fragmentTransaction, myFamilyNetworkFragment);
            isSearchOntShown = true;
        } else {
            fragmentTransaction.show(myFamilyNetworkFragment);
            hideFragment(fragmentTransaction, searchOntFragment);
            isSearchOntShown = false;
        }
        fragmentTransaction.commit();
    }

    /**
     * Forwards every permission result to the family-network fragment, which is dereferenced
     * without a null check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyFamilyNetworkFragmentNew fragment = myFamilyNetworkFragment;
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressLint("NonConstantResourceId")
    private void setupTabListener() {
        tabRadioGroup.setOnCheckedChangeListener(
            (RadioGroup group, int checkedId) -> this.onTabSelected(group, checkedId));
    }

    /**
     * Example: on mobile data with mobile download not allowed, or off mobile with Wi-Fi download
     * not allowed, the prompt is shown; in every other combination the upgrade activity starts
     * directly.
     */
    private void handleUpgradeCheck() {
        // 根据网络类型和设置是否可以允许升级，给出升级提示
        if ((NetworkUtils.isMobileConnected(this)
                && !AccountConfig.getBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD"))
            || (!NetworkUtils.isMobileConnected(this)
                && !AccountConfig.getBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD"))) {
            showUpgradeDialog();
        } else {
            startPluginUpgrade();
        }
    }

    /**
     * Runs the query on a new background thread and only for remote login. showHomeFragment
     * repeats it on every home tab selection.
     */
    private void queryAppListIfRemoteLogin() {
        if (BaseApplication.getInstance().getLoginType() == LoginType.REMOTE_LOGIN) {
            new Thread(() -> queryAppList()).start();
        }
    }

    /**
     * The null check keeps this safe to call before any family fragment exists.
     */
    public void reloadFamilyNetworkView() {
        MyFamilyNetworkFragmentNew familyFragment = myFamilyNetworkFragment;

        if (null != familyFragment) {
            familyFragment.resetHeadState();
        }
    }

    /**
     * On success the plugin list is refreshed first, then the loop posts a single
     * MSG_CHECK_UPGRADE for the first app that is uninstalled or needs an upgrade. An empty list
     * posts nothing, and exceptions are ignored.
     */
    private void queryAppList() {
        ServiceManager.getInsightService().queryAllAppList(new Callback<List<AppInfo>>() {
            @Override
            public void handle(List<AppInfo> appList) {
                ServiceManager.getInstance().getPluginService().refreshPluginList();
                // 首先判断是否有升级
                for (AppInfo appInfo : appList) {
                    if (!appInfo.isInstallStatus() || appInfo.isNeedUpgrade()) {
                        Message message = Message.obtain();
                        message.what = MSG_CHECK_UPGRADE;
                        handler.sendMessage(message);
                        break;
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
            }
        });
    }

    private void startPluginUpgrade() {
        startActivity(new Intent(this, PluginUpgradeActivity.class));
    }

    /**
     * @param menuId 底部菜单R.id
     */
    private void onTabSelected(RadioGroup group, int menuId) {
        // Gray is the default for every tab; showHomeFragment may override it with white.
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.activity_gray_bg_v3), true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (menuId) {
            case R.id.rb_home:
                // 首页
                showHomeFragment(transaction);

                break;
            case R.id.rb_knowledge:
                // 知识
                KnowledgeFragment knowledge = knowledgeFragment;
                // On first selection the fragment is created and added in this same transaction;
                // on later selections it only refreshes its plugin state.
                if (null == knowledge) {
                    knowledge = new KnowledgeFragment();
                    knowledgeFragment = knowledge;
                    transaction.add(R.id.fr_fragment, knowledge);
                } else {
                    knowledgeFragment.refreshPluginState();
                }
                showOnlyFragment(transaction, knowledge);
                break;
            case R.id.rb_tools:
                // 工具
                ToolsFragment tools = toolsFragment;
                // Same lazy pattern; an existing tools fragment gets updateModules instead.
                if (null == tools) {
                    tools = new ToolsFragment();
                    toolsFragment = tools;
                    transaction.add(R.id.fr_fragment, tools);
                } else {
                    toolsFragment.updateModules();
                }
                showOnlyFragment(transaction, tools);
                break;
            case R.id.rb_my:
                // 我的
                MyFragment my = myFragment;
                // Created lazily like the other tabs, but an existing instance is shown without
                // any refresh.
                if (null == my) {
                    my = new MyFragment();
                    myFragment = my;
                    transaction.add(R.id.fr_fragment, my);
                }
                showOnlyFragment(transaction, my);
                break;
            // An unknown id still commits, with an empty transaction.
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Chooses the page by isGatewayBound, whereas initFragments and restoreFragmentState decide by
     * whether the gateway MAC is blank.
     */
    private void showHomeFragment(FragmentTransaction fragmentTransaction) {
        if (BaseApplication.getInstance().isGatewayBound()) {
            // 显示家庭组网，主页的状态栏
            StatusBarUtils.setStatusBarColor(this, getColor(R.color.activity_gray_bg_v3), true);
            if (null != myFamilyNetworkFragment) {
                MyFamilyNetworkFragmentNew fragment = myFamilyNetworkFragment;
                fragment.refreshData();
                showOnlyFragment(fragmentTransaction, myFamilyNetworkFragment);
            } else {
                // When no family fragment exists yet, a new one is added to the container rather
                // than passed through showOnlyFragment.
                MyFamilyNetworkFragmentNew networkFragment = new MyFamilyNetworkFragmentNew();
                myFamilyNetworkFragment = networkFragment;
                fragmentTransaction.add(R.id.fr_fragment, networkFragment);
            }
        } else {
            StatusBarUtils.setStatusBarColor(this, getColor(R.color.bg_white), true);
            // 显示找光猫页面
            if (null != searchOntFragment) {
                showOnlyFragment(fragmentTransaction, searchOntFragment);
            } else {
                searchOntFragment = new SearchOntFragment();
                fragmentTransaction.add(R.id.fr_fragment, searchOntFragment);
            }
        }
        // Re-queries the app list on every home selection, but only for remote login.
        queryAppListIfRemoteLogin();
    }

    /**
     * Compares class names, not instances, so every non-null slot whose class equals the target's
     * is shown and all others are hidden. Example: passing the MainCommonFragment from
     * initFragments shows it and hides the search, tools, knowledge and "my" fragments that exist.
     */
    private void showOnlyFragment(FragmentTransaction transaction, Fragment fragment) {
        Fragment[] fragments = {searchOntFragment, myFamilyNetworkFragment, toolsFragment,
                knowledgeFragment, myFragment};
        for (Fragment current : fragments) {
            if (null != current && current.getClass()
                .getName()
                .equals(fragment.getClass().getName())) {
                transaction.show(current);
            } else {
                hideFragment(transaction, current);
            }
        }
    }

    /**
     * The null guard covers tabs that have not been created yet.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (null != fragment) {
            transaction.hide(fragment);
        }
    }

    // 恢复fragment状态，保证页面元素一致
    private void restoreFragmentState() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment;
        if (StringUtils.isBlank(BaseApplication.getInstance().getGatewayMac())) {
            fragment = searchOntFragment;
            showOnlyFragment(transaction, fragment);
        } else if (null == myFamilyNetworkFragment) {
            transaction.add(R.id.fr_fragment, myFamilyNetworkFragment = new MyFamilyNetworkFragmentNew());
            hideFragment(transaction, searchOntFragment);
        } else {
            showOnlyFragment(transaction, myFamilyNetworkFragment);
        }

        transaction.commit();
    }

    private void registerErrorHandler() {
        ServiceManager.getInstance().registerErrorMessageHandle((NotificationMessage notification) -> {
            handleErrorMessage(notification);
        });
    }

    /**
     * Logs the error code and message, then hands the notification to the handler as
     * MSG_ERROR_MESSAGE.
     */
    private void handleErrorMessage(NotificationMessage notification) {
        Logger.info(TAG7,
            "registerErrorMessageHandle handleMessage: %s --- %s",
            notification.getErrorCode(),
            notification.getErrorMessage());
        Message msg = new Message();
        msg.obj = notification;
        msg.what = MSG_ERROR_MESSAGE;
        handler.sendMessage(msg);
    }

    /**
     * Despite its name, it colours the tab bar and navigation bar, not the status bar, and always
     * sets isSearchOntShown to true.
     */
    private void setStatusBarColor(int colorId) {

        isSearchOntShown = true;
        tabRadioGroup.setBackgroundColor(getResources().getColor(colorId, null));
        getWindow().setNavigationBarColor(getResources().getColor(colorId, null));
    }

    private static void setLastBackPressTime(long l) {
        lastBackPressTime = l;
    }

    /**
     * Dispatches on msg.what; unknown types are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ERROR_MESSAGE:
                handleTokenInvalid((NotificationMessage)msg.obj);
                break;
            case MSG_CHECK_UPGRADE:
                handleUpgradeCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Reacts only to error code "403" or the token-invalid code; all other errors end here with no
     * action.
     */
    private void handleTokenInvalid(NotificationMessage notification) {
        if ("403".equals(notification.getErrorCode())
            || "HomeGatewayService.token.invalid".equals(notification.getErrorCode())) {
            // token失效，弹出
            if (!destroyed) {
                Intent intent = new Intent(this, InvalidDialogActivity.class);
                startActivity(intent);
                destroyed = true;
            }
        }
    }

    /**
     * The resource is chosen by login type and formatted with expiredDay. Confirm opens the
     * gesture input or the password change screen with CLEAR_TOP and the password_expired extra
     * set.
     */
    private void showPasswordExpiredDialog(Activity activity, String expiredDay,
        boolean isFromGestureLogin) {
        int resId = isFromGestureLogin ? R.string.gesture_password_expired_need_change_tip
            : R.string.pw_expired_need_change_tip;
        String tipText = activity.getString(resId, expiredDay);

        DialogHelper.showConfirmDialog(activity,
            activity.getString(R.string.coziest_tip),
            tipText,
            new CommonDialog.ConfirmCallback() {
                @Override
                public void confirm() {
                    // 跳转到手势登录或者修改密码页面
                    Intent intent = new Intent(activity,
                        isFromGestureLogin ? GesturePsdInputActivity.class
                            : ModifyPwActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("password_expired", true);
                    activity.startActivity(intent);
                }
            });
    }

    /**
     * Throttles the prompt to once per 2 days (2*24*60*60*1000 = 172,800,000 ms). Example: after a
     * prompt at time T, a check at T+1 day returns, while a check at T+3 days shows it again.
     */
    private void showUpgradeDialog() {
        if (AccountConfig.getBoolean("hasUpdateDialogShow")) {
            long currentTime = System.currentTimeMillis();
            long lastUpdateTime = AccountConfig.getLong("lastUpdateDialogShowTime");
            if (currentTime - lastUpdateTime < 2 * 24 * 60 * 60 * 1000) {
                // 上次弹窗显示小于2天前，不再提示
                return;
            }
        }

        // The timestamp is saved before the user answers, so dismissing or skipping still starts
        // the two-day quiet period.
        AccountConfig.putLong("lastUpdateDialogShowTime", System.currentTimeMillis());
        AccountConfig.putBoolean("hasUpdateDialogShow", true);

        showConfirmDialog(this,
            getString(R.string.upgrade_tip),
            getString(R.string.version_update_tip),
            new CommonDialog.ChoiceCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSelect(int which) {
                    // Index 0 ("just once") only starts the upgrade; index 1 ("always allow") also
                    // stores both download flags in the "common" group; index 2 ("skip") does
                    // nothing.
                    if (which == 0) {
                        // 1.单次允许
                        startPluginUpgrade();
                    } else if (which == 1) {
                        // 2.始终允许
                        startPluginUpgrade();
                        AccountConfig.putBooleanInGroup("common",
                            "ALLOW_MOBILE_NETWORK_DOWNLOAD",
                            true);
                        AccountConfig.putBooleanInGroup("common",
                            "ALLOW_WIFI_NETWORK_DOWNLOAD",
                            true);
                    }
                }
            });
    }

    /**
     * The option order fixes the indexes 0 to 2 that onSelect receives. The NetworkSettings fields
     * carry the title, hint, confirm text and cancel text into CommonDialog.
     */
    public static void showConfirmDialog(Context context, String titleText, String hintText,
        CommonDialog.ChoiceCallback choiceCallback) {
        CharSequence[] charSequences = new CharSequence[3];
        charSequences[0] = context.getString(R.string.just_once);
        charSequences[1] = context.getString(R.string.always_allow);
        charSequences[2] = context.getString(R.string.skip);

        NetworkSettings settings = new NetworkSettings();
        settings.setLabel(titleText);
        settings.setAddress(hintText);
        settings.setMask(context.getString(R.string.confirm));
        settings.setGateway(context.getString(R.string.cancel));

        CommonDialog.showSingleChoiceDialog(context, settings, charSequences, choiceCallback);
    }

    /**
     * 切换到查找光猫页面
     */
    public void showSearchOntFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 设置状态栏背景色
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.bg_white), true);
        showOnlyFragment(transaction, searchOntFragment);
        transaction.commit();
        searchOntFragment.refreshHistory();
    }

    /**
     * 切换到common页面
     */
    public void showCommonFragmentWithMessage(String state, String onuStatus, String tip) {
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.activity_gray_bg_v3), true);
        BaseApplication.getInstance().setInitCompleted(Boolean.TRUE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null == myFamilyNetworkFragment) {
            myFamilyNetworkFragment = new MainCommonFragment();
        }
        showOnlyFragment(transaction, myFamilyNetworkFragment);

        transaction.commit();

        MainCommonFragment fragment = (MainCommonFragment)myFamilyNetworkFragment;
        fragment.updateHomeState(state, onuStatus, tip);

    }

    /**
     * 切换到 正常首页
     */
    public void showFamilyNetworkFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        // 设置状态栏背景色
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.activity_gray_bg_v3), true);
        if (null != myFamilyNetworkFragment) {
            showOnlyFragment(fragmentTransaction, myFamilyNetworkFragment);
        }
        fragmentTransaction.commit();
    }
}
