/*
 * Shows the tenants the signed-in user is authorised to maintain, fetched from the SDK user
 * service twenty at a time, and lets the user filter them by name and enter one. Pull-to-refresh
 * resets the shared pageNo field to 1 and load-more increments it; the query callback reads that
 * field to decide whether to replace the list or append to it, and steps it back when a later page
 * fails. Each change to the loaded list is followed by notifyDataSetChanged, while filtering
 * switches the adapter between that list and a separate results list. Tapping a tenant starts a
 * maintain session, stores the tenant in shared preferences and opens either the upgrade check or
 * the main page.
 */
package com.huawei.netopen.ifield.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.ifield.business.system_setting.SystemSettingActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorMessages;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.log.Logger;
import com.huawei.netopen.ifield.library.view.ClearableEditText;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.library.view.slidingmenu.SlidingMenu;
import com.huawei.netopen.ifield.library.view.view.XListView;
import com.huawei.netopen.ifield.main.adapter.TenantAdapter;
import com.huawei.netopen.ifield.main.view.CheckUpgradeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MaintainAgent;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryMaintainAgentListParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SubTenantType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantType;

import java.util.ArrayList;
import java.util.List;

/**
 * 多租户主页面，显示多租户列表<br>
 *
 */
public class TenantListActivity extends UIActivity {
    private static final String TAG = TenantListActivity.class.getName();

    private SlidingMenu slidingMenu;

    private TextView userNameView;

    private CommonTitleBar titleBar;

    private ClearableEditText searchEditText;

    private ImageView searchButton;

    private XListView tenantListView;

    private TenantAdapter tenantAdapter;

    /**
     * All loaded tenants across pages; cleared when page 1 arrives and appended to for later
     * pages.
     */
    private List<MaintainAgent> tenants;

    /**
     * Reused buffer for filter matches, created on the first non-empty query.
     */
    private List<MaintainAgent> searchResults;

    /**
     * Current page, shared by the list listeners and the query callback.
     */
    private int pageNo = 1;

    /**
     * Fetched from the SDK on first use by either a query or a tenant entry.
     */
    private IUserService userService;

    /**
     * Read from the "tenantId" int extra, default 0; the value 1 opens the upgrade check after
     * entering a tenant instead of the main page.
     */
    private int source = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tenant_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        searchEditText = this.findViewById(R.id.search_tenant);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tenantListView = this.findViewById(R.id.tenant_list);
        titleBar = this.findViewById(R.id.title_bar);
        searchButton = this.findViewById(R.id.tenant_imgSearch);
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getIntExtra("tenantId", 0);
        }
        tenants = new ArrayList<MaintainAgent>();
        // The adapter is built on the same list object that the query callback clears and fills.
        tenantAdapter = new TenantAdapter(this, tenants);
        tenantListView.setAdapter(tenantAdapter);

        initSlidingMenu();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list from page 1 each time the screen comes to the front.
        pageNo = 1;
        queryTenantPage(pageNo);
    }

    /**
     * Requests one page of authorised sub-tenants. The callback checks the pageNo field, not this
     * argument, so it acts on whatever page is current when the reply arrives.
     */
    private void queryTenantPage(int pageNo) {
        if (userService == null) {
            userService = HwNetopenMobileSDK.getService(IUserService.class);
        }
        QueryMaintainAgentListParam queryMaintainAgentListParam = new QueryMaintainAgentListParam();
        queryMaintainAgentListParam.setPageSize(20);
        queryMaintainAgentListParam.setPageNo(pageNo);
        queryMaintainAgentListParam.setSubTenantType(SubTenantType.AUTHORISED);
        userService.queryMaintainAgentList(queryMaintainAgentListParam, new Callback<List<MaintainAgent>>() {
            @Override
            public void handle(List<MaintainAgent> maintainAgentList) {
                // Page 1 replaces the list: old entries are cleared first, so an empty reply
                // leaves an empty list and a "no data" toast.
                if (TenantListActivity.this.pageNo == 1) {
                    tenantListView.stopRefresh();
                    tenants.clear();
                    // 数据为空，提示
                    if (maintainAgentList.size() == 0) {
                        ToastUtils.showToast(TenantListActivity.this, getString(R.string.widget_text_nodata));
                        tenantAdapter.notifyDataSetChanged();
                        return;
                    }
                } else {
                    // Later pages are appended; an empty reply only shows a toast and leaves
                    // pageNo unchanged, so after page 3 comes back empty the next load-more asks
                    // for page 4.
                    tenantListView.stopLoadMore();
                    // 数据为空，提示
                    if (maintainAgentList.size() == 0) {
                        ToastUtils.showToast(TenantListActivity.this, getString(R.string.MJRefreshAutoFooterNoMoreDataText));
                        return;
                    }
                }
                tenants.addAll(maintainAgentList);
                tenantAdapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException ex) {
                Logger.error(TAG, "queryMaintainAgentList:", ex);
                ToastUtils.showToast(TenantListActivity.this, ErrorMessages.getErrorMessage(ex.getErrorCode()));
                if (TenantListActivity.this.pageNo == 1) {
                    tenantListView.stopRefresh();
                } else {
                    tenantListView.stopLoadMore();
                    // A failed later page steps back, e.g. page 3 fails and pageNo becomes 2, so
                    // the next load-more requests page 3 again.
                    TenantListActivity.this.pageNo--;
                }
            }
        });
    }

    private void bindHeaderView(View root) {
        userNameView = root.findViewById(R.id.tv_cur_user_name);
        String userName = BaseApplication.getInstance().getUserName();
        userNameView.setText(userName);
        root.findViewById(R.id.side_txt_setting).setOnClickListener(TenantListActivity.this::onSettingClicked);


    }

    /**
     * Clears the application's tenant id, then asks the SDK to start maintaining the chosen
     * tenant; a null agent returns before any request.
     */
    private void enterTenant(MaintainAgent agent) {
        BaseApplication.getInstance().setTenantId("");

        if (userService == null) {
            userService = HwNetopenMobileSDK.getService(IUserService.class);
        }
        Logger.debug(TAG, "startMaintainAgent:agent=" + agent);
        if (null == agent) {
            return;
        }
        final String tenantId = agent.getTenantId();
        BaseApplication.getInstance().setTenantId("");
        userService.startMaintainAgent(tenantId, new Callback<MaintainAgent>() {
            @Override
            public void handle(MaintainAgent maintainAgent) {
                dismissLoading();
                // A null result only dismisses the loading indicator and keeps this screen open.
                if (null != maintainAgent) {
                    // Tenant id and name come from the tapped agent; the type comes from the SDK
                    // result and is stored only when present.
                    BaseSharedPreferences.setString("tenantId", tenantId);
                    BaseSharedPreferences.setString("tenantName", agent.getTenantName());
                    TenantType tenantType = maintainAgent.getTenantType();
                    if (null != tenantType) {
                        BaseSharedPreferences.setString("tenantType", tenantType.getValue());
                    }
                    if (source == 1) {
                        Intent intent = new Intent(TenantListActivity.this, CheckUpgradeActivity.class);
                        TenantListActivity.this.startActivity(intent);
                    } else {
                        AppUtils.startMainPage((Context) TenantListActivity.this);
                    }
                    BaseApplication.getInstance().setMaintainAgent(maintainAgent);
                    TenantListActivity.this.finish();
                }
            }

            @Override
            public void exception(ActionException ex) {
                dismissLoading();
                Logger.error(TAG, "startMaintainAgent:", ex);
                // On failure the user stays on the list and sees the message mapped from the error
                // code.
                ToastUtils.showToast(TenantListActivity.this, ErrorMessages.getErrorMessage(ex.getErrorCode()));
            }
        });
    }

    /**
     * An empty query shows the full list; otherwise names are matched by case-sensitive substring
     * and unnamed tenants are skipped, e.g. "lab" matches "Collab" but not "Lab A".
     */
    private void filterTenants(CharSequence query) {
        if (TextUtils.isEmpty(query)) {
            tenantAdapter.setData(tenants);
        } else {
            if (searchResults == null) {
                searchResults = new ArrayList<MaintainAgent>();
            }
            // Cleared each time so matches from an earlier query never carry over.
            searchResults.clear();
            for (int i = 0; i < tenants.size(); i++) {
                String tenantName = tenants.get(i).getTenantName();
                if (TextUtils.isEmpty(tenantName)) {
                    continue;
                }
                if (tenantName.contains(query)) {
                    searchResults.add(tenants.get(i));
                }
            }
            tenantAdapter.setData(searchResults);
        }
    }

    /**
     * Filters on the trimmed text for the keyboard search action or an Enter key event; returning
     * true consumes the event, and other actions pass through.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            filterTenants(searchEditText.getText().toString().trim());
            return true;
        }
        return false;
    }

    private void onSearchClicked(View view) {
        // The button, like the text watcher, passes the text untrimmed.
        filterTenants(searchEditText.getText());
    }

    private void onTenantItemClicked(MaintainAgent agent) {
        // The indicator is dismissed in the SDK callbacks started by enterTenant.
        showLoading();
        enterTenant(agent);
    }

    private void onLeftButtonClicked(View view) {
        slidingMenu.toggle();
    }

    /**
     * 打开系统设置页面
     *
     * @param v 点击的视图
     */
    private void onSettingClicked(View v) {
        // Puts the application in tenant mode before opening settings, then closes the side menu.
        BaseApplication.getInstance().setTenantMode(true);
        Intent intent = new Intent(TenantListActivity.this, SystemSettingActivity.class);
        intent.putExtra("isTenant", true);
        startActivity(intent);
        slidingMenu.showContent();
    }

    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(2);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The behind offset is a third of the screen width, e.g. 360 px on a 1080 px wide screen.
        int slidingOffset = metrics.widthPixels / 3;
        slidingMenu.setBehindOffset(slidingOffset);
        slidingMenu.setMenu(R.layout.layout_tenant_sliding_menu);
        slidingMenu.attachToActivity(this, 0);
        // The header is bound only after setMenu has set the menu layout that getMenu returns.
        bindHeaderView(slidingMenu.getMenu());
    }

    private void bindListeners() {
        titleBar.setLeftBtnListener(TenantListActivity.this::onLeftButtonClicked);
        searchEditText.setOnEditorActionListener(TenantListActivity.this::onSearchAction);

        tenantListView.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onRefresh() {
                pageNo = 1;
                queryTenantPage(pageNo);
            }

            @Override
            public void onLoadMore() {
                // Advances the page before the request; a failed request steps it back.
                pageNo++;
                queryTenantPage(pageNo);
            }
        });

        tenantAdapter.setOnItemClickListener(TenantListActivity.this::onTenantItemClicked);
        // 监听输入框变化时启动过滤
        searchEditText.addTextChangedListener(createSearchWatcher());
        searchButton.setOnClickListener(TenantListActivity.this::onSearchClicked);

    }

    private TextWatcher createSearchWatcher() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every text change using the raw text.
                filterTenants(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
