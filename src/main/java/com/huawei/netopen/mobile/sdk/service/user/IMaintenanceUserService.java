package com.huawei.netopen.mobile.sdk.service.user;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppFunctionEntity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.List;

/**
 * 运维用户服务
 */
public interface IMaintenanceUserService extends Service {
    /**
     * 局域网内搜索网关（BIND_SEARCH）
     */
    void searchGateway(Callback<List<SearchedUserGateway>> callback);

    /**
     * 修改登录密码（已登录）
     */
    void modifyPassword(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback);

    /**
     * 修改登录密码（未登录，如密码过期）
     */
    void modifyPasswordWithoutLogin(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback);

    /**
     * 查询运维推送消息
     */
    void queryOMMessage(QueryOMMessageParam queryOMMessageParam, Callback<List<OMMessage>> callback);

    /**
     * 上报使用过的功能
     */
    void reportUsedFunction(int appId, List<AppFunctionEntity> functions, Callback<BaseResult> callback);
}
