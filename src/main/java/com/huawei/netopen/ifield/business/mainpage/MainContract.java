/*
 * Defines the two sides of the home page: MainPresenter runs the gateway queries and MainView
 * receives their results. A presenter needs attachView before its queries, because its replies are
 * delivered to that view. In MainPresenterImpl, a failed request shows a null OntInfo or null
 * traffic instead of data.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.content.Context;

import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.business.homepage.pojo.OntInfo;
import com.huawei.netopen.ifield.common.entity.WiFiQuality;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;

import java.util.List;

/**
 * MainContract
 *
 */
public interface MainContract {
    /**
     * MainView
     */
    interface MainView {

        /**
         * Receives the SDK error code when a system-info refresh fails.
         */
        void showError(String errCode);

        /**
         * Wifi网络质量得分
         *
         * @param wiFiQuality Wifi网络质量得分
         */
        void showWifiQuality(WiFiQuality wiFiQuality);

        /**
         * 网关无权限访问时显示不可用状态
         */
        void showUnavailable();

        /**
         * 显示已加入的Modules
         *
         * @param moduleItems 已加入的Modules列表
         */
        void showModules(List<ModuleItem> moduleItems);

        /**
         * 显示网关流量信息
         * @param gatewayTraffic 网关流量，获取失败时为null
         */
        void showTraffic(GatewayTraffic gatewayTraffic);

        /**
         * 显示ONT信息
         *
         * @param ontInfo ONT信息
         */
        void showOntInfo(OntInfo ontInfo);
    }

    /**
     * MainPresenter
     *
     *
     */
    interface MainPresenter {
        /**
         * attachView
         *
         * @param context Context
         * @param view    MainView
         */
        void attachView(Context context, MainView view);

        /**
         * querySystemInfo
         */
        void querySystemInfo();

        /**
         * queryNetWorkQuality
         */
        void queryNetWorkQuality(boolean needCache);

        /**
         * refreshModules
         */
        void refreshModules();

        /**
         * fetchGatewayTraffic
         */
        void fetchGatewayTraffic();
    }
}
