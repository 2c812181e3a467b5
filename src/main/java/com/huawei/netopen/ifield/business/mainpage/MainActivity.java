/*
 * Hosts the home screen as a single fragment in a container. It rebuilds that fragment when a new
 * intent arrives, or when the configuration changes while the app language follows the system.
 * initFragments makes a fresh MainCommonFragment and switchFragment shows it, tracking the shown
 * fragment in currentFragment, which onNewIntent relies on. Permission results go to that same
 * fragment through familyFragment.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.frament.MainCommonFragment;
import com.huawei.netopen.ifield.business.home.frament.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.SystemInfoManager;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.DWebView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocaleUtil;
import unnamed.PreferenceUtils;

/**
 * 主页面
 *
 */
public class MainActivity extends UIActivity {


    private List<Fragment> fragments;

    private Fragment currentFragment;

    private MyFamilyNetworkFragmentNew familyFragment;


    private void initFragments() {
        // The list is reused across rebuilds and cleared first, so it only ever holds one
        // fragment.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        MainCommonFragment fragment = new MainCommonFragment();
        // Kept so onRequestPermissionsResult forwards to the fragment shown now; the assignment
        // compiles because MainCommonFragment is a MyFamilyNetworkFragmentNew.
        familyFragment = fragment;
        fragments.add(fragment);

        // currentFragment is null on first start and holds the previous instance after
        // onNewIntent, which decides between add and replace below.
        switchFragment(currentFragment, fragments.get(0));
    }

    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // A throwaway fragment stands in for a missing source so that the equals check and hide
        // have an object to work on.
        if (null == fromFragment) {
            fromFragment = new Fragment();
        }
        // 避免隐藏或展示一致时重复调用
        if (fromFragment.equals(toFragment)) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looks for any fragment under the target's class-name tag. After a rebuild this finds the
        // old instance, so the new one replaces it instead of being added beside it.
        boolean isAdded = (getSupportFragmentManager().findFragmentByTag(toFragment.getClass().getName()) != null);
        currentFragment = toFragment;
        // Pending transactions are flushed first so that toFragment.isAdded reflects the commits
        // already made.
        getSupportFragmentManager().executePendingTransactions();
        if (!toFragment.isAdded()) {
            transaction = transaction.hide(fromFragment);
            if (isAdded) {
                transaction = transaction.replace(R.id.fl_fragment_container, toFragment, toFragment.getClass().getName());
            } else {
                transaction = transaction.add(R.id.fl_fragment_container, toFragment, toFragment.getClass().getName());
            }
        } else {
            transaction = transaction.hide(fromFragment).show(toFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved.
        transaction.commitAllowingStateLoss();
        // The user-visible hints are flipped after the commit so that each fragment learns whether
        // it is now shown.
        fromFragment.setUserVisibleHint(false);
        toFragment.setUserVisibleHint(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // 设置WebView开启调试
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        LocaleUtil.applyCurrentLocale();
        initFragments();
        SystemInfoManager.getInstance().fetchCurrent(null);
    }

    @Override
    protected void setStatusBar(int color, boolean lightStyle, boolean isSet) {
        // The requested color is replaced by R.color.gray_background_v3 for every caller;
        // lightStyle and isSet pass through unchanged.
        super.setStatusBar(R.color.gray_background_v3, lightStyle, isSet);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 语言跟随系统时重新加载页面
        if ("system".equals(PreferenceUtils.getString("LanguageType"))) {
            Intent intent = new Intent();
            onNewIntent(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Detaching and reattaching recreates the current fragment's view, then initFragments
        // builds a new fragment that replaces it. This needs currentFragment to be non-null, which
        // the first switchFragment call in initData ensures.
        getSupportFragmentManager().beginTransaction().detach(currentFragment).attach(currentFragment).commit();
        initFragments();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go only to familyFragment; super is not called.
        familyFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
