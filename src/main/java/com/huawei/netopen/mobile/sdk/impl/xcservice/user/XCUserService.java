/*
 * Implements IUserService on top of BaseUserDelegateService: both gateway-search methods hand the
 * caller's callback to its searchGateway, and each other callback method completes at once by
 * passing a new ActionException to callback.exception on the calling thread, before it returns.
 * Dependencies arrive in two steps: three through the @Inject constructor into final fields, then
 * four through UserService_MembersInjector into package-private fields.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.user.BaseUserDelegateService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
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

import javax.inject.Inject;

/**
 * User service of the consumer (generic) app type. The gateway search runs on the LAN; the account
 * functions of the consumer cloud are not part of this maintenance build and report "-8".
 */
public class XCUserService implements IUserService {
    /**
     * Final fields set only by the constructor; of these, the gateway-search methods read
     * baseUserDelegateService.
     */
    private final UserFamilyManageDelegate userFamilyManageDelegate;

    private final UserExpansionDelegate userExpansionDelegate;

    private final BaseUserDelegateService baseUserDelegateService;

    /**
     * Package-private so UserService_MembersInjector can assign it; Dagger fills these four fields
     * only after the constructor returns, so they are null while the constructor runs.
     */
    @Inject
    UserAccountDelegate userAccountDelegate;

    @Inject
    UserGatewayDelegate userGatewayDelegate;

    @Inject
    UserVerifyCodeService userVerifyCodeService;

    @Inject
    XCAdapter xcAdapter;

    @Inject
    public XCUserService(UserFamilyManageDelegate userFamilyManageDelegate, UserExpansionDelegate userExpansionDelegate,
            BaseUserDelegateService baseUserDelegateService) {
        this.userFamilyManageDelegate = userFamilyManageDelegate;
        this.userExpansionDelegate = userExpansionDelegate;
        this.baseUserDelegateService = baseUserDelegateService;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void searchGateway(Callback<List<SearchedUserGateway>> callback) {
        // The same callback object is handed on, so results and errors come straight from
        // BaseUserDelegateService.
        baseUserDelegateService.searchGateway(callback);
    }

    @Override
    public void searchGatewayForNear(Callback<List<SearchedUserGateway>> callback) {
        // Calls the same searchGateway as the method above, so a near search and a normal search
        // give the same results.
        baseUserDelegateService.searchGateway(callback);
    }

    @Override
    public void checkOnt(Callback<List<SearchedUserGateway>> callback) {
        // No success value is ever delivered; the failure reaches the callback synchronously,
        // before checkOnt returns.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void modifyPassword(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback) {
        // The parameters are not read, so a null modifyPasswordParam gets the same exception; this
        // holds for every method from here on.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void modifyPasswordWithoutLogin(ModifyPasswordParam modifyPasswordParam,
            Callback<ModifyPasswordResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void queryMaintainAgentList(QueryMaintainAgentListParam queryMaintainAgentListParam,
            Callback<List<MaintainAgent>> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void startMaintainAgent(String maintainAgentId, Callback<MaintainAgent> callback) {
        // maintainAgentId is ignored; any value, null included, gets the same answer.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void stopMaintainAgent(Callback<MaintainAgent> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void updateAppInfo(AppInfoParam appInfoParam, Callback<UpdateAppInfoResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void queryOMMessage(QueryOMMessageParam queryOMMessageParam, Callback<List<OMMessage>> callback) {
        callback.exception(new ActionException("-8"));
    }
}
