/*
 * Lets the user search for a gateway by typing a MAC address or broadband account, or by tapping
 * an earlier search, and hands the match back to the calling screen as an activity result. The
 * list shows past searches loaded by SearchOntPresenter, narrowed live by the adapter's filter as
 * the user types. A search goes to the presenter, which calls back onSearchResult with the
 * matches. Only the first match is used. A PPPoE match is returned at once. Any other match is
 * returned either after dropping an existing local gateway login, or with a flag saying no such
 * login existed.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.business.homepage.contract.SearchOntContract;
import com.huawei.netopen.ifield.business.homepage.presenter.SearchOntPresenter;
import com.huawei.netopen.ifield.business.homepage.pojo.SearchResultItem;
import com.huawei.netopen.ifield.common.adapter.BaseListAdapter;
import com.huawei.netopen.ifield.common.adapter.ListViewHolder;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.preferences.AppPreferences;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.AppUtils2;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.library.util.StringUtils2;
import com.huawei.netopen.ifield.library.view.EditTextWithClear;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索光猫页面
 *
 */
public class SearchOntActivityNew extends UIActivity implements SearchOntContract.IView
{
    /**
     * 网关设备
     */
    public static final String KEY_GATEWAY_DEVICE = "gatewayDevice";

    /**
     * 网关类型
     */
    public static final String KEY_GATEWAY_TYPE = "gatewayType";

    /**
     * 是否已本地登录光猫
     */
    public static final String KEY_IF_LOCAL_LOGINED_ONT = "ifLocalLoginedOnt";

    /**
     * Runtime simple class name, used as the log tag for the logout callbacks.
     */
    private final String tag = this.getClass().getSimpleName();

    private SearchOntPresenter presenter;

    private ImageView backButton;

    private EditTextWithClear searchEditText;

    private TextView cancelButton;

    private ListView historyListView;

    /**
     * Backing list shared with the adapter by reference. The adapter's filter rewrites it in
     * place, so at any moment it holds what is on screen, filtered or not.
     */
    private List<String> searchResults;

    private SearchResultAdapter adapter;

    @Override
    public void showLoading()
    {
        showWaitingDialog();
    }

    @Override
    protected void initAll(Bundle savedInstanceState)
    {
        initViews();
        initListeners();
        initAdapter();
        // The adapter must exist before the presenter loads history, because showHistory writes
        // into searchResults and notifies the adapter.
        initPresenter();
    }

    @Override
    public void onPresenterAttached(SearchOntContract.IPresenter presenter) {}

    @Override
    public void showHistory(List<String> history)
    {
        // Replacing the contents rather than the list object keeps the adapter pointing at the
        // same list. The notify call below also refreshes the adapter's unfiltered snapshot to
        // this history.
        searchResults.clear();
        searchResults.addAll(history);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchResult(List<SearchResultItem> searchResultItems, String query)
    {
        // Expects at least one result, since element 0 is read without a check. The query is saved
        // to history before the result type is examined.
        presenter.saveHistory(query);

        String gatewayType = searchResultItems.get(0).getType().getName();
        String gatewayDevice = searchResultItems.get(0).getValue();
        if(gatewayType.equals(SearchResultItem.TYPE.PPPOE.getName()))
        {
            returnResult(gatewayDevice, gatewayType, false);
            return;
        }
        loginOrReturn(gatewayDevice, gatewayType);
    }

    @Override
    public void hideLoading()
    {
        dismissWaitingDialog();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_search_ont_new;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        dismissWaitingDialog();
    }

    private void onBackClick(View view)
    {
        finish();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes the currently shown, possibly filtered, list, so the tapped text is
        // exactly what is displayed.
        search(searchResults.get(position));
    }

    private void search(String searchText)
    {
        // Both empty input and text that was only whitespace before trimming stop here with a
        // toast.
        if(StringUtils2.isEmpty(searchText))
        {
            //搜索框为空无法进行搜索
            ToastUtils.showToastResId(BaseApplication.getInstance().getApplicationContext(), R.string.search_empty);
            return;
        }
        // Colons are stripped before the presenter sees the text, e.g. "AA:BB:CC:DD:EE:FF" is
        // searched as "AABBCCDDEEFF".
        if(searchText.contains(":"))
        {
            //mac地址去掉":"后进行搜索
            searchText = searchText.replaceAll(":", "");
            presenter.search(searchText);
            return;
        }
        presenter.search(searchText);
    }

    private void loginOrReturn(String gatewayDevice, String gatewayType)
    {
        String host = BaseApplication.getInstance().getLoginHost();
        String token = AppPreferences.getString("local_token");
        // The gateway is stored as the local gateway and flagged in the result only when there is
        // neither a login host nor a saved local token. If either is present, the existing login
        // is dropped first.
        if(StringUtils2.isEmpty(host) && TextUtils.isEmpty(token))
        {
            AppPreferences.saveLocalGateway(gatewayDevice);
            returnResult(gatewayDevice, gatewayType, true);
        }
        else
        {
            logoutAndReturn(gatewayDevice, gatewayType);
        }
    }

    private void logoutAndReturn(String gatewayDevice, String gatewayType)
    {
        Logger.debug(tag, "localLogout start.");
        // The SDK logout is asynchronous and its callback only logs. The result is set and login
        // state cleared straight away, without waiting for the logout to finish or succeed.
        HwNetopenMobileSDK.getService(ControllerService.class).logoutGateway(new Callback<LogoutGatewayResult>()
        {
            @Override
            public void handle(LogoutGatewayResult result)
            {
                if(result != null)
                {
                    Logger.error(tag, "logoutGateway->isSuccess:" + result.isSuccess());
                }
            }

            @Override
            public void exception(ActionException e)
            {
                Logger.error(tag, "logoutGateway:", e);
                Logger.error(tag, "logoutGateway->error:" + e.getErrorCode());
            }
        });
        // finish() only schedules the close, so the login type, login info and account reset below
        // still run in this call.
        returnResult(gatewayDevice, gatewayType, false);
        BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
        BaseApplication.getInstance().clearLoginInfo();
        BaseApplication.getInstance().setUserAccount("");
    }

    private void returnResult(String gatewayDevice, String gatewayType, boolean ifLocalLoginedOnt)
    {
        Intent data = new Intent();
        data.putExtra(KEY_GATEWAY_DEVICE, gatewayDevice);
        data.putExtra(KEY_GATEWAY_TYPE, gatewayType);
        // The flag extra is added only when true, so callers must read it with a false default.
        if(ifLocalLoginedOnt)
        {
            data.putExtra(KEY_IF_LOCAL_LOGINED_ONT, true);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void onSearchClick(View view)
    {
        search(searchEditText.getText().trim());
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // && binds tighter than ||: the null check guards only the Enter key test, and an IME
        // search action triggers the search even with a null event.
        if(actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            search(searchEditText.getText().trim());
            // Returning true consumes the action, so the IME does not also handle it.
            return true;
        }
        return false;
    }

    private void initViews()
    {
        searchEditText = findViewById(R.id.eidt_search);
        historyListView = findViewById(R.id.lv_search_his);
        cancelButton = findViewById(R.id.search_tv_cancel);
        backButton = findViewById(R.id.iv_back);
    }

    private void initListeners()
    {
        // The cancel view starts a search with the trimmed field text rather than closing the
        // screen. Only the back icon closes it.
        cancelButton.setOnClickListener(this::onSearchClick);

        backButton.setOnClickListener(this::onBackClick);

        historyListView.setOnItemClickListener(this::onItemClick);

        searchEditText.getMyEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Only ASCII letters and digits can be typed, so colons and spaces never come from the
        // keyboard.
        searchEditText.getMyEditText()
            .setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"));
        searchEditText.getMyEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        searchEditText.getMyEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.getMyEditText().setOnEditorActionListener(this::onEditorAction);
        searchEditText.getMyEditText().requestFocus();

        searchEditText.getMyEditText().addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Every edit re-runs the filter on the unfiltered history snapshot, not on the
                // already filtered list.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void initPresenter()
    {
        presenter = new SearchOntPresenter(this);
        presenter.loadHistory();
    }

    private void initAdapter()
    {
        searchResults = new ArrayList<>();
        adapter = new SearchResultAdapter(this, searchResults, R.layout.item_search_ont_result);
        historyListView.setAdapter(adapter);
    }

    /**
     * Filterable history list. items is the shown list shared with the activity, and allItems is
     * an unfiltered snapshot that the filter matches against.
     */
    static class SearchResultAdapter extends BaseListAdapter<String>
    {
        private SearchResultFilter filter;

        private List<String> items;

        private List<String> allItems;

        /**
         * Set by publishResults just before it notifies, so that notification leaves allItems
         * alone. It is reset after every notify.
         */
        private boolean filtering;

        public SearchResultAdapter(Context context, List<String> items, int layoutId)
        {
            super(context, items, layoutId);
            this.items = items;
            allItems = new ArrayList<>();
            // Copy rather than reference, so clearing items during filtering does not lose the
            // full history.
            allItems.addAll(items);
        }

        public Filter getFilter()
        {
            if(filter == null)
            {
                filter = new SearchResultFilter();
            }
            return filter;
        }

        @Override
        public void convert(ListViewHolder holder, String item, int position)
        {
            holder.setText(R.id.result, item, true);
            // The second label says MAC when AppUtils2 judges the text a MAC address, and
            // broadband account otherwise.
            holder.setText(R.id.type, AppUtils2.isMacAddress(item) ? context.getString(R.string.mac) : context.getString(R.string.register_broadband_account), true);
        }

        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
            // Outside filtering, a data change such as new history becomes the new base for
            // filtering. After a filter publish, the snapshot must keep the full list, or the next
            // filter would only search the narrowed one.
            if(!filtering)
            {
                // Filter.performFiltering runs on a worker thread while this runs on the UI
                // thread, so both lock allItems around reads and rewrites.
                synchronized(allItems)
                {
                    allItems.clear();
                    allItems.addAll(items);
                }
            }
            filtering = false;
        }

        private class SearchResultFilter extends Filter
        {
            List<String> originalItems = null;

            public SearchResultFilter()
            {
                // Holds the same list object as allItems, not a copy, so later snapshot refreshes
                // are seen by the filter.
                this.originalItems = allItems;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults result = new FilterResults();
                if(this.originalItems == null)
                {
                    this.originalItems = new ArrayList<>();
                }
                if(constraint == null || constraint.length() == 0)
                {
                    // An empty constraint restores the whole snapshot. Because items and allItems
                    // are separate lists, publishResults can clear items and then copy it back.
                    result.values = allItems;
                    result.count = allItems.size();
                }
                else
                {
                    String filterableString = constraint.toString();

                    List<String> filteredItems = new ArrayList<>();

                    String item;

                    synchronized(allItems)
                    {
                        int count = this.originalItems.size();
                        for(int i = 0; i < count; i++)
                        {
                            item = this.originalItems.get(i);
                            // A match is any substring hit, e.g. history ["AABBCC", "pppoe01"]
                            // with typed "BB" keeps only "AABBCC".
                            if(item.startsWith(filterableString) || item.contains(filterableString))
                            {
                                filteredItems.add(item);
                            }
                            else
                            {
                                for(String blankSplitItem : item.split(" "))
                                {
                                    if(blankSplitItem.startsWith(filterableString))
                                    {
                                        filteredItems.add(item);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    result.values = filteredItems;
                    result.count = filteredItems.size();
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // items is rewritten in place, so the activity's searchResults also holds the
                // filtered entries for item clicks.
                items.clear();
                items.addAll((List<String>)results.values);
                if(results.count > 0)
                {
                    filtering = true;
                    notifyDataSetChanged();
                }
                else
                {
                    // With no matches, items has already been emptied. Invalidation does not pass
                    // through the notifyDataSetChanged override, so the snapshot stays intact.
                    notifyDataSetInvalidated();
                }
            }
        }
    }
}
