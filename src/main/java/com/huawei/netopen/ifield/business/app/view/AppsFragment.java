/*
 * Lists the apps returned by the presenter and keeps them in appWrappers, one list shared by the
 * adapter, the broadcast receiver and item clicks. showAppList rebuilds the wrappers on each
 * result and decides whether the local-login tip shows. The receiver marks the matching wrapper as
 * downloading, updating or back to default and pushes the list to the adapter again. Tapping a row
 * opens AppDetailActivity with that app's AppInfo and the state its button shows; the list is
 * queried again on swipe refresh and on pause.
 */
package com.huawei.netopen.ifield.business.app.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.app.contract.AppListContract;
import com.huawei.netopen.ifield.business.app.module.AppState;
import com.huawei.netopen.ifield.business.app.pojo.AppInfoWrapper;
import com.huawei.netopen.ifield.business.app.presenter.AppsPresenter;
import com.huawei.netopen.ifield.business.app.utils.AppBroadcastUtils;
import com.huawei.netopen.ifield.business.app.utils.AppDownButton;
import com.huawei.netopen.ifield.business.app.utils.AppListAdapter;
import com.huawei.netopen.ifield.common.base.BaseFragment;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.log.Logger;
import com.huawei.netopen.ifield.library.utils.StringUtils;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用页面
 * <p>
 */
public class AppsFragment extends BaseFragment implements View.OnClickListener, AppListContract.View2 {
    /**
     * 应用子列表
     */
    private ListView listView;

    /**
     * AppListAdapter
     */
    private AppListAdapter adapter;

    /**
     * SwipeRefreshLayout
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 日志标签
     */
    private static final String TAG = AppsFragment.class.getName();

    /**
     * AppInfoWrapper实例
     */
    private final List<AppInfoWrapper> appWrappers = new ArrayList<>();

    /**
     * rootView
     */
    private View rootView;

    /**
     * presenter
     */
    private AppListContract.Presenter presenter;

    /**
     * 本地登录提示布局
     */
    private RelativeLayout localTipLayout;

    /**
     * 登录文字
     */
    private TextView loginText;

    /**
     * 广播接收器
     */
    private BroadcastReceiver operationReceiver;

    /**
     * 子列表单击响应
     *
     * @param parent   被点击的子列表对象
     * @param view     被点击的子列表下的子控件对象
     * @param position 在列表的索引
     * @param id       行ID
     */
    private void onAppItemClick(AdapterView parent, View view, int position, long id) {
        // The state is read from the row's button rather than recomputed, so the detail page
        // starts with what the list currently shows.
        AppDownButton button = view.findViewById(R.id.itemAppButton);
        AppState appState = button.getStatus();

        Bundle bundle = new Bundle();
        // position indexes appWrappers, the same list the adapter was given.
        bundle.putParcelable(AppDetailActivity.EXTRA_APP_DETAIL, appWrappers.get(position).getAppInfo());
        bundle.putSerializable(AppDetailActivity.EXTRA_APP_STATE, appState);

        Intent intent = new Intent(getContext(), AppDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 左侧按钮响应
     *
     * @param view titleBar
     */
    private void onBackClick(View view) {
        finishWithResult();
    }

    /**
     * 结束页面
     */
    private void finishWithResult() {
        // Needs the fragment to be attached, as getActivity() is dereferenced twice.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        operationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int operation = intent.getIntExtra("operation", 0);
                String appId = intent.getStringExtra("appid");

                Logger.debug(TAG, "installApp operation = " + operation);
                Logger.debug(TAG, "installApp appId = " + appId);

                // Broadcasts without an app id are dropped before the list is touched or the
                // adapter refreshed.
                if (StringUtils.isEmpty(appId)) {
                    return;
                }
                AppInfoWrapper.ProcessStatus processStatus;
                // Only the first wrapper with a matching app id is changed; non-matching rows
                // continue and every other branch ends in break.
                for (int i = 0; i < appWrappers.size(); i++) {
                    AppInfoWrapper infoWrapper = appWrappers.get(i);
                    AppInfo info = infoWrapper.getAppInfo();
                    if (!infoWrapper.getAppInfo().getAppId().equals(appId)) {
                        continue;
                    } else if (1 == operation) {
                        // Codes 1 and 2 update the install flags and reset the process status to
                        // DEFAULT; code 2 also clears the upgrade flag.
                        info.setInstallStatus(false);
                        processStatus = AppInfoWrapper.ProcessStatus.DEFAULT;
                    } else if (2 == operation) {
                        info.setInstallStatus(true);
                        info.setNeedUpgrade(false);
                        processStatus = AppInfoWrapper.ProcessStatus.DEFAULT;
                    } else if (3 == operation) {
                        // Codes 3 and 4 leave the AppInfo flags alone and only set the wrapper's
                        // process status.
                        processStatus = AppInfoWrapper.ProcessStatus.DOWNLOADING;
                    } else if (4 == operation) {
                        processStatus = AppInfoWrapper.ProcessStatus.UPDATING;
                    } else {
                        // An unknown code, including 0 for a missing extra, leaves the wrapper
                        // unchanged.
                        break;
                    }
                    infoWrapper.setStatus(processStatus);
                    break;
                }
                // The adapter is refreshed after every broadcast that has an app id, even when no
                // wrapper matched.
                adapter.updateData(appWrappers);
            }
        };
        AppBroadcastUtils.register(operationReceiver);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The swipe spinner is stopped in showAppList, not here.
        presenter.queryAppList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Here onPause re-queries the app list after the superclass call.
        presenter.queryAppList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_apps, container, false);
        // The presenter is created and started before the views exist; initViews then builds the
        // adapter and refresh listener.
        presenter = new AppsPresenter(this);
        presenter.start();
        initViews(rootView);
        // Registered after initViews so the receiver's adapter.updateData call finds an adapter.
        registerReceiver();
        return rootView;
    }

    @Override
    public void showAppList(List<AppInfo> list) {
        // The spinner is stopped first so it ends even when the result is null.
        swipeRefreshLayout.setRefreshing(false);

        // A null list leaves the previous wrappers and adapter as they were; the tip is shown only
        // under local login.
        if (list == null) {
            if (LoginType.LOCAL_LOGIN == BaseApplication.getInstance().getLoginType()) {
                localTipLayout.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Clearing first replaces the list instead of appending, and the new wrappers all start at
        // DEFAULT, dropping any downloading or updating status the receiver had set.
        appWrappers.clear();

        int notIsntalledAppNum = 0;
        for (AppInfo info : list) {
            appWrappers.add(new AppInfoWrapper(info));
            if (!info.isInstallStatus()) {
                notIsntalledAppNum++;
            }
        }
        // The tip shows only under local login with nothing left uninstalled, e.g. three installed
        // apps give a count of 0 and a visible tip, while one uninstalled app gives 1 and hides
        // it; an empty list also counts 0.
        if (notIsntalledAppNum <= 0 && LoginType.LOCAL_LOGIN == BaseApplication.getInstance().getLoginType()) {
            localTipLayout.setVisibility(View.VISIBLE);
        } else {
            localTipLayout.setVisibility(View.GONE);
        }

        adapter.updateData(appWrappers);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed, then the receiver is unregistered and the field reset so a
        // repeated call skips unregistering.
        presenter.destroy();
        if (operationReceiver != null) {
            BaseApplication.getInstance().unregisterReceiver(operationReceiver);
            operationReceiver = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden, onPause is called, and here onPause re-queries the app list.
        if (isVisibleToUser) {
            // Lifecycle callbacks are called directly to follow visibility, so becoming visible
            // runs onResume as well.
            onResume();
        } else {
            onPause();
        }
    }

    public void initViews(View view) {
        listView = view.findViewById(R.id.appListView);
        swipeRefreshLayout = view.findViewById(R.id.swipelist_container);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 150);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        localTipLayout = view.findViewById(R.id.layout_local_tip);
        loginText = view.findViewById(R.id.tv_login);
        // The login text is drawn underlined, and its clicks go to onClick, which starts login.
        loginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginText.setOnClickListener(this);
        // The tip starts hidden; showAppList decides later whether to show it.
        localTipLayout.setVisibility(View.GONE);
        // The adapter is given the same appWrappers list that showAppList and the receiver change
        // in place.
        adapter = new AppListAdapter(getContext(), appWrappers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> onAppItemClick(parent, itemView, position, id));
        CommonTitleBar mTopBar = view.findViewById(R.id.titleBar);
        mTopBar.setLeftBtnListener(leftButton -> onBackClick(leftButton));
    }

    @Override
    public void onClick(View view) {
        // Only the login text is handled; clicks from other views do nothing.
        if (view.getId() == R.id.tv_login) {
            BaseApplication.getInstance().startLogin();
        }
    }
}
