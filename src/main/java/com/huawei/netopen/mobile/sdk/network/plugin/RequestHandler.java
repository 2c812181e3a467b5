package com.huawei.netopen.mobile.sdk.network.plugin;

import com.huawei.netopen.common.extension.Plugin;
import com.huawei.netopen.mobile.sdk.network.NetworkRequest;

import lombok.NonNull;

/**
 * 请求处理插件
 */
public interface RequestHandler extends Plugin {
    /**
     * 在请求发送前对其进行处理
     *
     * @param request 即将发送服务器的请求
     * @param context 请求的上下文
     * @return 发送服务器前返回处理过的请求
     */
    <T> NetworkRequest<T> handleRequest(@NonNull NetworkRequest<T> request, @NonNull RequestContext context);
}
