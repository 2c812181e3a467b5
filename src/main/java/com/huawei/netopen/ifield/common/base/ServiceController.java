package com.huawei.netopen.ifield.common.base;

/**
 * 类描述：Service基类接口.
 */
public interface ServiceController {
    /**
     * 启动服务
     */
    void start();

    /**
     * 停止服务
     */
    void stop();

}
