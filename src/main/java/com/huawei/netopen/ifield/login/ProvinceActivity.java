/*
 * Walks the user through a province, city and district list shown in one ListView, then stores a
 * cloud server address for the chosen district and opens LoginRemoteActivity. currentTab decides
 * which adapter a row tap goes to: selectItem builds the next level's adapter and posts a message
 * to handler, which swaps the ListView adapter, advances currentTab, recolours the tabs and slides
 * the underline. letterBuffer is shared state: each letter-assignment pass clears and refills it,
 * and updateSideBarLetters turns it into the side bar's index. Once a district is picked, the
 * address comes either from the district itself or from a value the user typed, cached in
 * BaseSharedPreferences under the district id. The confirm button then saves that address and
 * leaves.
 */
package com.huawei.netopen.ifield.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.PinyinUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.InputDialog;
import com.huawei.netopen.ifield.common.view.SideBar;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.login.addresspicker.CityAdapter;
import com.huawei.netopen.ifield.login.addresspicker.CityBean;
import com.huawei.netopen.ifield.login.addresspicker.CityParseHelper;
import com.huawei.netopen.ifield.login.addresspicker.DistrictBean;
import com.huawei.netopen.ifield.login.addresspicker.JDCityConfig;
import com.huawei.netopen.ifield.login.addresspicker.OperatorAdapter;
import com.huawei.netopen.ifield.login.addresspicker.ProvinceAdapter;
import com.huawei.netopen.ifield.login.addresspicker.ProvinceBean;
import com.huawei.netopen.ifield.login.addresspicker.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.LanguageUtils;
import unnamed.Logger;

/**
 * 地址选择页面
 */

public class ProvinceActivity extends UIActivity {
    /**
     * onActivityResult checks for this request code; a result with this code and non-null data is
     * handed straight back to this activity's caller, and the activity finishes.
     */
    public static final int REQUEST_CODE_CITY = 1001;
    // Color Settings
    private String unselectedColor;
    /**
     * Both strings are ARGB colours parsed by Color.parseColor in updateTabColors, one for the
     * highlighted tab and one for the other tabs.
     */
    private String selectedColor;
    
    //UI
    private CommonTitleBar titleBar;
    private Button confirmButton;
    private TextView provinceTextView;
    private TextView cityTextView;
    private TextView operatorTextView;
    private View selectedLineView;
    private LinearLayout tabLayout;
    private ListView cityListView;
    private TextView dialogTextView;
    private SideBar sideBar;
    private ImageView leftImageView;
    //////////////////////////////////////////////////////////////////////
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private OperatorAdapter operatorAdapter;
    private JDCityConfig cityConfig;
    private CityParseHelper cityParseHelper;
    private int currentTab; // 0 省份, 1 城市, 2 运营商
    /**
     * Sent as the "province" extra in onActivityResult; it is not reassigned in this class, so the
     * bean built in the constructor is what gets sent.
     */
    private CityBean defaultCity;
    /**
     * Holds one character per distinct initial found by the latest letter pass, e.g. "BAC"; each
     * pass clears it first, and updateSideBarLetters reads whatever that pass left.
     */
    private StringBuffer letterBuffer;
    private ProvinceBean selectedProvince;
    private CityBean selectedCity;
    private DistrictBean selectedDistrict;
    /////////////////////////////////////////////////////////////////////////
    /* Province list */
    private List<ProvinceBean> provinceList;
    /* city list */
    private List<CityBean> cityList;
    /* Region List*/
    private List<DistrictBean> operatorList;


    /**
     * The selections start as empty beans rather than null, so onConfirmClick and
     * buildLocationMessage can call their getters before the user has picked anything.
     */
    public ProvinceActivity() {
        unselectedColor = "#ff181c20";
        selectedColor = "#ffff4444";

        // 设置默认的地区
        defaultCity = new CityBean();
        cityConfig = null;
        cityList = null;
        operatorList = null;
        provinceList = null;
        selectedProvince = new ProvinceBean();
        selectedCity = new CityBean();
        selectedDistrict = new DistrictBean();
        letterBuffer = new StringBuffer();
        currentTab = 0;
    }

    /**
     * Orders by initial, with "@" forced to the front and "#" to the back; e.g. initials B, #, A,
     * @ sort to @, A, B, #.
     */
    private static int compareByLetter(CityBean lhs, CityBean rhs) {
        if ("@".equals(lhs.getLetter()) || "#".equals(rhs.getLetter())) {
            return -1;
        } else if ("#".equals(lhs.getLetter()) || "@".equals(rhs.getLetter())) {
            return 1;
        } else {
            return lhs.getLetter().compareTo(rhs.getLetter());
        }
    }



    private AnimatorSet animateSelectedLine(TextView empView) {
        // Moves the underline's X from where it is now to the target tab's X, while a second
        // animator changes its width to the tab's measured width.
        ObjectAnimator oa = ObjectAnimator.ofFloat(selectedLineView, "X", selectedLineView.getX(), empView.getX());
        final ViewGroup.LayoutParams params = selectedLineView.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(params.width, empView.getMeasuredWidth());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the new width into the shared LayoutParams and reapplies them,
                // which makes the underline lay out again at that width.
                params.width = ((Integer) animation.getAnimatedValue());
                selectedLineView.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        // Both animators run in parallel under one interpolator; the caller must still call start.
        animatorSet.playTogether(oa, animator);

        return animatorSet;
    }

    /**
     * Reads position by currentTab: 0 treats it as a province, 1 as a city, 2 as a district. A
     * null item from the adapter ends the call with nothing changed.
     */
    private void selectItem(int position) {
        CityBean city;
        switch (currentTab) {
            case 0:
                ProvinceBean provinceBean = provinceAdapter.getItem(position);
                if (provinceBean == null) {
                    return;
                }
                //选择省份
                provinceTextView.setText(provinceBean.getName() + "");
                cityTextView.setText(R.string.choose);
                confirmButton.setVisibility(View.GONE);
                // The stored position is how setSelectedDistrict and onProvinceTabClick find this
                // province again later.
                provinceAdapter.updateSelectedPosition(position);
                provinceAdapter.notifyDataSetChanged();
                // sortCities tags and sorts the province's city list in place and fills
                // letterBuffer before the adapter is built over that list.
                cityAdapter = new CityAdapter(sortCities(provinceBean.getCityList()));
                // A new province discards the district level and resets selectedDistrict, so the
                // confirm button cannot act on a district that belongs to another province.
                operatorAdapter = null;
                operatorList = null;
                selectedDistrict = new DistrictBean();

                updateSideBarLetters();
                // The city list goes to handler as message 1; the adapter swap and the move to tab
                // 1 happen when that message is handled, after this call returns.
                handler.sendMessage(Message.obtain(handler, 1, provinceBean.getCityList()));
                break;
            case 1:
                city = cityAdapter.getItem(position);
                if (city == null) {
                    return;
                }
                // 选择城市
                cityTextView.setText(city.getName() + "");
                operatorTextView.setText(R.string.choose);
                confirmButton.setVisibility(View.VISIBLE);
                cityAdapter.updateSelectedPosition(position);
                cityAdapter.notifyDataSetChanged();
                // assignDistrictLetters tags the districts and hides the side bar; message 2 then
                // makes them the list on screen.
                operatorAdapter = new OperatorAdapter(assignDistrictLetters(city.getCityList()));

                handler.sendMessage(Message.obtain(handler, 2, city.getCityList()));


                break;
            case 2:
                DistrictBean districtBean = operatorAdapter.getItem(position);
                if (districtBean == null) {
                    return;
                }
                operatorAdapter.updateSelectedPosition(position);
                operatorAdapter.notifyDataSetChanged();
                // Resolves the province and city from the adapters' selected positions, and may
                // prompt for a server address.
                setSelectedDistrict(districtBean);
                confirmButton.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * 确认按钮点击
     */
    private void onConfirmClick(View v) {
        // An empty id means no district is chosen since the last province change, so only a toast
        // is shown.
        if (!TextUtils.isEmpty(selectedDistrict.getId())) {
            connectServer(selectedDistrict.getId());
        } else {
            ToastUtils.showToastResId(this, R.string.choose_operator_and_region);
        }
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
    }

    /**
     * Province and city are read back from the lists at the adapters' selected positions; a
     * position of -1, an empty list or a missing adapter leaves that level null.
     */
    private void setSelectedDistrict(DistrictBean selectedDistrict) {
        ProvinceBean tProvince = null;
        CityBean tCity = null;
        if (provinceList != null
                && !provinceList.isEmpty()
                && provinceAdapter != null
                && provinceAdapter.getSelectedPosition() != -1) {
            tProvince = provinceList.get(provinceAdapter.getSelectedPosition());
        }

        if (cityList != null
                && !cityList.isEmpty()
                && cityAdapter != null
                && cityAdapter.getSelectedPosition() != -1) {
            tCity = cityList.get(cityAdapter.getSelectedPosition());
        }
        this.selectedProvince = tProvince;
        this.selectedCity = tCity;
        this.selectedDistrict = selectedDistrict;
        // The address prompt opens only when the district has neither address; a district with one
        // of the two set gets no prompt here.
        if (TextUtils.isEmpty(this.selectedDistrict.getXConnectServer())
                && TextUtils.isEmpty(this.selectedDistrict.getXConnectServer2())) {
            showCloudIpDialog(selectedDistrict.getId());
        }

    }

    /**
     * key is the district id. If both district addresses are set, a confirm dialog shows the
     * chosen location and saves both and navigates on confirm. Otherwise a value cached under key
     * is saved as the only address, with the second left empty, before navigating. Failing both, a
     * toast asks for the cloud address.
     */
    private void connectServer(String key) {
        if (!TextUtils.isEmpty(selectedDistrict.getXConnectServer())
                && !TextUtils.isEmpty(selectedDistrict.getXConnectServer2())) {
            DialogHelper.showConfirmDialog(this, null, buildLocationMessage(), new CommonDialog.ConfirmCallback() {
                @Override
                public void confirm() { // 确定后保存服务器地址并跳转到登录页
                    saveServerAddress(selectedDistrict.getXConnectServer(), selectedDistrict.getXConnectServer2());
                    navigateToLogin();
                }

                @Override
                public void cancel() { // 用户选择取消时，无任何行为
                }
            });


        } else if (!TextUtils.isEmpty(BaseSharedPreferences.getString(key))) {
            saveServerAddress(BaseSharedPreferences.getString(key), "");
            navigateToLogin();
        } else { // 提示请输入云平台连接地址
            ToastUtils.showToastResId(this, R.string.enter_cloud_ip);
        }
    }

    /**
     * Writes the primary address under xConnectServer, server_ip and old_server_ip, sets isGuided,
     * and copies both addresses into MobileSDKInitalCache.
     */
    private void saveServerAddress(String connectServer, String connectServer2) {
        BaseSharedPreferences.setBoolean("isGuided", true);
        BaseSharedPreferences.setString("xConnectServer", connectServer);
        BaseSharedPreferences.setString("xConnectServer2", connectServer2);
        BaseSharedPreferences.setString("server_ip", connectServer);
        BaseSharedPreferences.setString("old_server_ip", connectServer);
        MobileSDKInitalCache.getInstance().setXconnectServer(connectServer);
        MobileSDKInitalCache.getInstance().setXconnectServer2(connectServer2);

    }

    /**
     * Selects the first row whose initial equals letter; with no match the list stays where it is.
     * Sorting groups equal initials, so that row is the top of its group.
     */
    private void scrollToLetter(String letter, List<CityBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(letter, data.get(i).getLetter())) {
                cityListView.setSelection(i);
                return;
            }
        }
    }

    /**
     * Under zh_CN the initial is the first character of PinyinUtils.getPinyin applied to the name's
     * first character. Three fixed names get "Chong" or "Chang", so their initial is "C". Other languages use the
     * name's first character. Names must be non-empty. Only the first item with each initial, in
     * list order, is flagged; e.g. A1, B1, A2 gives true, true, false.
     */
    private void assignProvinceLetters(List<ProvinceBean> data) {
        String letter;
        if (letterBuffer.length() > 0) {
            letterBuffer.delete(0, letterBuffer.length());
        }

        for (ProvinceBean item : data) {
            if (TextUtils.equals(LanguageUtils.getLanguage(), "zh_CN")) {
                // 中文：获取每一项 的城市首拼 设
                String pinyin;
                if (item.getName().equals("重庆市")) {
                    pinyin = "Chong";
                } else if (item.getName().equals("长沙市") || item.getName().equals("长春市")) {
                    pinyin = "Chang";
                } else {
                    pinyin = PinyinUtils.getPinyin(item.getName().charAt(0));
                }
                String c = String.valueOf(pinyin.charAt(0));

                if (TextUtils.isEmpty(letterBuffer.toString()) || !letterBuffer.toString().contains(c)) {
                    item.setFirstLetter(true);
                    letterBuffer.append(c);
                } else {
                    item.setFirstLetter(false);
                }
                letter = c;
            } else {
                // 英文
                letter = String.valueOf(item.getName().charAt(0));

                if (TextUtils.isEmpty(letterBuffer.toString()) || !letterBuffer.toString().contains(letter)) {
                    item.setFirstLetter(true);
                    letterBuffer.append(letter);
                } else {
                    item.setFirstLetter(false);
                }
            }
            item.setLetter(letter);
        }
        // Provinces get no side bar, so this pass hides it instead of calling
        // updateSideBarLetters.
        sideBar.setVisibility(View.GONE);
    }

    /**
     * Uses the same initial rules as assignProvinceLetters, then sorts with compareByLetter.
     * Collections.sort is stable, so the item flagged first for an initial stays at the top of its
     * group; e.g. A1, B1, A2 becomes A1 (flagged), A2, B1 (flagged). The list is sorted in place
     * and also returned.
     */
    private List<CityBean> sortCities(List<CityBean> data) { // 按首字母升序排序，@开头的排在最前，#开头的排在最后
        String letter;
        if (letterBuffer.length() > 0) {
            letterBuffer.delete(0, letterBuffer.length());
        }

        for (CityBean item : data) {

            if (TextUtils.equals(LanguageUtils.getLanguage(), "zh_CN")) {
                // 中文：获取每一项 的城市首拼 设
                String pinyin;
                if (item.getName().equals("重庆市")) {
                    pinyin = "Chong";
                } else if (item.getName().equals("长沙市") || item.getName().equals("长春市")) {
                    pinyin = "Chang";
                } else {
                    pinyin = PinyinUtils.getPinyin(item.getName().charAt(0));
                }
                String c = String.valueOf(pinyin.charAt(0));

                if (TextUtils.isEmpty(letterBuffer.toString()) || !letterBuffer.toString().contains(c)) {
                    item.setFirstLetter(true);
                    letterBuffer.append(c);
                } else {
                    item.setFirstLetter(false);
                }
                letter = c;
            } else {
                // 英文
                letter = String.valueOf(item.getName().charAt(0));
                if (TextUtils.isEmpty(letterBuffer.toString()) || !letterBuffer.toString().contains(letter)) {
                    item.setFirstLetter(true);
                    letterBuffer.append(letter);
                } else {
                    item.setFirstLetter(false);
                }

            }
            item.setLetter(letter);
        }

        Collections.sort(data, (lhs, rhs) -> compareByLetter(lhs, rhs));

        // Unlike the province and district passes, cities get a visible side bar built from the
        // initials just collected.
        updateSideBarLetters();

        return data;
    }


    /**
     * -1 and 0 show only the province tab, highlighted; 1 shows province and city, with the city
     * highlighted; 2 shows all three, with the operator tab highlighted. Deeper tabs are hidden
     * rather than recoloured.
     */
    private void updateTabColors(int tabNum) {
        switch (tabNum) {
            case -1:
            case 0:
                provinceTextView.setTextColor(Color.parseColor(selectedColor));
                provinceTextView.setVisibility(View.VISIBLE);
                cityTextView.setVisibility(View.GONE);
                operatorTextView.setVisibility(View.GONE);
                break;

            case 1:
                provinceTextView.setTextColor(Color.parseColor(unselectedColor));
                cityTextView.setTextColor(Color.parseColor(selectedColor));
                operatorTextView.setVisibility(View.GONE);
                provinceTextView.setVisibility(View.VISIBLE);
                cityTextView.setVisibility(View.VISIBLE);
                break;

            case 2:
                provinceTextView.setTextColor(Color.parseColor(unselectedColor));
                cityTextView.setTextColor(Color.parseColor(unselectedColor));
                operatorTextView.setTextColor(Color.parseColor(selectedColor));
                provinceTextView.setVisibility(View.VISIBLE);
                cityTextView.setVisibility(View.VISIBLE);
                operatorTextView.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * 运营商Tab按钮点击
     */
    private void onOperatorTabClick(View v) {
        // The button shows on this tab even if no district is chosen; onConfirmClick then only
        // toasts.
        confirmButton.setVisibility(View.VISIBLE);
        currentTab = 2;
        if (operatorAdapter != null) {
            // Running the district pass again rebuilds letterBuffer for this list and hides the
            // side bar.
            assignDistrictLetters(operatorAdapter.getOperatorList());
            cityListView.setAdapter(operatorAdapter);
            if (operatorAdapter.getSelectedPosition() != -1) {
                cityListView.setSelection(operatorAdapter.getSelectedPosition());
            }
        }
        // Tab clicks only set visibility from the loaded lists and move the underline; colours
        // stay as the last handler message set them.
        updateTabVisibility();
        animateCurrentTab();


    }



    /**
     * 弹出云平台地址输入框，输入值按cacheKey缓存
     */
    private void showCloudIpDialog(String cacheKey) {
        // The field is prefilled with the value cached for this district, or with the prompt text
        // when nothing is cached.
        String cloudServerIp = BaseSharedPreferences.getString(cacheKey);
        if (TextUtils.isEmpty(cloudServerIp)) {
            cloudServerIp = getString(R.string.enter_cloud_ip);
        }
        InputDialog.showInputDialog(ProvinceActivity.this, getString(R.string.cloud_platform_ip), null, cloudServerIp,
                new InputDialog.InputCallback() {
                    @Override
                    public boolean validate(String inputValue) {
                        // Each submitted value is stored under cacheKey and accepted;
                        // connectServer reads it back later by the same district id.
                        BaseSharedPreferences.setString(cacheKey, inputValue);
                        return true;
                    }
                });
    }

    /**
     * Districts get the same first-per-initial flagging as provinces, without the fixed-name
     * overrides, and keep their given order. Names must be non-empty. The list is tagged in place
     * and returned.
     */
    private List<DistrictBean> assignDistrictLetters(List<DistrictBean> data) {
        String letter;
        if (letterBuffer.length() > 0) {
            letterBuffer.delete(0, letterBuffer.length());
        }

        for (DistrictBean district : data) {
            if (TextUtils.equals(LanguageUtils.getLanguage(), "zh_CN")) {
                String initial = String.valueOf(PinyinUtils.getPinyin(district.getName().charAt(0)).charAt(0));
                if (TextUtils.isEmpty(letterBuffer.toString()) || !letterBuffer.toString().contains(initial)) {
                    district.setFirstLetter(true);
                    letterBuffer.append(initial);
                } else {
                    district.setFirstLetter(false);
                }
                letter = initial;
            } else {
                letter = String.valueOf(district.getName().charAt(0));
                if (TextUtils.isEmpty(letterBuffer.toString()) || !letterBuffer.toString().contains(letter)) {
                    district.setFirstLetter(true);
                    letterBuffer.append(letter);
                } else {
                    district.setFirstLetter(false);
                }
            }
            district.setLetter(letter);
        }
        sideBar.setVisibility(View.GONE);
        return data;
    }

    /**
     * 城市Tab按钮点击
     */
    private void onCityTabClick(View v) {
        confirmButton.setVisibility(View.GONE);
        currentTab = 1;
        if (cityAdapter != null) {
            // Sorting again rebuilds letterBuffer from the cities and makes the side bar visible
            // again after a province or district pass hid it.
            sortCities(cityAdapter.getCityList());
            cityListView.setAdapter(cityAdapter);
            if (cityAdapter.getSelectedPosition() != -1) {
                cityListView.setSelection(cityAdapter.getSelectedPosition());
            }
        }
        updateTabVisibility();
        animateCurrentTab();


    }

    /**
     * Always searches the city adapter's list; only city sorting makes the side bar visible, and
     * that runs while a city adapter is being built or already exists.
     */
    private void onLetterChanged(String s) {
        scrollToLetter(s, cityAdapter.getCityList());
    }

    /**
     * 省份Tab按钮点击
     */
    private void onProvinceTabClick(View v) {
        currentTab = 0;
        confirmButton.setVisibility(View.GONE);
        if (provinceAdapter != null) {
            // Rebuilds letterBuffer from the provinces and hides the side bar, since the city and
            // district passes overwrite both.
            assignProvinceLetters(cityParseHelper.getProvinceBeanArrayList());
            cityListView.setAdapter(provinceAdapter);
            if (provinceAdapter.getSelectedPosition() != -1) {
                cityListView.setSelection(provinceAdapter.getSelectedPosition());
            }
        }
        updateTabVisibility();
        animateCurrentTab();

    }


    /**
     * Views are looked up and listeners wired before loadProvinceList, because the province letter
     * pass uses sideBar and the adapter is set on cityListView. Province data is parsed only while
     * the helper's list is still empty.
     */
    private void initViews() {
        titleBar = findViewById(R.id.city_list_titleBar);
        leftImageView = titleBar.getLeftImag();
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setImageResource(R.drawable.top_back_gray);
        titleBar.setTitle(R.string.choose_operator_and_region);
        titleBar.setTitleTextColor(getResources().getColor(R.color.text_black));
        tabLayout = findViewById(R.id.choose_tab);
        if (cityConfig == null) {
            cityConfig = new JDCityConfig.Builder().setJDCityShowType(JDCityConfig.ShowType.PRO_CITY_DIS).build();
        }
        currentTab = 0;
        if (cityParseHelper == null) {
            cityParseHelper = new CityParseHelper();
        }

        if (cityParseHelper.getProvinceBeanArrayList().isEmpty()) {
            cityParseHelper.initData(this);
        }


        cityListView = findViewById(R.id.city_listview);
        provinceTextView = findViewById(R.id.province_tv);
        cityTextView = findViewById(R.id.city_tv);
        operatorTextView = findViewById(R.id.operation_tv);
        selectedLineView = findViewById(R.id.selected_line);
        dialogTextView = findViewById(R.id.city_txtDialog);
        sideBar = findViewById(R.id.city_sideBar);
        sideBar.setTextDialog(dialogTextView);
        confirmButton = findViewById(R.id.btn_server_confirm);
        provinceTextView.setOnClickListener(this::onProvinceTabClick);
        cityTextView.setOnClickListener(this::onCityTabClick);
        operatorTextView.setOnClickListener(this::onOperatorTabClick);
        cityListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        confirmButton.setOnClickListener(this::onConfirmClick);

        Utils.setBackgroundAlpha(this);
        animateCurrentTab();
        // -1 takes the same branch as 0, so only the province tab shows, highlighted.
        updateTabColors(-1);
        loadProvinceList();
    }


    private void setListeners() {

        sideBar.setOnTouchingLetterChangedListener(s -> onLetterChanged(s));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        setListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_citylist;
    }

    /**
     * finish removes this picker, so going back from the login page does not return here.
     */
    private void navigateToLogin() {
        startActivity(new Intent(this, LoginRemoteActivity.class));
        finish();
    }

    /**
     * Needs all three names; e.g. province P, city C and district D give "P C  D", with two spaces
     * before the district, formatted into choice_location_message. A missing name yields
     * unselect_location_message instead.
     */
    private String buildLocationMessage() {
        if (!TextUtils.isEmpty(selectedProvince.getName()) &&
                !TextUtils.isEmpty(selectedCity.getName()) && !TextUtils.isEmpty(selectedDistrict.getName())) {
            String location = selectedProvince.getName() + " "
                    + selectedCity.getName() + "  " + selectedDistrict.getName();
            return String.format(getString(R.string.choice_location_message), location);
        }
        return getString(R.string.unselect_location_message);
    }

    /**
     * provinceList holds the helper's list as returned; when it is empty, only an error is logged
     * and no adapter is set.
     */
    private void loadProvinceList() { // 加载本地省份数据
        provinceList = cityParseHelper.getProvinceBeanArrayList();
        assignProvinceLetters(provinceList);
        if (provinceList != null && !provinceList.isEmpty()) {
            provinceAdapter = new ProvinceAdapter(this, provinceList);
            cityListView.setAdapter(provinceAdapter);
        } else {
            Logger.e(TAG, "Failed to parse the local city data.");
        }
    }

    /**
     * Splits letterBuffer into one-character strings and sorts them in plain String order, e.g.
     * "BAC" gives A, B, C, then shows the side bar with them.
     */
    private void updateSideBarLetters() {
        List<String> listStr = new ArrayList<>();
        int strLength = letterBuffer.toString().length();

        for (int i = 0; i < strLength; i++) {
            listStr.add(String.valueOf(letterBuffer.toString().charAt(i)));
        }

        Collections.sort(listStr, String::compareTo);

        String[] letterInfo = listStr.toArray(new String[listStr.size()]);
        sideBar.setVisibility(View.VISIBLE);
        sideBar.setLetter(letterInfo);
        sideBar.invalidate();
    }

    private void updateTabVisibility() {
        // A tab is visible only when its level's list has items; cityList and operatorList are
        // filled by handler messages, and operatorList is cleared when a new province is picked.
        provinceTextView.setVisibility((provinceList != null && !provinceList.isEmpty()) ? View.VISIBLE : View.GONE);
        cityTextView.setVisibility((cityList != null && !cityList.isEmpty()) ? View.VISIBLE : View.GONE);
        operatorTextView.setVisibility((operatorList != null && !operatorList.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    private void animateCurrentTab() {
        // Posting to the tab row defers the animation to a later pass of the UI thread, after the
        // caller has finished changing tab visibility and currentTab.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                switch (currentTab) {
                    case 0:
                        animateSelectedLine(provinceTextView).start();
                        break;
                    case 1:
                        animateSelectedLine(cityTextView).start();
                        break;
                    case 2:
                        animateSelectedLine(operatorTextView).start();
                        break;
                }

            }
        });
    }

    /**
     * Each message carries the next level's list in obj: what 1 for cities, 2 for districts, and 0
     * or -1 for provinces. It stores the list and refreshes the adapter, but moves currentTab
     * forward only when the list has items. For example, a province with no cities leaves
     * currentTab at 0 and the provinces on screen.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case -1:
                case 0:
                    provinceList = (List<ProvinceBean>) msg.obj;//省级数据
                    confirmButton.setVisibility(View.GONE);
                    provinceAdapter.notifyDataSetChanged();
                    cityListView.setAdapter(provinceAdapter);
                    break;
                case 1:
                    cityList = (List<CityBean>) msg.obj;//市级数据
                    confirmButton.setVisibility(View.GONE);
                    cityAdapter.notifyDataSetChanged();
                    if (cityList != null && !cityList.isEmpty()) {
                        cityListView.setAdapter(cityAdapter);
                        ProvinceActivity.this.currentTab = 1;
                    }
                    break;
                case 2:
                    operatorList = (List<DistrictBean>) msg.obj;//region data
                    confirmButton.setVisibility(View.VISIBLE);
                    operatorAdapter.notifyDataSetChanged();
                    if (operatorList != null && !operatorList.isEmpty()) {
                        cityListView.setAdapter(operatorAdapter);
                        ProvinceActivity.this.currentTab = 2;
                    }
                    break;
            }
            // Each message ends by recolouring the tabs and sliding the underline to whatever
            // currentTab is now.
            updateTabColors(ProvinceActivity.this.currentTab);
            animateCurrentTab();
            return true;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for another request code, or one with no data, falls through and leaves the
        // activity open.
        if (requestCode == REQUEST_CODE_CITY && data != null) {
            CityBean city = data.getParcelableExtra("city");
            // 把省和市 回掉
            Intent intent = new Intent();
            intent.putExtra("province", defaultCity);
            intent.putExtra("city", city);

            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
