/*
 * Shows a searchable, letter-indexed list of regions and saves the chosen region's server and
 * login settings. initData builds the list from loadRegions, sorts it, flags the first row of each
 * regionId and records those ids in letterIndex, which updateSideBarLetters turns into side bar
 * letters. Scrolling, searching and touching the side bar all read whichever list isFiltering
 * selects. A row click goes to the subclass's checkRegion; a false result leads through a confirm
 * dialog, an optional privacy dialog and saveLoginInfo to initHwAuth, whose success restarts the
 * login screen.
 */
package com.huawei.netopen.ifield.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.ifield.business.region.SettingServerIpActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.entity.RegionEntiry;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.PrivacyDialog;
import com.huawei.netopen.ifield.common.view.SideBar;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.PrivacyUtils;
import unnamed.NetworkFeatureUtils;
import unnamed.RegionListAdapter;
import unnamed.RegionUtils;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;

/**
 * 国家地区列表
 */
public abstract class AbstractRegionListActivity extends UIActivity {
    /**
     * Put in front of parentId to form the stored AREA_ID value, e.g. parentId "12" gives "+12".
     */
    private static final String areaPrefix = "+";

    private static final String logTag = AbstractRegionListActivity.class.getSimpleName();

    private ListView listView;

    private List<RegionEntiry> regions;

    /**
     * Created on the first non-blank query, then cleared and refilled, so the adapter keeps
     * getting this same list object across searches.
     */
    private List<RegionEntiry> filteredRegions;

    private HwSearchView searchView;

    private SideBar sideBar;

    // 当前显示的字母
    private List<String> indexLetters;

    /**
     * Holds each distinct regionId once, in list order; contains() on it tells whether an id was
     * already seen, and updateSideBarLetters turns each character into its own side bar entry.
     */
    private String letterIndex = "";

    /**
     * Set on every row click and read by the dialog and save steps that follow it; subclasses can
     * read it too.
     */
    protected RegionEntiry selectedRegion;

    /**
     * True while a non-blank query is active; decides whether a list position refers to
     * filteredRegions or regions.
     */
    private boolean isFiltering;

    private RegionListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setImmersive(false);

        // initViews must run first because the other two use listView and sideBar, and
        // setupListeners needs the adapter created in initRegionList.
        initViews();
        initRegionList();
        setupListeners();
    }

    /**
     * A false result sends the click on to the confirm dialog; a true result is only logged.
     */
    public abstract void checkRegion(RegionEntiry entiry, CallbackTypes.EmptyCallback<Boolean> callback);

    /**
     * Called once from buildRegionList; the returned list is sorted, has its rows' selected flags
     * overwritten and then backs the adapter.
     */
    public abstract List<RegionEntiry> loadRegions();

    @Override
    protected void onResume() {
        super.onResume();
        // filterRegions rewrites letterIndex without calling this, so a search changes the side
        // bar letters only when the activity next resumes.
        updateSideBarLetters();
    }

    protected void initViews() {
        ImageView backIcon = findViewById(R.id.iv_top_left);
        // The back icon shows only once isGuided is stored true, which saveLoginInfo does when a
        // region is saved.
        backIcon.setVisibility(PreferenceUtils.getBoolean("isGuided") ? View.VISIBLE : View.GONE);
        backIcon.setOnClickListener(AbstractRegionListActivity.this::onBackClicked);
        findViewById(R.id.iv_top_right).setOnClickListener(this::onSettingsClicked);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.logo_countries_regions);
        listView = findViewById(R.id.area_listView);
        sideBar = findViewById(R.id.area_sideBar);
        searchView = findViewById(R.id.area_edtSearch);
        sideBar.setTextDialog((TextView) findViewById(R.id.area_txtDialog));
    }

    private void initRegionList() {
        // buildRegionList fills letterIndex, which updateSideBarLetters reads, so these two calls
        // must stay in this order.
        regions = buildRegionList();

        updateSideBarLetters();

        adapter = new RegionListAdapter(this, regions, R.layout.item_region_list);
        listView.setAdapter(adapter);
    }

    private void setupListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // indexOf gives -1 when the row's id is not in indexLetters, and that -1 is passed
                // to setChoose.
                List<RegionEntiry> shown = isFiltering ? filteredRegions : regions;
                // Guards the empty list, where onScroll still reports firstVisibleItem 0.
                if (firstVisibleItem >= shown.size()) {
                    return;
                }
                int selectedPosition = indexLetters.indexOf(shown.get(firstVisibleItem).getRegionId());
                // Redraws the side bar only when the highlighted letter changes, not on every
                // scroll event.
                if (sideBar.getChoose() != selectedPosition) {
                    sideBar.setChoose(selectedPosition);
                    sideBar.invalidate();
                }
            }
        });
        // Submitting and every keystroke run the same filter; returning false leaves SearchView's
        // default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                filterRegions(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterRegions(s);
                return false;
            }
        });
        sideBar.setOnTouchingLetterChangedListener(this::onLetterChanged);
        adapter.setOnItemClickListener(this::onRegionClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSettingsClicked(View view) {
        Intent intent = new Intent(this, SettingServerIpActivity.class);
        startActivity(intent);
    }

    /**
     * Jumps to the first row whose regionId equals the letter; if none matches, the list does not
     * move.
     */
    private void selectPositionForLetter(String letter, List<RegionEntiry> regions) {
        for (int i = 0; i < regions.size(); i++) {
            if (TextUtils.equals(letter, regions.get(i).getRegionId())) {
                listView.setSelection(i);
                break;
            }
        }
    }

    private void onLetterChanged(String letter) {
        selectPositionForLetter(letter, !isFiltering ? regions : filteredRegions);
    }

    /**
     * Writes the address under SERVERIP and old_server_ip before init starts, so both keys hold it
     * even if init fails. The port is parsed from the APP_PORT string and the locale is the
     * system's, not the app's.
     */
    protected void initHwAuth(String serverIp, Callback<HwAuthResult> callback) {
        HwAuthInitParam hwAuthInitParam = new HwAuthInitParam();
        hwAuthInitParam.setCtx(BaseApplication.getInstance());
        hwAuthInitParam.setNetopenServer(serverIp);
        PreferenceUtils.putString("SERVERIP", serverIp);
        PreferenceUtils.putString("old_server_ip", serverIp);
        hwAuthInitParam.setPort(StringUtils.parseInt(getResources().getString(R.string.APP_PORT)));
        hwAuthInitParam.setLocale(Resources.getSystem().getConfiguration().locale);
        hwAuthInitParam.setAppType(AppType.MAINTENANCE);
        ServiceManager.getInstance().initWithHwAuth(hwAuthInitParam, callback);
    }

    private void saveServerIp(String server) {
        // Success restarts the login screen in a fresh task; failure is only logged and the user
        // stays here.
        initHwAuth(server, new CallbackTypes.EmptyCallback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                ActivityNavigator.startLoginClearTask(AbstractRegionListActivity.this);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "saveIpServer: %s", exception);
            }
        });
    }

    private void saveLoginInfo() {
        // A region that is not visible stores an empty SERVER_NAME.
        PreferenceUtils.putString("SERVER_NAME", selectedRegion.isVisible() ? selectedRegion.getRegionName() : "");
        PreferenceUtils.putString("AREA_ID", areaPrefix + selectedRegion.getParentId());
        PreferenceUtils.putString("countryArea", getCountryArea(selectedRegion.getRegionDesc()));

        // SERVERIP is written even when empty, before the empty check below.
        String serverIp = getServerIp(selectedRegion.getRegionDesc());
        BaseApplication.getInstance().setServerUrl(serverIp);
        PreferenceUtils.putString("SERVERIP", serverIp);

        PreferenceUtils.putString("country_name", selectedRegion.getRegionCode());
        PreferenceUtils.putString("AREA_ID", areaPrefix + selectedRegion.getParentId());
        // 勾选了隐私协议
        PreferenceUtils.putBoolean("isGuided", true);
        // Stores the current privacy version together with the agreement flag.
        PreferenceUtils.putString("SIGN_PRIVACY_VERSION", PrivacyUtils.readPrivacyVersion());
        PreferenceUtils.putBoolean("agree_to_privacy_statement", true);

        // An empty address from getServerIp means the region is not supported: a toast is shown
        // and auth init never starts.
        if (TextUtils.isEmpty(serverIp)) {
            ToastUtils.showToastResId(this, R.string.your_country_no_support);
        } else {
            saveServerIp(serverIp);
        }
    }

    /**
     * An empty result is treated as an unsupported region; the result is also compared with the
     * stored SERVERIP to decide whether the privacy dialog is shown.
     */
    public abstract String getServerIp(String regionDesc);

    /**
     * Its result is stored as countryArea.
     */
    public abstract String getCountryArea(String regionDesc);

    /**
     * 切换服务器前弹窗确认
     */
    private void confirmServerSelection() {
        // The privacy dialog is skipped for visible regions and when the region maps to the server
        // already stored.
        if (selectedRegion.isVisible()
                || PreferenceUtils.getString("SERVERIP").equals(getServerIp(selectedRegion.getRegionDesc()))) {
            saveLoginInfo();
            return;
        }

        PrivacyDialog.showPrivacyDialog(this, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                // Confirming sets need_sign_privacy before saving; cancelling saves nothing and
                // only frees the dialog's web view.
                PreferenceUtils.putBoolean("need_sign_privacy", true);
                saveLoginInfo();
            }

            @Override
            public void cancel() {
                PrivacyDialog.releaseWebView();
            }
        }, true);
    }

    /**
     * 根据输入过滤区域
     *
     * @param s ，搜索框字符串
     */
    private void filterRegions(CharSequence s) {
        // A null, empty or blank query restores the full list and recomputes the first-of-group
        // flags over it, because filtering sets flags on the same entry objects.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
            letterIndex = "";
            for (RegionEntiry entiry : regions) {
                if (letterIndex.contains(entiry.getRegionId())) {
                    entiry.setSelected(false);
                } else {
                    entiry.setSelected(true);
                    letterIndex += entiry.getRegionId();
                }
            }
            isFiltering = false;
            adapter.setData(regions);
            return;
        }

        if (filteredRegions == null) {
            filteredRegions = new ArrayList<>();
        }
        filteredRegions.clear();

        String str = s.toString().trim();
        for (RegionEntiry entiry : regions) {
            // A row matches when its name contains the query ignoring case, or its parentId
            // contains the upper-cased query; e.g. query "ch" matches the name "Chile" and any
            // parentId containing "CH".
            if (entiry.getRegionName().toLowerCase(Locale.ENGLISH).contains(str.toLowerCase(Locale.ENGLISH)) ||
                entiry.getParentId().contains(str.toUpperCase(Locale.ENGLISH))) {
                // Each match's flag is cleared first so that only the first row of each id is
                // flagged again below.
                entiry.setSelected(false);
                filteredRegions.add(entiry);
            }
        }

        // Used only when the pass above found nothing.
        addMatchingRegions(s);

        // Rebuilds letterIndex from the filtered rows only.
        letterIndex = "";
        for (RegionEntiry entiry : filteredRegions) {
            if (!letterIndex.contains(entiry.getRegionId())) {
                entiry.setSelected(true);
                letterIndex += entiry.getRegionId();
            }
        }
        isFiltering = true;
        adapter.setData(filteredRegions);
    }

    private void showConfirmDialog() {
        // A region named with the str_unknown text cannot be confirmed; the click is only logged.
        if (getString(R.string.str_unknown).equals(selectedRegion.getRegionName())) {
            Logger.info(logTag, "click unknown area name");
            return;
        }
        DialogHelper.showConfirmDialog(this, null, getConfirmMessage(), new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                saveSelectedArea();
            }
        });
    }

    private void saveSelectedArea() {
        if (selectedRegion != null) {
            // Visible regions store "CH"; others store the area type mapped from regionDesc, which
            // is null when the desc has no entry in the map.
            PreferenceUtils.putString("temp_area_type",
                    selectedRegion.isVisible() ? "CH"
                            : NetworkFeatureUtils.getAreaTypeMap().get(selectedRegion.getRegionDesc()));
            confirmServerSelection();
        }
    }

    /**
     * Compares the untrimmed query with regionId ignoring case, e.g. query "b" matches regionId
     * "B".
     */
    private void addMatchingRegions(CharSequence s) {
        if (filteredRegions.isEmpty()) {
            for (RegionEntiry item : regions) {
                if (s.toString().equalsIgnoreCase(item.getRegionId())) {
                    filteredRegions.add(item);
                }
            }
        }
    }

    /**
     * Flags the first entry of each id in sorted order, so a flagged row is first in its group.
     */
    private List<RegionEntiry> buildRegionList() {
        List<RegionEntiry> allRegions = loadRegions();

        RegionUtils.sortRegion(allRegions);

        for (RegionEntiry entiry : allRegions) {
            // Example: ids A, A, B in sorted order give flags true, false, true and letterIndex
            // "AB".
            if (TextUtils.isEmpty(letterIndex) || !letterIndex.contains(entiry.getRegionId())) {
                entiry.setSelected(true);
                letterIndex += entiry.getRegionId();
            } else {
                entiry.setSelected(false);
            }
        }

        return allRegions;
    }

    private String getConfirmMessage() {
        // The chinese_mainland region gets a fixed message; any other name is put into the
        // choice_location_message format.
        if (!TextUtils.isEmpty(selectedRegion.getRegionName()) &&
                selectedRegion.getRegionName().equals(getString(R.string.chinese_mainland))) {
            return getString(R.string.unselect_location_message);
        }
        return String.format(Locale.ENGLISH, getString(R.string.choice_location_message), selectedRegion.getRegionName());
    }

    private void onRegionClicked(int position) {
        // The position indexes whichever list the adapter is showing; the null check below only
        // covers a null element in that list.
        selectedRegion = (isFiltering ? filteredRegions : regions).get(position);
        if (selectedRegion != null && adapter != null) {
            adapter.setSelectedPosition(position);
        }
        if (selectedRegion == null) {
            Logger.error(logTag, "mSelectedEntity is null");
            ToastUtils.showToastResId(this, R.string.choose_operator_and_region);
            return;
        }
        checkRegion(selectedRegion, new CallbackTypes.EmptyCallback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                // Only a false result goes on, highlighting the row again before the confirm
                // dialog.
                if (result) {
                    Logger.info(logTag, "Enter OP url choose activity");
                } else {
                    if (adapter != null) {
                        adapter.setSelectedPosition(position);
                    }
                    showConfirmDialog();
                }
            }
        });
    }

    private void updateSideBarLetters() {
        indexLetters = new ArrayList<>();
        // Example: letterIndex "CAB" gives indexLetters A, B, C, the list the scroll listener
        // searches.
        int size = letterIndex.length();
        for (int i = 0; i < size; i++) {
            char charAt = letterIndex.charAt(i);
            indexLetters.add(String.valueOf(charAt));
        }
        Collections.sort(indexLetters, String::compareTo);
        String[] l = indexLetters.toArray(new String[0]);
        sideBar.setLetter(l);
    }
}
