package com.huawei.netopen.ifield.business.app.module;

/**
 * 应用状态
 * <p>
 *
 */
public enum AppState {

    /**
     * 已安装
     */
    INSTALLED,
    /**
     * 应用需要更新
     */
    NEED_UPDATE,
    /**
     * 应用需要下载
     */
    NEED_DOWNLOAD,
    /**
     * 应用正在下载
     */
    DOWNLOADING,
    /**
     * 更新
     */
    UPDATING;

}
