/*
 * Maintenance user operations. LAN gateway search is passed to BaseUserDelegateService, while
 * password change, operator message query and function-usage reporting go to the cloud as
 * XCAdapter requests. Each cloud call pairs a request, built by UserWrapper or as inline JSON,
 * with a response listener. Every listener runs isError first, which fails the callback on a
 * non-"0" errCode, and only otherwise builds the result. The methods taking a param object reject
 * a null one with code "-5" before anything is sent.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.MaintenanceUrlConstants;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.UserExpansionDelegate;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.user.IMaintenanceUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppFunctionEntity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Maintenance user service: LAN gateway search, password change and operator messages.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class MaintenanceUserService implements IMaintenanceUserService {
    @NonNull
    private final BaseUserDelegateService baseUserDelegateService;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final XCAdapter xcAdapter;

    @NonNull
    private final UserWrapper userWrapper;

    @NonNull
    private final UserExpansionDelegate userExpansionDelegate;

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
        // Nothing is done locally: the delegate's processResult stores the challenge code and
        // delivers the one-element list.
        baseUserDelegateService.searchGateway(callback);
    }

    @Override
    public void modifyPassword(ModifyPasswordParam param, Callback<ModifyPasswordResult> callback) {
        // A null param fails at once with code "-5", and no request is made.
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The old password, new password and account go into the packet with a null fourth
        // argument and a true final flag. Apart from the URL, that flag is the only difference
        // from the without-login packet.
        JSONObject packet = userWrapper.createChangePwdPacket(param.getOldPassword(), param.getPassword(),
                param.getAccount(), null, true);
        xcAdapter.sendXCRequest(MaintenanceUrlConstants.MODIFY_PWD, HttpMethod.POST, packet,
                new ModifyPasswordListener(callback));
    }

    /**
     * Used when the password has expired (error 1018): the account names the user instead of a
     * session token.
     */
    @Override
    public void modifyPasswordWithoutLogin(ModifyPasswordParam param, Callback<ModifyPasswordResult> callback) {
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Same packet as modifyPassword except that the final flag is false, sent to the
        // without-login URL.
        JSONObject packet = userWrapper.createChangePwdPacket(param.getOldPassword(), param.getPassword(),
                param.getAccount(), null, false);
        xcAdapter.sendXCRequest(MaintenanceUrlConstants.MODIFY_PWD_WITHOUT_LOGIN, HttpMethod.POST, packet,
                new ModifyPasswordListener(callback));
    }

    @Override
    public void queryOMMessage(QueryOMMessageParam param, Callback<List<OMMessage>> callback) {
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The GET still carries the packet built from param as its JSON argument.
        xcAdapter.sendXCRequest(MaintenanceUrlConstants.QUERY_OM_MESSAGE_URL, HttpMethod.GET,
                userWrapper.createQueryOMMessagePacket(param), new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (isError(response, callback)) {
                            return;
                        }
                        List<OMMessage> messages = new ArrayList<>();
                        // A reply without a messages array yields an empty list rather than an
                        // error. Each element is bound to OMMessage by fastjson.
                        JSONArray list = response.getJSONArray("messages");
                        for (int i = 0; list != null && i < list.size(); i++) {
                            messages.add(list.getObject(i, OMMessage.class));
                        }
                        callback.handle(messages);
                    }

                    @Override
                    public void onError(ActionException exception) {
                        callback.exception(exception);
                    }
                });
    }

    @Override
    public void reportUsedFunction(int appId, List<AppFunctionEntity> functions, Callback<BaseResult> callback) {
        // appId and the function list go in as given, with no null check, so a null list is put
        // into the body as a null functionList value.
        JSONObject body = new JSONObject().fluentPut("appId", appId).fluentPut("functionList", functions);
        xcAdapter.sendXCRequest(MaintenanceUrlConstants.REPORT_APP_USED_FUNCTION, HttpMethod.POST, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (isError(response, callback)) {
                            return;
                        }
                        // The reply is read only for its error code, and success is a bare
                        // BaseResult.
                        BaseResult result = new BaseResult();
                        result.setSuccess(true);
                        callback.handle(result);
                    }

                    @Override
                    public void onError(ActionException exception) {
                        callback.exception(exception);
                    }
                });
    }

    /**
     * A reply with an errCode other than "0" fails the call with that code.
     */
    private static boolean isError(JSONObject response, Callback<?> callback) {
        // When getErrorCode, given the "0" fallback, returns "0", the reply counts as success. Any
        // other code becomes an ActionException together with the reply's errDesc.
        String errCode = RestUtil.getErrorCode(response, "0");
        if ("0".equals(errCode)) {
            return false;
        }
        callback.exception(new ActionException(errCode, JsonUtil.optString(response, "errDesc")));
        // Returning true tells the listener the callback has already been failed, so it must
        // return without calling handle.
        return true;
    }

    /**
     * Static nested listener shared by both password calls. It holds only the callback and keeps
     * no reference to the service.
     */
    private static final class ModifyPasswordListener implements Response.Listener<JSONObject> {
        private final Callback<ModifyPasswordResult> callback;

        ModifyPasswordListener(Callback<ModifyPasswordResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject response) {
            if (isError(response, callback)) {
                return;
            }
            // No reply field is copied; the result only records success.
            ModifyPasswordResult result = new ModifyPasswordResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException exception) {
            callback.exception(exception);
        }
    }
}
