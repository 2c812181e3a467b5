package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;

import javax.net.ssl.SSLSocketFactory;

import dagger.assisted.AssistedFactory;

/**
 * Creates CustomSslSocketFactory instances
 */
@AssistedFactory
public interface CustomSslSocketMetaFactory {
    /**
     * 通过proxy,util创建CustomSslSocketFactory
     *
     * @param proxy proxy
     * @param util util
     * @return 返回CustomSslSocketFactory
     */
    CustomSslSocketFactory create(SSLSocketFactory proxy, RestUtil util);
}
