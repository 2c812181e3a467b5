/*
 * Asynchronous user-account contract: every method returns void and answers through a Callback. It
 * covers gateway discovery, password changes, maintain-agent control, app info updates and OM
 * message queries.
 */
package com.huawei.netopen.mobile.sdk.service.user;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MaintainAgent;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryMaintainAgentListParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UpdateAppInfoResult;

import java.util.List;

/**
 * 用户服务
 */
public interface IUserService extends Service {
    /**
     * 局域网内搜索网关
     *
     * @param callback 回调
     */
    void searchGateway(Callback<List<SearchedUserGateway>> callback);

    /**
     * Answers with the same SearchedUserGateway list type as searchGateway.
     */
    void searchGatewayForNear(Callback<List<SearchedUserGateway>> callback);

    /**
     * Also answers with a list of SearchedUserGateway.
     */
    void checkOnt(Callback<List<SearchedUserGateway>> callback);

    /**
     * 修改登录密码（已登录）
     */
    void modifyPassword(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback);

    /**
     * 修改登录密码（未登录，如密码过期）
     */
    void modifyPasswordWithoutLogin(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback);

    /**
     * Returns the maintain agents that match the query parameter.
     */
    void queryMaintainAgentList(QueryMaintainAgentListParam queryMaintainAgentListParam,
        Callback<List<MaintainAgent>> callback);

    /**
     * Starts the agent named by its id and returns it through the callback.
     */
    void startMaintainAgent(String maintainAgentId, Callback<MaintainAgent> callback);

    /**
     * Takes no id, unlike startMaintainAgent, and returns a MaintainAgent.
     */
    void stopMaintainAgent(Callback<MaintainAgent> callback);

    /**
     * Sends app info and answers with UpdateAppInfoResult.
     */
    void updateAppInfo(AppInfoParam appInfoParam, Callback<UpdateAppInfoResult> callback);

    /**
     * Returns OM messages as a list.
     */
    void queryOMMessage(QueryOMMessageParam queryOMMessageParam, Callback<List<OMMessage>> callback);
}
