package com.huawei.netopen.mobile.sdk.service.consumerapp;

import com.huawei.netopen.mobile.sdk.service.Service;

/**
 * 消费者APP服务
 */
public interface IConsumerAppService extends Service {
}
