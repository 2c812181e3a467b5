/*
 * Lets the user search gateways by keyword, keeps a filterable search history, and lists paged
 * matches. When the presenter resolves a single result, it hands that result's token to the
 * application and returns to the home screen. onCreateView wires everything in a fixed order:
 * bindViews finds the views and subscribes to the AP-search event, setupViewListeners attaches
 * input handling, initAdapters creates the lists shown by the two adapters, and initPresenter
 * loads the history. Searches go through HomeSearchPresenter, which reports back through
 * showHistory, showDevices and showSearchResult. historyEntries and gatewayDevices are passed to
 * the adapters when they are created, and after that they are only changed in place, never
 * replaced.
 */
package com.huawei.netopen.ifield.business.home.frament;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.home.adpater.SearchTypePopWindowAdapter;
import com.huawei.netopen.ifield.business.home.adpater.GatewayDeviceAdapter;
import com.huawei.netopen.ifield.business.homepage.pojo.HistoryEntity;
import com.huawei.netopen.ifield.business.homepage.pojo.SearchResultItem;
import com.huawei.netopen.ifield.business.homepage.pojo.SearchResultItem.TYPE;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.eventhub.EventHub;
import com.huawei.netopen.ifield.common.utils.eventhub.EventId;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.SoftInputUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.library.view.view.XListView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

import unnamed.DeviceUtils;
import unnamed.SearchHistory;
import unnamed.StringUtils;
import unnamed.Logger;
import unnamed.BaseListAdapter;
import unnamed.CommonViewHolder;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;
import unnamed.HomeSearchContract;
import unnamed.HomeSearchPresenter;

/**
 * Acts as the view side of HomeSearchContract: the presenter built in initPresenter is given this
 * fragment and answers through the overridden show methods.
 */
public class SearchOntFragment extends Fragment implements HomeSearchContract.SearchView {
    private static final String TAG = SearchOntFragment.class.getSimpleName();
    /**
     * When a result's display text equals this, showSearchResult skips the local-token check in
     * handleGatewayLogin and goes straight home.
     */
    public static final String EMS_TYPE = "EMS";
    public static final String PLUGIN_TYPE = "PLUGIN";

    public static final String EXTRA_GATEWAY_DEVICE = "gatewayDevice";
    public static final String EXTRA_GATEWAY_TYPE = "gatewayType";
    public static final String EXTRA_GATEWAY_MANAGE_TYPE = "gatewayManageType";
    /**
     * Used as the search text's maximum line count, and divided by itself (2 / 2 = 1) as the
     * auto-size step in sp.
     */
    private static final int LOOKAHEAD_COUNT = 2;
    /**
     * On API 26 and above the search text shrinks from 16 sp down to 8 sp, in 1 sp steps, as a
     * long keyword fills the two allowed lines.
     */
    private static final int MIN_TEXT_SIZE_SP = 8;
    private static final int MAX_TEXT_SIZE_SP = 16;
    private HwSearchView searchView;
    private HomeSearchPresenter presenter;
    private TextView cancelBackView;
    private ImageView searchGoButton;
    private ListView historyListView;
    private EditText searchEditText;
    private List<HistoryEntity> historyEntries;
    private HistoryAdapter historyAdapter;
    private List<GatewayDevice> gatewayDevices;
    private GatewayDeviceAdapter gatewayAdapter;
    /**
     * Set only by the SUPPORT_AP_FUZZY_SEARCH event. While it is false, the type selector stays
     * hidden, exact matching is never set, and every search passes false to the presenter.
     */
    private boolean apSearchEnabled;
    private LinearLayout searchTypeLayout;
    private TextView searchTypeContent;
    private LinearLayout emptySearchTip;
    private LinearLayout historyInfoLayout;
    /**
     * Filled in bindViews; the popup's item position indexes straight into this list.
     */
    private List<SearchTypePopWindowAdapter.SearchTypeEnum> searchTypes =
            new ArrayList<SearchTypePopWindowAdapter.SearchTypeEnum>();
    private ListPopupWindow typePopupWindow;
    /**
     * Lives on the fragment rather than the view, so it survives view recreation. It drives the
     * type label and the hint and, when AP search is on, exact matching: ONT means exact, AP means
     * fuzzy.
     */
    private SearchTypePopWindowAdapter.SearchTypeEnum searchType =
            SearchTypePopWindowAdapter.SearchTypeEnum.ONT;
    private XListView resultListView;
    /**
     * Kept in a field so onDestroyView can unsubscribe the same instance that bindViews
     * subscribed.
     */
    private Observer apSearchObserver;
    private TextView clearHistoryView;
    private LinearLayout emptySearchLayout;
    private LinearLayout popPoint;
    private ImageView searchTypeArrow;
    private TextView searchTipsView;

    /**
     * Must run before setupViewListeners and initAdapters, because both use the views found here.
     * The event subscription is made here once per created view and dropped in onDestroyView.
     */
    private void bindViews(View view) {
        searchView = view.findViewById(R.id.eidt_search);
        searchView.setSubmitButtonEnabled(true);
        historyListView = view.findViewById(R.id.lv_search_his);
        // The inner edit text of the HwSearchView; keywords are read from it, and the filter and
        // key handling are attached to it.
        searchEditText = view.findViewById(R.id.search_src_text);
        // Wrapping to two lines instead of one keeps long keywords visible, and it works with the
        // auto-size range set below.
        searchEditText.setSingleLine(false);
        searchEditText.setMaxLines(LOOKAHEAD_COUNT);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            searchEditText.setAutoSizeTextTypeUniformWithConfiguration(
                    MIN_TEXT_SIZE_SP,
                    MAX_TEXT_SIZE_SP,
                    LOOKAHEAD_COUNT / LOOKAHEAD_COUNT,
                    TypedValue.COMPLEX_UNIT_SP);
        }
        searchGoButton = view.findViewById(R.id.search_go_btn);
        cancelBackView = view.findViewById(R.id.tv_cancel_back);
        clearHistoryView = view.findViewById(R.id.clear_history_mac);
        historyInfoLayout = view.findViewById(R.id.ll_search_ont_history_info);
        searchTipsView = view.findViewById(R.id.ll_search_tips);
        searchTypeLayout = view.findViewById(R.id.search_type_layout);
        searchTypeContent = view.findViewById(R.id.search_type_content);
        // The label follows the current searchType, so a recreated view shows the type chosen
        // earlier.
        searchTypeContent.setText(
                searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT
                        ? R.string.main_gateway
                        : R.string.slave_gateway);
        searchTypeArrow = view.findViewById(R.id.search_type_arrow);
        searchTypes.add(SearchTypePopWindowAdapter.SearchTypeEnum.ONT);
        searchTypes.add(SearchTypePopWindowAdapter.SearchTypeEnum.AP);
        popPoint = view.findViewById(R.id.pop_point);
        // Shows the search type selector once AP fuzzy search is reported as supported
        apSearchObserver =
                (o, arg) -> {
                    // The event argument is unboxed to boolean, so the publisher must send a
                    // Boolean.
                    apSearchEnabled = (boolean) arg;
                    // isAdded guards getString, which needs an attached fragment. A later false
                    // value reverts none of these view changes.
                    if (apSearchEnabled && isAdded()) {
                        searchTipsView.setText(R.string.input_enter_begin_pppoe_account_mac_sn);
                        searchView.setQueryHint(getString(R.string.input_enter_pppoe_account_mac_sn));
                        searchTypeLayout.setVisibility(View.VISIBLE);
                        searchTypeLayout.setOnClickListener(this::onSearchTypeClicked);
                    }
                };
        EventHub.getInstance().subscribe(EventId.SUPPORT_AP_FUZZY_SEARCH, apSearchObserver);
        emptySearchLayout = view.findViewById(R.id.ll_empty_search_ont);
        resultListView = view.findViewById(R.id.search_result);
        resultListView.initView();
        emptySearchTip = view.findViewById(R.id.empty_search_tip);
    }

    private void onSearchTypeClicked(View view) {
        showSearchTypePopup();
    }

    private void onGatewayDeviceClicked(GatewayDevice gatewayDevice) {

        String name;
        TYPE type;
        String deviceId;
        // The history label is chosen by preference: memo name first, then PPPoE account, then
        // MAC. For example, a device with an empty memo name and account "abc" is recorded as
        // PPPOE "abc".
        if (!TextUtils.isEmpty(gatewayDevice.getMemoName())) {
            deviceId = gatewayDevice.getMemoName();
            type = TYPE.ALIAS;
        } else if (!TextUtils.isEmpty(gatewayDevice.getPppoeAccount())) {
            deviceId = gatewayDevice.getPppoeAccount();
            type = TYPE.PPPOE;
        } else {
            deviceId = gatewayDevice.getMac();
            type = TYPE.MAC;
        }
        name = type.getName();
        presenter.setPendingKeyword(deviceId);
        presenter.setSearchType(name);
        // The search itself always uses the MAC without colons, e.g. "AA:BB:CC" becomes "AABBCC",
        // with AP fuzzy matching off.
        presenter.onSearch(gatewayDevice.getMac().replaceAll(":", ""), false);
        // Hiding the list lets showDevices show the no-result tip if this lookup returns nothing,
        // because that path returns early while the list is visible.
        resultListView.setVisibility(View.GONE);
    }

    private void onSearchGoClicked(View view) {
        searchEditText.clearFocus();
        // Surrounding spaces are trimmed, so a keyword made only of spaces reaches performSearch
        // as empty and triggers the empty-keyword toast.
        performSearch(searchEditText.getText().toString().trim());
    }

    private void onBackClicked(View view) {
        SoftInputUtils.hideSoftInput(view);
        // Clearing the text fires the text watcher, whose empty filter restores the full history
        // list.
        searchEditText.setText("");
        // Switches back to the family network view only when a gateway MAC is already stored;
        // otherwise this fragment stays and shows its history state.
        if (!StringUtils.isEmpty(BaseApplication.getInstance().getGatewayMac())) {
            ((HomeActivity)getActivity()).showFamilyNetworkFragment();
        }
        updateHistoryVisibility();
        resultListView.setVisibility(View.GONE);
    }

    private void onHistoryItemClicked(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes historyEntries, which is the same list the adapter displays after filtering,
        // so positions match the visible rows.
        HistoryEntity entity = historyEntries.get(pos);
        presenter.setPendingKeyword(entity.getKeyword());
        presenter.setSearchType(entity.getType());
        // PPPoE entries search by their keyword and all other types by the stored MAC; alias
        // entries also ask the presenter for multiple results.
        if (entity.getType().equals(SearchResultItem.TYPE.PPPOE.getName())) {
            presenter.onSearch(entity.getKeyword(), false);
        } else {
            if (entity.getType().equals(SearchResultItem.TYPE.ALIAS.getName())) {
                presenter.setMultiResult(true);
            }
            presenter.onSearch(entity.getMac(), false);
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Code 3 is the same action value set through setImeOptions in setupViewListeners. A
        // hardware Enter key also starts a search, and returning true consumes the event.
        if ((actionId == 3)
                || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            searchEditText.clearFocus();
            performSearch(searchEditText.getText().toString().trim());
            return true;
        }
        return false;
    }

    private void onClearHistoryClicked(View v) {
        showClearHistoryDialog();
    }

    /**
     * Issues the logout request and only logs its outcome. The switch home and the token changes
     * that follow do not wait for the callback.
     */
    private void remoteLogout(String value, String type, String text) {
        Logger.info(TAG, "localLogout start.");
        ServiceManager.getController()
                .logoutGateway(
                        new Callback<LogoutGatewayResult>() {
                            @Override
                            public void handle(LogoutGatewayResult logoutGatewayResult) {
                                if (null != logoutGatewayResult) {
                                    Logger.warn(
                                            TAG,
                                            "logoutGateway->isSuccess:%s",
                                            logoutGatewayResult.isSuccess());
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                Logger.warn(TAG, "logoutGateway->error:%s", e.getErrorCode());
                            }
                        });
        // After going home, the login type becomes remote, the result value becomes the remote
        // token, and the local token is cleared and also set to an empty value.
        returnToHome(value, type, text);
        BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
        BaseApplication.getInstance().setRemoteToken(value);
        BaseApplication.getInstance().clearLocalToken();
        BaseApplication.getInstance().setLocalToken("");
    }

    /**
     * Chooses between the empty placeholder and the history block based on the shared
     * SearchHistory instance, not on historyEntries.
     */
    private void updateEmptyState() {
        if (SearchHistory.getInstance().isEmpty()) {
            emptySearchLayout.setVisibility(View.VISIBLE);
            historyInfoLayout.setVisibility(View.GONE);
        } else {
            emptySearchLayout.setVisibility(View.GONE);
            historyInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void performSearch(String keyword) {
        SoftInputUtils.hideSoftInput(getView());
        // An empty keyword shows a toast and leaves the previous results and list visibility
        // untouched.
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.showToastResId(
                    BaseApplication.getInstance().getApplicationContext(), R.string.search_empty);
            return;
        }

        // Previous results are dropped so appendSearchResults starts from an empty list. The list
        // stays hidden until showDevices receives devices.
        gatewayDevices.clear();
        resultListView.setVisibility(View.GONE);
        // Exact matching is only set while AP search is available; otherwise the presenter keeps
        // whatever value it already had.
        if (apSearchEnabled) {
            presenter.setExactMatch(searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT);
        }

        // Colons are stripped so formatted MACs match, e.g. "aa:bb:cc" becomes "aabbcc".
        if (keyword.contains(":")) {
            presenter.onSearch(keyword.replaceAll(":", ""), apSearchEnabled);
        } else {
            presenter.onSearch(keyword, apSearchEnabled);
        }
    }


    /**
     * Called from initAdapters because it needs gatewayAdapter. Pull-to-refresh only stops its
     * indicator. Load-more increments the page index on the presenter's own search param and
     * queries again, and the next page arrives in showDevices.
     */
    private void setupListeners() {
        resultListView.setXListViewListener(
                new XListView.XListViewListener() {
                    @Override
                    public void onRefresh() {
                        resultListView.stopRefresh();
                    }

                    @Override
                    public void onLoadMore() {
                        presenter
                                .getSearchParam()
                                .setPageIndex(presenter.getSearchParam().getPageIndex() + 1);
                        presenter.querySearchResults(presenter.getSearchParam());
                    }
                });
        gatewayAdapter.setOnItemClickListener(this::onGatewayDeviceClicked);
    }

    private void setupViewListeners() {
        searchGoButton.setOnClickListener(this::onSearchGoClicked);
        cancelBackView.setOnClickListener(this::onBackClicked);
        historyListView.setOnItemClickListener(this::onHistoryItemClicked);
        // Sets the action value 3 that onEditorAction checks for.
        searchEditText.setImeOptions(3);
        searchEditText.setOnEditorActionListener(this::onEditorAction);
        // setFilters replaces any filters already on the field, leaving only the bar-rejecting
        // filter.
        searchEditText.setFilters(new InputFilter[]{createInputFilter()});
        searchEditText.addTextChangedListener(
                new TextWatcherUtils.TextWatcherAdapter() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every change re-filters the history, including a change to empty text,
                        // which restores all entries.
                        historyAdapter.getFilter().filter(s);
                    }
                });
        clearHistoryView.setOnClickListener(this::onClearHistoryClicked);
    }

    private void showClearHistoryDialog() {
        // On confirm, the remote token, old server IP, init flag and stored "mac" preference are
        // reset before the presenter clears the history. The history block is then hidden.
        DialogHelper.showConfirmDialogByResId(
                getContext(),
                R.string.clear_all,
                R.string.clear_history_mac_tip,
                new CommonDialog.ConfirmCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        BaseApplication.getInstance().setRemoteToken("");
                        BaseApplication.getInstance().setOldServerIp("");
                        BaseApplication.getInstance().setInitCompleted(Boolean.FALSE);
                        PreferenceUtils.putString("mac", "");
                        presenter.clearHistory();
                        historyInfoLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Same choice as updateEmptyState, but it also hides the no-result tip, which is why the back
     * button uses it.
     */
    private void updateHistoryVisibility() {
        if (!SearchHistory.getInstance().isEmpty()) {
            emptySearchLayout.setVisibility(View.GONE);
            historyInfoLayout.setVisibility(View.VISIBLE);
        } else {
            emptySearchLayout.setVisibility(View.VISIBLE);
            historyInfoLayout.setVisibility(View.GONE);
        }
        emptySearchTip.setVisibility(View.GONE);
    }

    private void handleGatewayLogin(String value, String type, String text) {
        // Checks both the in-memory and the stored local token. Only when both are empty does it
        // go straight home; otherwise it goes through remoteLogout, which also switches the login
        // type.
        String localToken = BaseApplication.getInstance().getLocalToken();
        String storedLocalToken = PreferenceUtils.getString("local_token");
        if (StringUtils.isEmpty(localToken) && TextUtils.isEmpty(storedLocalToken)) {
            returnToHome(value, type, text);
        } else {
            remoteLogout(value, type, text);
        }
    }

    /**
     * Shows only the no-result tip, hiding both the history block and the empty placeholder.
     */
    private void showEmptySearchTip() {
        emptySearchTip.setVisibility(View.VISIBLE);
        emptySearchLayout.setVisibility(View.GONE);
        historyInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Drops incoming devices whose MAC is already listed, so a re-sent page adds nothing. For
     * example, with [A] already shown and [A, B] incoming, only B is appended.
     */
    private void appendSearchResults(List<GatewayDevice> devices) {
        List<GatewayDevice> uniqueDevices = new ArrayList<>();
        List<String> existingMacs = new ArrayList<String>();
        for (GatewayDevice existingDevice : gatewayDevices) {
            existingMacs.add(existingDevice.getMac());
        }
        for (GatewayDevice device : devices) {
            if (!existingMacs.contains(device.getMac())) {
                uniqueDevices.add(device);
            }
        }
        // The adapter receives the current keyword, read from the edit text at append time rather
        // than at search time.
        gatewayAdapter.setSearchKeyword(searchEditText.getText().toString().trim());
        gatewayDevices.addAll(uniqueDevices);
    }

    // Rejects any input containing '|'
    private InputFilter createInputFilter() {
        // Returning "" discards the whole inserted chunk, not just the bar, so pasting "ab|c"
        // inserts nothing. Returning source keeps the input unchanged.
        return (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) ->
                source.toString().contains("|") ? "" : source;
    }

    /**
     * Assumes the host activity is a HomeActivity. It sets the remote token to the result value,
     * then asks the activity to reload and show the common fragment with the value, type and text.
     */
    private void returnToHome(String value, String type, String text) {
        searchEditText.setText("");
        BaseApplication.getInstance().setRemoteToken(value);
        ((HomeActivity)getActivity()).reloadFamilyNetworkView();
        ((HomeActivity)getActivity()).showCommonFragmentWithMessage(value, type, text);
    }

    /**
     * Hides every placeholder so that only the result list is shown.
     */
    private void hideAllEmptyViews() {
        historyInfoLayout.setVisibility(View.GONE);
        emptySearchLayout.setVisibility(View.GONE);
        emptySearchTip.setVisibility(View.GONE);
    }

    private void initAdapters() {
        // The adapter receives historyEntries as its displayed list, so in-place changes by
        // showHistory and by the filter appear in the rows directly.
        historyEntries = new ArrayList<>();
        historyAdapter =
                new HistoryAdapter(
                        getContext(), historyEntries, R.layout.item_search_ont_result);
        historyListView.setAdapter(historyAdapter);
        gatewayDevices = new ArrayList<>();
        gatewayAdapter =
                new GatewayDeviceAdapter(getActivity(), gatewayDevices, R.layout.search_result_item);
        resultListView.setAdapter(gatewayAdapter);
        setupListeners();
    }

    private void showSearchTypePopup() {
        // A new popup and adapter are built on every click; the popup is sized to the type
        // layout's width and anchored below popPoint.
        typePopupWindow = new ListPopupWindow(getActivity());
        SearchTypePopWindowAdapter adapter =
                new SearchTypePopWindowAdapter(searchTypes, getActivity());
        typePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_card, null));
        typePopupWindow.setAdapter(adapter);
        typePopupWindow.setAnchorView(popPoint);
        typePopupWindow.setWidth(searchTypeLayout.getWidth());
        typePopupWindow.setModal(true);
        adapter.setOnItemClickListener(
                new SearchTypePopWindowAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        SearchTypePopWindowAdapter.SearchTypeEnum newSearchType = searchTypes.get(pos);
                        String keyword = searchEditText.getText().toString().trim();
                        // Searches again only when the type actually changes and a keyword is
                        // present. Picking the current type just refreshes the label and hint.
                        if (newSearchType != searchType) {
                            searchType = newSearchType;
                            if (!StringUtils.isEmpty(keyword)) {
                                performSearch(keyword);
                            }
                        }
                        searchTypeContent.setText(
                                searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT
                                        ? R.string.main_gateway
                                        : R.string.slave_gateway);
                        searchView.setQueryHint(
                                getString(
                                        searchType == SearchTypePopWindowAdapter.SearchTypeEnum.ONT
                                                ? R.string.input_enter_pppoe_account_mac_sn
                                                : R.string.input_enter_begin_ap_mac_sn));
                        // The popup is dismissed and released here, so the next click builds a
                        // fresh one.
                        if (typePopupWindow != null && typePopupWindow.isShowing()) {
                            typePopupWindow.dismiss();
                            typePopupWindow = null;
                        }
                    }
                });
        typePopupWindow.show();
    }

    private void initPresenter() {
        presenter = new HomeSearchPresenter(this);
        presenter.loadHistoryEntries();
    }

    public void refreshHistory() {
        // After reloading, copies historyEntries into the adapter's unfiltered list so that later
        // filtering searches the current history.
        presenter.loadHistoryEntries();
        historyAdapter.setSourceEntries(historyEntries);
    }

    @Override
    public void onResult(HomeSearchContract.SearchListener searchListener) {
    }

    @Override
    public void showHistory(List<HistoryEntity> entities) {
        // Refills the shared list in place, which is also the list the adapter displays, then
        // updates the adapter's unfiltered copy.
        historyEntries.clear();
        historyEntries.addAll(entities);
        historyAdapter.setEntries(entities);
        historyAdapter.notifyDataSetChanged();
        emptySearchTip.setVisibility(View.GONE);
        updateEmptyState();
    }

    @Override
    public void showLoading() {
        ((UIActivity)getActivity()).dismissLoadingOnUiThread();
    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view =
                LayoutInflater.from(getContext())
                        .inflate(
                                R.layout.activity_search_ont_new,
                                container,
                                false);
        bindViews(view);
        setupViewListeners();
        initAdapters();
        initPresenter();
        // Sets the initial placeholder from the stored history before any presenter callback
        // arrives.
        updateEmptyState();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bindViews subscribes once per created view, so unsubscribing here keeps at most one
        // subscription per view.
        EventHub.getInstance().unsubscribe(EventId.SUPPORT_AP_FUZZY_SEARCH, apSearchObserver);
    }

    @Override
    public void showSearchResult(SearchResultItem item) {
        String type = item.getType().getName();
        String value = item.getValue();
        String resultType = item.getDisplayText();
        // The result's display text decides the route: EMS results go straight home, and all
        // others go through the local-token check.
        if (EMS_TYPE.equals(resultType)) {
            returnToHome(value, type, resultType);
        } else {
            handleGatewayLogin(value, type, resultType);
        }
    }

    @Override
    public void showNoResult() {
        ((UIActivity)getActivity()).showLoadingOnUiThread();
    }

    @Override
    public void showDevices(List<GatewayDevice> gatewayDevices, boolean exactMatch) {
        // An empty batch disables load-more. If results are already visible (a later page came
        // back empty), they are kept; otherwise the no-result tip is shown.
        if (gatewayDevices.isEmpty()) {
            resultListView.setPullLoadEnable(false);
            if (resultListView.getVisibility() == View.VISIBLE) {
                return;
            }
            resultListView.setVisibility(View.GONE);
            showEmptySearchTip();
        } else if (exactMatch) {
            for (GatewayDevice device : gatewayDevices) {
                HistoryEntity entity =
                        !StringUtils.isEmpty(device.getMemoName())
                                ? new HistoryEntity(
                                device.getMemoName(),
                                TYPE.ALIAS.getName(),
                                device.getMac())
                                : new HistoryEntity(
                                device.getMac(),
                                TYPE.MAC.getName(),
                                device.getMac());
                presenter.saveHistory(entity);
            }
        } else {
            hideAllEmptyViews();
            // Load-more stays enabled only for a full batch: 10 devices suggest another page may
            // exist, while 7 turn paging off.
            resultListView.setPullLoadEnable(
                    gatewayDevices.size() >= 10);
            resultListView.setVisibility(View.VISIBLE);
            appendSearchResults(gatewayDevices);
            gatewayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState() {
        ((HomeActivity) getActivity()).refreshFamilyNetworkData();
    }

    /**
     * entries is the displayed list, shared with the fragment; allEntries is the unfiltered copy
     * that the filter searches.
     */
    static class HistoryAdapter extends BaseListAdapter<HistoryEntity> {
        private final List<HistoryEntity> entries;
        private final List<HistoryEntity> allEntries;
        private boolean filtered;
        private HistoryFilter historyFilter;

        HistoryAdapter(
                Context context, List<HistoryEntity> entities, int layoutId) {
            super(context, entities, layoutId);
            this.entries = entities;
            allEntries = new ArrayList<>();
            allEntries.addAll(entities);
        }

        @Override
        public void convert(CommonViewHolder holder, HistoryEntity item, int position) {
            // Labels each row by its stored type. MAC keywords are uppercased and formatted, and
            // entries without a type are treated as MAC when the text is a valid MAC, and as
            // broadband account otherwise.
            String text = item.getKeyword();
            String type = item.getType();
            String typeName = context.getString(R.string.mac);
            if (!StringUtils.isEmpty(type)) {
                if (type.equals(TYPE.ALIAS.getName())) {
                    typeName = context.getString(R.string.device_alias_new);
                } else if (type.equals(TYPE.SN.getName())) {
                    typeName = context.getString(R.string.ap_more_info_SN);
                } else if (type.equals(TYPE.PPPOE.getName())) {
                    typeName = context.getString(R.string.register_broadband_account);
                } else if (type.equals(TYPE.MAC.getName())) {
                    typeName = context.getString(R.string.mac);
                    text = DeviceUtils.formatMacAddress(text.toUpperCase(Locale.ENGLISH));
                }
            } else {
                typeName =
                        AppUtils.isValidMacAddress(text)
                                ? context.getString(R.string.mac)
                                : context.getString(R.string.register_broadband_account);
                if (AppUtils.isValidMacAddress(text)) {
                    text = DeviceUtils.formatMacAddress(text.toUpperCase(Locale.ENGLISH));
                }
            }
            holder.setTextStringVisibility(R.id.type, typeName, true);
            holder.setTextStringVisibility(R.id.result, text, true);
        }

        public Filter getFilter() {
            // Built lazily once, so every text change reuses the same filter.
            if (historyFilter == null) {
                historyFilter = new HistoryFilter();
            }
            return historyFilter;
        }

        public void setSourceEntries(List<HistoryEntity> entities) {
            // Replaces only the unfiltered copy; the displayed rows change on the next filter run.
            allEntries.clear();
            allEntries.addAll(entities);
        }

        public void setEntries(List<HistoryEntity> entities) {
            allEntries.clear();
            allEntries.addAll(entities);
        }

        // Keeps the unfiltered copy in sync unless the shown entries came from filtering
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (!filtered) {
            allEntries.clear();
            allEntries.addAll(entries);
                filtered = false;
            }
        }

        private class HistoryFilter extends Filter {
            /**
             * Starts as the same list object as allEntries, so later refills of allEntries are
             * seen here.
             */
            List<HistoryEntity> source;

            HistoryFilter() {
                source = allEntries;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (source == null) source = new ArrayList<>();
                // An empty or null query returns the unfiltered list itself, showing all history.
                if (constraint == null || constraint.length() == 0) {
                    results.values = allEntries;
                    results.count = allEntries.size();
                } else {
                    // Matching is case-insensitive: a keyword matches when it contains the query
                    // anywhere, e.g. "office ap" matches "AP" and "fic".
                    String query = constraint.toString().toLowerCase();
                    List<HistoryEntity> filtered = new ArrayList<>();
                    for (HistoryEntity historyEntity : source) {
                        String keyword = historyEntity.getKeyword().toLowerCase();
                        if (keyword.startsWith(query) || keyword.contains(query)) {
                            filtered.add(historyEntity);
                        } else {
                            for (String word : keyword.split(" ")) {
                                if (word.startsWith(query)) {
                                    filtered.add(historyEntity);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = filtered;
                    results.count = filtered.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The displayed list is refilled in place. An empty result invalidates the view;
                // otherwise the flag is set so notifyDataSetChanged does not overwrite the
                // unfiltered copy with filtered rows.
                entries.clear();
                entries.addAll((List<HistoryEntity>) results.values);
                if (results.count <= 0) {
                    notifyDataSetInvalidated();
                } else {
                    filtered = true;
                    HistoryAdapter.this.notifyDataSetChanged();
                }
            }
        }
    }
}
