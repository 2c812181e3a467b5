/*
 * Runs the home-page gateway search: it checks the keyword length, picks between an access-user
 * lookup and a direct device find, and reports each outcome to the view. The access route first
 * resolves the keyword to user info and then finds the device; if that lookup fails, it blanks the
 * saved user preferences and falls back to the direct route. The direct route either lists
 * matching devices, for list-item clicks, or finds a single device by a fuzzy COMMON query or by a
 * PPPoE, MAC, SN chain in which each failed stage starts the next. A single-device success fills
 * the shared gateway label, publishes it to the application, records search history and shows the
 * result. Flags and pending values set through the setters are read, and some are reset, along
 * these paths.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.business.homepage.pojo.HistoryEntity;
import com.huawei.netopen.ifield.business.homepage.pojo.SearchInfoParam;
import com.huawei.netopen.ifield.business.homepage.pojo.SearchResultItem;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.MacAddressValidator;
import com.huawei.netopen.ifield.common.utils.SearchParamBuilder;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.TextWatcherUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeSearchPresenter implements HomeSearchContract.SearchListener {
    /**
     * Keywords longer than this many characters get a toast in onSearch and are never searched.
     */
    public static final int MAX_SEARCH_LENGTH = 64;
    private static final String TAG = "wl";
    private final HomeSearchContract.SearchView view;
    private final Context context;
    private final GatewayLabelInfo gatewayLabel;
    /**
     * Read once at construction, so later changes to the preference are not seen by this
     * presenter.
     */
    private final boolean insightEnabled;
    /**
     * Read by recordSearchHistory to decide on a list requery, and passed to the view by
     * showDeviceList, which then clears it.
     */
    private boolean multiResult;
    /**
     * Starts true, and buildSearchParam resets it to true after each build, so a false value lasts
     * for one built parameter set; onSearch also reads it to choose the access route.
     */
    private boolean exactMatch = true;
    /**
     * When not blank, it replaces the searched keyword in the next history entry and is then set
     * to an empty string.
     */
    private String pendingKeyword;
    /**
     * When not blank, it overrides the match type of the next history entry and is then cleared;
     * recordSearchHistory also compares it with the alias type.
     */
    private String searchType;
    private SearchHistory historyStore;
    /**
     * Null until buildSearchParam first runs; afterwards it holds the most recently built set.
     */
    private SearchInfoParam searchParam;

    public HomeSearchPresenter(final HomeSearchContract.SearchView view) {
        this.view = view;
        this.context = BaseApplication.getInstance().getApplicationContext();
        this.gatewayLabel = new GatewayLabelInfo();
        this.insightEnabled = PreferenceUtils.getBoolean("HomeInsight", false);
    }

    /**
     * Lists the devices that match the given parameters. The view gets showNoResult before the
     * request and showLoading after either outcome; a failure shows no list.
     */
    public void querySearchResults(SearchInfoParam searchParam) {
        view.showNoResult();
        ServiceManager.getInstance().querySubnetListByFilter(SearchParamBuilder.buildSearchParams(searchParam),
                new Callback<List<GatewayDevice>>() {
                    @Override
                    public void handle(List<GatewayDevice> devicesList) {
                        Logger.infoWithArgs(TAG, "query searchResult success %s", devicesList.size());
                        showDeviceList(devicesList);
                        view.showLoading();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "query search result failed %s", exception);
                        view.showLoading();
                    }
                });
    }

    /**
     * The store is fetched lazily here and in clearHistory, so the two can be called in either
     * order; entries reach the view only when a view exists.
     */
    public void loadHistoryEntries() {
        if (historyStore == null) {
            historyStore = SearchHistory.getInstance();
        }
        if (view != null) {
            view.showHistory(historyStore.getEntries());
        }
    }

    public void setMultiResult(boolean multiResult) {
        this.multiResult = multiResult;
    }

    public void setExactMatch(boolean exact) {
        this.exactMatch = exact;
    }

    public void setPendingKeyword(String keyword) {
        this.pendingKeyword = keyword;
    }

    public void setSearchType(String type) {
        this.searchType = type;
    }

    @Override
    public void onSearch(final String keyword, boolean isListItemClick) {
        // Length is counted in UTF-16 chars, so a 65-character keyword only raises the toast. The
        // access route needs insight off and exact matching on; every other case goes to
        // dispatchSearch along with the list-click flag.
        this.view.showNoResult();
        if (keyword.length() > MAX_SEARCH_LENGTH) {
            ToastUtils.showToastResId(this.context, R.string.search_option_long);
        } else {
            if (!insightEnabled && exactMatch) {
                searchFromAccess(keyword, isListItemClick);
            } else {
                dispatchSearch(keyword, isListItemClick);
            }
        }
    }

    /**
     * clear history
     */
    public void clearHistory() {
        // The store is cleared only when a view exists, and the view is then given an empty list
        // instead of rereading the store.
        if (historyStore == null) {
            historyStore = SearchHistory.getInstance();
        }
        if (view != null) {
            this.historyStore.clear();
            this.view.showHistory(new ArrayList<>());
        }
    }

    /**
     * Returns the live label object that the find callbacks mutate, not a copy.
     */
    public GatewayLabelInfo getGatewayLabelInfo() {
        return gatewayLabel;
    }

    public SearchInfoParam getSearchParam() {
        return searchParam;
    }

    /**
     * Writes through the singleton directly rather than through the cached historyStore field.
     */
    public void saveHistory(HistoryEntity historyEntity) {
        SearchHistory.getInstance().add(historyEntity);
    }

    /**
     * For an alias search in multi-result mode, this also starts a list query built from the
     * keyword, which uses up the current exactMatch setting.
     */
    private void recordSearchHistory(SearchResultItem resultItem, String keyword) {
        if (this.multiResult && SearchResultItem.TYPE.ALIAS.getName().equals(this.searchType)) {
            buildSearchParam(keyword);
            querySearchResults(this.searchParam);
        }
        HistoryEntity historyEntity = buildHistoryEntity(resultItem, keyword);
        saveHistory(historyEntity);
        String value = historyEntity.getValue();
        // When the entry has no value, or matched by alias or MAC, the saved value is the keyword
        // upper-cased and formatted; otherwise it is the entry value. For example, a PPPoE match
        // whose result type is MAC stores the device MAC, while a MAC match stores the keyword.
        String oldServerIp = StringUtils.isEmptyOrBlank(value) || SearchResultItem.TYPE.ALIAS.getName().equals(historyEntity.getMatchType())
                || SearchResultItem.TYPE.MAC.getName().equals(historyEntity.getMatchType())
                ? DeviceUtils.formatMacAddress(historyEntity.getKeyword().toUpperCase(Locale.ENGLISH))
                : value;
        BaseApplication.getInstance().setOldServerIp(oldServerIp);
    }

    /**
     * The multi-result flag applies to this one list and is cleared right after the view receives
     * it.
     */
    private void showDeviceList(List<GatewayDevice> devicesList) {
        this.view.showLoading();
        this.view.showDevices(devicesList, this.multiResult);
        this.multiResult = false;
        this.view.showEmptyState();
    }

    /**
     * History is recorded before the view is updated, so this result consumes pendingKeyword and
     * searchType.
     */
    private void showSearchResultItem(SearchResultItem resultItem, String keyword) {
        recordSearchHistory(resultItem, keyword);
        this.view.showLoading();
        this.view.showSearchResult(resultItem);
        this.view.showEmptyState();
    }

    /**
     * On failure, the saved user fields are blanked and the keyword goes to dispatchSearch, where
     * the list-click flag still chooses between a list query and a single find.
     */
    private void searchFromAccess(final String keyword, final boolean isListItemClick) {
        Logger.info(TAG, "searchFromAccess start.");
        ServiceManager.getInstance().getUserInfo(keyword, new Callback<AccessUserInfo>() {
            @Override
            public void handle(AccessUserInfo accessUserInfo) {
                Logger.info(TAG, "searchFromAccess success.");
                searchFromHome(keyword, accessUserInfo);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "searchFromAccess failed.", exception);
                saveAccessUserInfo(null);
                dispatchSearch(keyword, isListItemClick);
            }
        });
    }

    private void searchFromHome(final String keyword, final AccessUserInfo accessUserInfo) {
        Logger.debug(TAG, "searchFromHome start.");
        Map<String, String> paramMap = new HashMap<>();
        // With the SDK connected, the keyword is sent as COMMON, plus the user's SN when there is
        // one; otherwise it is sent as a PPPoE account only.
        if (BaseApplication.getInstance().isSdkConnected()) {
            paramMap.put("COMMON", keyword);
            if (!TextUtils.isEmpty(accessUserInfo.getSn())) {
                paramMap.put("SN", accessUserInfo.getSn());
            }
        } else {
            paramMap.put("PPPOE_ACCOUNT", keyword);
        }
        ServiceManager.getInstance().find(paramMap, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice device) {
                Logger.info(TAG, "searchFromHome success.");
                // Only in SDK mode is a device with an empty manage type or MAC rejected, with the
                // generic error toast; otherwise it counts as found.
                if (BaseApplication.getInstance().isSdkConnected()
                        && (TextUtils.isEmpty(device.getManageType()) || TextUtils.isEmpty(device.getMac()))) {
                    ToastUtils.showToast(context, context.getString(R.string.error_999));
                    Logger.info(TAG, " gatewayDevice Mac/ManageType is empty");
                    view.showLoading();
                } else {
                    handleDeviceFound(keyword, accessUserInfo, true, device, false);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "searchFromHome failed.", exception);
                // The remote token is cleared on every failure, before the code decides how to
                // report it.
                BaseApplication.getInstance().setRemoteToken("");
                // No SDK and no user info shows the mapped error. SDK plus user info gives a
                // PPPoE-typed fallback item carrying the keyword. Any other mix gives a not-found
                // item from handleDeviceFound.
                if (!BaseApplication.getInstance().isSdkConnected() && accessUserInfo == null) {
                    showErrorMessage(exception);
                    view.showLoading();
                } else {
                    if (BaseApplication.getInstance().isSdkConnected() && accessUserInfo != null) {
                        handleDeviceFound(keyword, accessUserInfo, false, null, true);
                    } else {
                        handleDeviceFound(keyword, accessUserInfo, false, null, false);
                    }
                }
            }
        });
    }

    /**
     * The label description becomes the user's SN, or an empty string when the user has none.
     */
    private void applyAccessSn(AccessUserInfo accessUserInfo) {
        if (!TextUtils.isEmpty(accessUserInfo.getSn())) {
            this.gatewayLabel.setDescription(accessUserInfo.getSn());
        } else {
            this.gatewayLabel.setDescription("");
        }
    }

    /**
     * Stores each user field under its preference key, writing an empty string for a null or empty
     * value; a null argument blanks all five keys, commonUuid included.
     */
    private void saveAccessUserInfo(AccessUserInfo accessUserInfo) {
        String commonUuidValue;
        if (accessUserInfo != null) {
            String sourceObjects = accessUserInfo.getSourceObjects();
            String sourceObjUuid = accessUserInfo.getSourceObjUuid();
            String ontName = accessUserInfo.getOntName();
            String userUuid = accessUserInfo.getUserUuid();
            commonUuidValue = accessUserInfo.getCommonUuid();
            PreferenceUtils.putString("SourceObjects", TextUtils.isEmpty(sourceObjects) ? "" : sourceObjects);
            PreferenceUtils.putString("SourceObjectsUuid", TextUtils.isEmpty(sourceObjUuid) ? "" : sourceObjUuid);
            PreferenceUtils.putString("OntName", TextUtils.isEmpty(ontName) ? "" : ontName);
            PreferenceUtils.putString("UserUuid", TextUtils.isEmpty(userUuid) ? "" : userUuid);
        } else {
            commonUuidValue = "";
            PreferenceUtils.putString("SourceObjects", "");
            PreferenceUtils.putString("SourceObjectsUuid", "");
            PreferenceUtils.putString("OntName", "");
            PreferenceUtils.putString("UserUuid", "");
        }
        PreferenceUtils.putString("commonUuid", TextUtils.isEmpty(commonUuidValue) ? "" : commonUuidValue);
    }

    private void showErrorMessage(ActionException exception) {
        Logger.error(TAG, "showErrorMessage. ", exception);
        // Several codes share one message; -2 and -3 take their text from ErrorCodes, and any
        // unlisted code gets the generic error string.
        switch (exception.getErrorCode()) {
            case "016":
            case "framwork.remote.SystemError":
                ToastUtils.showToast(this.context, this.context.getString(R.string.no_gateway_found));
                break;
            case "framwork.remote.Paramerror":
                ToastUtils.showToast(this.context, this.context.getString(R.string.incorrect_format));
                break;
            case "189":
            case "050":
            case "HomeGatewayService.homegateway.no_permission":
                ToastUtils.showToast(this.context, this.context.getString(R.string.account_not_exist));
                break;
            case "-2":
            case "-3":
                ToastUtils.showToast(this.context,
                        ErrorCodes.getErrorMessageFromApp(exception.getErrorCode()));
                break;
            default:
                ToastUtils.showToast(this.context, this.context.getString(R.string.error_999));
                break;
        }
    }

    // A pending keyword or search type, when set, replaces the searched value and is consumed
    private HistoryEntity buildHistoryEntity(SearchResultItem resultItem, String keyword) {
        String matchType = resultItem.getMatchType().getName();
        String resolvedKeyword = keyword;
        if (!StringUtils.isEmptyOrBlank(this.pendingKeyword)) {
            resolvedKeyword = this.pendingKeyword;
            this.pendingKeyword = "";
        }
        // Only MAC-typed results carry a value into history; any other type stores an empty value,
        // which makes recordSearchHistory fall back to the keyword.
        String value = resultItem.getType() == SearchResultItem.TYPE.MAC ? resultItem.getValue() : "";
        if (!StringUtils.isEmptyOrBlank(this.searchType)) {
            matchType = this.searchType;
            this.searchType = "";
        }
        return new HistoryEntity(resolvedKeyword, matchType, value);
    }

    /**
     * Builds page 0 with ten results per page. For a keyword the validator accepts as
     * colon-separated hex, colons are removed and letters upper-cased, so aa:bb becomes AABB; this
     * goes to the MAC field in exact mode or the sort field in fuzzy mode.
     */
    private void buildSearchParam(String keyword) {
        this.searchParam = new SearchInfoParam();
        this.searchParam.setPageSize(10);
        this.searchParam.setPageIndex(0);
        this.searchParam.setName("/0");
        if (MacAddressValidator.isHexWithColons(keyword)) {
            if (this.exactMatch) {
                this.searchParam.setMac(keyword.replaceAll(":", "").toUpperCase(Locale.ENGLISH));
            } else {
                this.searchParam.setSortField(keyword.replaceAll(":", "").toUpperCase(Locale.ENGLISH));
            }
        }
        // A non-empty keyword fills SN, filter type and area in exact mode, or only the sort order
        // in fuzzy mode.
        if (!TextWatcherUtils.isEmptyText(keyword)) {
            if (exactMatch) {
                this.searchParam.setSn(keyword);
                this.searchParam.setFilterType(keyword.toUpperCase(Locale.ENGLISH));
                this.searchParam.setArea(keyword.toUpperCase(Locale.ENGLISH));
            } else {
                this.searchParam.setSortOrder(keyword.toUpperCase(Locale.ENGLISH));
            }
        }
        if (exactMatch) {
            this.searchParam.setKeyword(keyword);
        }
        // Resets to exact matching, so a fuzzy request applies to one build only.
        exactMatch = true;
    }

    /**
     * The match type is whichever of PPPoE account, SN or MAC equals the keyword ignoring case,
     * checked in that order; none is set when nothing matches. The result type is always MAC with
     * the device MAC as value.
     */
    private void findByAnyField(Map<String, String> paramMap, final String keyword) {
        ServiceManager.getInstance().find(paramMap, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice device) {
                SearchResultItem resultItem = new SearchResultItem();
                if (keyword.equalsIgnoreCase(device.getPppoeAccount())) {
                    resultItem.setMatchType(SearchResultItem.TYPE.PPPOE);
                } else if (keyword.equalsIgnoreCase(device.getSn())) {
                    resultItem.setMatchType(SearchResultItem.TYPE.SN);
                } else if (keyword.equalsIgnoreCase(device.getMac())) {
                    resultItem.setMatchType(SearchResultItem.TYPE.MAC);
                }
                resultItem.setType(SearchResultItem.TYPE.MAC);
                resultItem.setValue(device.getMac());
                resultItem.setDisplayText("PLUGIN");
                // The label is keyed by the device MAC, named by its PPPoE account and published
                // before the result is shown. The four access-user preference keys are blanked,
                // while commonUuid keeps its earlier value.
                gatewayLabel.setLabelId(device.getMac());
                gatewayLabel.setDescription("");
                gatewayLabel.setLabelName(device.getPppoeAccount());
                BaseApplication.getInstance().setGatewayLabel(gatewayLabel);
                PreferenceUtils.putString("SourceObjects", "");
                PreferenceUtils.putString("SourceObjectsUuid", "");
                PreferenceUtils.putString("OntName", "");
                PreferenceUtils.putString("UserUuid", "");
                showSearchResultItem(resultItem, keyword);
            }

            @Override
            public void exception(ActionException exception) {
                showErrorMessage(exception);
                view.showLoading();
            }
        });
    }

    /**
     * A list-item click builds list parameters and queries many devices. A typed search finds one
     * device: by COMMON when the AP fuzzy-search preference is on, otherwise by starting the
     * PPPoE, MAC, SN chain.
     */
    private void dispatchSearch(String keyword, boolean isListItemClick) {
        if (!isListItemClick) {
            Map<String, String> params = new HashMap<>();
            if (PreferenceUtils.getBoolean("supportApFuzzySearch")) {
                params.put("COMMON", keyword);
                findByAnyField(params, keyword);
            } else {
                params.put("PPPOE_ACCOUNT", keyword);
                findAsPppoe(params, keyword);
            }
        } else {
            buildSearchParam(keyword);
            querySearchResults(this.searchParam);
        }
    }

    private void findAsMac(final Map<String, String> paramMap, final String keyword) {
        Logger.info(TAG, "find as MAC start.");
        ServiceManager.getInstance().find(paramMap, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice device) {
                Logger.info(TAG, "find as MAC success.");
                SearchResultItem resultItem = new SearchResultItem();
                resultItem.setMatchType(SearchResultItem.TYPE.MAC);
                resultItem.setType(SearchResultItem.TYPE.MAC);
                resultItem.setValue(device.getMac());
                resultItem.setDisplayText("PLUGIN");
                gatewayLabel.setLabelName(device.getPppoeAccount());
                // Unlike the other single finds, the label id here is the keyword itself rather
                // than the device MAC.
                gatewayLabel.setLabelId(keyword);
                gatewayLabel.setDescription("");
                BaseApplication.getInstance().setGatewayLabel(gatewayLabel);
                PreferenceUtils.putString("SourceObjects", "");
                PreferenceUtils.putString("SourceObjectsUuid", "");
                PreferenceUtils.putString("OntName", "");
                PreferenceUtils.putString("UserUuid", "");
                showSearchResultItem(resultItem, keyword);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "find as MAC failed. ", exception);
                // Clearing the map means the SN stage sends only COMMON with the upper-cased
                // keyword; without it, the PPPOE_ACCOUNT and MAC entries from earlier stages would
                // still be sent.
                paramMap.clear();
                paramMap.put("COMMON", keyword.toUpperCase(Locale.ENGLISH));
                findAsSn(paramMap, keyword);
            }
        });
    }

    // Tries the keyword as a PPPoE account, then as a MAC, then as an SN
    private void findAsPppoe(final Map<String, String> paramMap, final String keyword) {
        Logger.info(TAG, "find as PppoE start.");
        ServiceManager.getInstance().find(paramMap, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice device) {
                Logger.debug(TAG, "find as PppoE success.");
                SearchResultItem resultItem = new SearchResultItem();
                resultItem.setMatchType(SearchResultItem.TYPE.PPPOE);
                resultItem.setType(SearchResultItem.TYPE.MAC);
                resultItem.setValue(device.getMac());
                resultItem.setDisplayText("PLUGIN");
                gatewayLabel.setLabelName(keyword);
                gatewayLabel.setLabelId(device.getMac());
                gatewayLabel.setDescription("");
                BaseApplication.getInstance().setGatewayLabel(gatewayLabel);
                PreferenceUtils.putString("SourceObjects", "");
                PreferenceUtils.putString("SourceObjectsUuid", "");
                PreferenceUtils.putString("OntName", "");
                PreferenceUtils.putString("UserUuid", "");
                showSearchResultItem(resultItem, keyword);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "find as PPPoE failed. ", exception);
                // MAC is added to the same map, so the MAC stage sends both the PPPOE_ACCOUNT and
                // MAC keys.
                paramMap.put("MAC", keyword.toUpperCase(Locale.ENGLISH));
                findAsMac(paramMap, keyword);
            }
        });
    }

    /**
     * Last stage of the chain: success labels the result by keyword and device MAC, and failure
     * shows the mapped error and ends the search.
     */
    private void findAsSn(final Map<String, String> paramMap, final String keyword) {
        Logger.info(TAG, "find as SN start.");
        ServiceManager.getInstance().find(paramMap, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice device) {
                Logger.info(TAG, "find as SN success.");
                SearchResultItem resultItem = new SearchResultItem();
                resultItem.setMatchType(SearchResultItem.TYPE.SN);
                resultItem.setType(SearchResultItem.TYPE.MAC);
                resultItem.setValue(device.getMac());
                resultItem.setDisplayText("PLUGIN");
                gatewayLabel.setLabelName(keyword);
                gatewayLabel.setLabelId(device.getMac());
                gatewayLabel.setDescription("");
                BaseApplication.getInstance().setGatewayLabel(gatewayLabel);
                PreferenceUtils.putString("SourceObjects", "");
                PreferenceUtils.putString("SourceObjectsUuid", "");
                PreferenceUtils.putString("OntName", "");
                PreferenceUtils.putString("UserUuid", "");
                showSearchResultItem(resultItem, keyword);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "find as PPPoE failed. ", exception);
                showErrorMessage(exception);
                view.showLoading();
            }
        });
    }

    /**
     * Builds the access-route result. When found is true, device supplies the label id, value and
     * display text; otherwise the keyword is the value and the display text is EMS.
     * fallbackToPppoe forces a PPPoE-typed item holding the keyword with empty display text.
     */
    private void handleDeviceFound(String keyword, AccessUserInfo accessUserInfo, boolean found,
                                   GatewayDevice device, boolean fallbackToPppoe) {
        // Runs first, so the saved user preferences match this search even when the result is a
        // fallback.
        saveAccessUserInfo(accessUserInfo);
        this.gatewayLabel.setLabelName(keyword);
        applyAccessSn(accessUserInfo);
        this.gatewayLabel.setLabelId(found ? device.getMac() : "");
        BaseApplication.getInstance().setGatewayLabel(this.gatewayLabel);
        SearchResultItem resultItem = new SearchResultItem();
        resultItem.setMatchType(SearchResultItem.TYPE.PPPOE);
        if (fallbackToPppoe) {
            resultItem.setType(SearchResultItem.TYPE.PPPOE);
            resultItem.setValue(keyword);
            resultItem.setDisplayText("");
        } else {
            // Only a not-found result without the SDK is typed PPPoE. For example, SDK connected
            // and not found, reached when user info is null, gives a MAC-typed item whose value is
            // the keyword.
            if (!BaseApplication.getInstance().isSdkConnected() && !found) {
                resultItem.setType(SearchResultItem.TYPE.PPPOE);
            } else {
                resultItem.setType(SearchResultItem.TYPE.MAC);
            }
            resultItem.setValue(found ? device.getMac() : keyword);
            resultItem.setDisplayText(found ? device.getManageType() : "EMS");
        }
        showSearchResultItem(resultItem, keyword);
    }
}
