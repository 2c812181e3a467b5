package com.huawei.netopen.ifield.business.app.pojo;

import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;

/**
 * 应用相关信息
 * <p>
 */
public class AppInfoWrapper {
    /**
     * 处理状态
     */
    public enum ProcessStatus {
        /**
         * 默认
         */
        DEFAULT,
        /**
         * 下载中
         */
        DOWNLOADING,
        /**
         * 更新中
         */
        UPDATING
    }

    /**
     * 应用信息
     */
    private AppInfo appInfo;

    /**
     * 状态
     */
    private ProcessStatus status;

    /**
     * 构造方法
     *
     * @param appInfo 应用信息
     */
    public AppInfoWrapper(AppInfo appInfo) {
        // Every wrapper starts as DEFAULT, so rebuilding the list drops any downloading or
        // updating mark until a new broadcast sets it again.
        this.appInfo = appInfo;
        this.status = ProcessStatus.DEFAULT;
    }

    /**
     * 获取应用信息
     *
     * @return 应用信息
     */
    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * 设置状态
     *
     * @param status 状态
     */
    public void setStatus(ProcessStatus status) {
        this.status = status;
    }

    /**
     * 设置应用信息
     *
     * @param appInfo 应用信息
     */
    public void setAppInfo(AppInfo appInfo) {
        // Replacing the app info leaves the current status unchanged; callers must reset it
        // themselves.
        this.appInfo = appInfo;
    }

    /**
     * 获取状态
     *
     * @return 状态
     */
    public ProcessStatus getStatus() {
        return status;
    }
}
