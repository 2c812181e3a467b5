/*
 * Loads the province list: initData picks a language-specific asset name, reads that asset through
 * Utils.getJson and parses it with fastjson into ProvinceBean objects, whose nested lists hold
 * cities and their districts.
 */
package com.huawei.netopen.ifield.login.addresspicker;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import unnamed.LanguageUtils;

public class CityParseHelper {
    private List<ProvinceBean> mProvinceBeanArrayList = new ArrayList<>();

    private String getGlobalCityData() {
        StringBuilder s = new StringBuilder(CityPickConst.CITY_DATA);
        // Any language other than zh_CN falls back to English, giving for example
        // china_city_data_en_US.json.
        String city = LanguageUtils.getLanguage().equals("zh_CN") ? "zh_CN" : "en_US";
        s.append(city).append(".json");
        return s.toString();
    }

    public List<ProvinceBean> getProvinceBeanArrayList() {
        return mProvinceBeanArrayList;
    }

    /**
     * 解析Json数据
     */
    public void initData(Context ctx) {
        String cityData = Utils.getJson(ctx, getGlobalCityData());
        mProvinceBeanArrayList = JSON.parseArray(cityData, ProvinceBean.class);
    }
}
