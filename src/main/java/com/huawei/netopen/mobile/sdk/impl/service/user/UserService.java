/*
 * Implements the user service for finding gateways over TCP. bindSearchOriginal, searchGateway and
 * searchGatewayForNear first check that SDK initialisation has run, then build a TCP request that
 * carries the bind-search packet and hand it to sendRequest with this object as the service. When
 * a reply arrives, processResult receives the original request and uses its service number to
 * decide how to read the JSON: 5007 gives a BindSearchResult, and 5001 gives a one-item list of
 * SearchedUserGateway. A non-empty challenge code is saved in shared preferences before the result
 * goes to the callback. The other operations answer at once with an ActionException and send
 * nothing.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.OntWrapper;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.BindSearchResult;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * UserService is the implementation class of the interface {@link IUserService}, including the implementation of
 * processResult method.
 */
public class UserService extends BaseService implements IUserService {
    
    public void bindSearchOriginal(Callback<BindSearchResult> callback) {
        // If init has not been called, no request is built, the callback gets ActionException "-9"
        // and nothing is sent.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // processResult matches service number 5007 to read the reply as a BindSearchResult; the
        // URL argument is empty for this TCP request.
        Request<BindSearchResult> request = new Request<BindSearchResult>(this, 5007,
            Request.Method.TCP, "", OntWrapper.getBindSearchPacket(), callback);
        request.setBindSearchFlag(true);
        // Only this method sets an explicit port; the two search methods leave the request's
        // default in place.
        request.setPort(27998);
        sendRequest(request);
    }

    @Override
    public void checkOnt(Callback<List<SearchedUserGateway>> callback) {
        // Every call is rejected at once through the callback with ActionException "-8"; no
        // request is sent and handle is never called.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void modifyPassword(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void processResult(Request currentRequest, JSONObject jsonObject, Callback callback) {

        // The two service-number checks are separate ifs, not else-if, but a request carries only
        // one number, so at most one branch runs; for any other number the callback is never
        // invoked.
        if (5007 == currentRequest.getServiceNumber()) {
            BindSearchResult bindSearchResult = new BindSearchResult();
            bindSearchResult.setStatus(JsonUtil.getParameter(jsonObject, "Status"));
            bindSearchResult.setDeviceMac(JsonUtil.getParameter(jsonObject, "MAC"));
            bindSearchResult.setChallengeCode(JsonUtil.getParameter(jsonObject, "ChallengeCode"));
            bindSearchResult.setPhoneAppUrl(JsonUtil.getParameter(jsonObject, "PhoneAppURL"));
            bindSearchResult.setVendor(JsonUtil.getParameter(jsonObject, "Vendor"));
            bindSearchResult.setModel(JsonUtil.getParameter(jsonObject, "Model"));
            // The challenge code is saved only when it is non-empty, so a reply without one leaves
            // any code stored earlier in place.
            if (!StringUtils.isEmpty(bindSearchResult.getChallengeCode())) {
                BaseSharedPreferences.setString("ChallengeCode", bindSearchResult.getChallengeCode());
            }
            callback.handle(bindSearchResult); 
        }  
        
        if (5001 == currentRequest.getServiceNumber()) {
            // The reply describes a single gateway, so this list always holds exactly one entry.
            List<SearchedUserGateway> list = new ArrayList<SearchedUserGateway>();
            SearchedUserGateway searchedUserGateway = new SearchedUserGateway();
            searchedUserGateway.setDeviceMac(jsonObject.optString("MAC"));
            // optBoolean yields false when OnlyPwdAuth is absent, and optString yields an empty
            // string, so a missing MultiPack gives false rather than a null error; only the exact
            // text "1" gives true.
            searchedUserGateway.setOnlyPwdAuth(jsonObject.optBoolean("OnlyPwdAuth"));
            searchedUserGateway.setMultiPack(jsonObject.optString("MultiPack").equals("1"));
            searchedUserGateway.setPlatConnStatus(jsonObject.optString("PlatConnStatus"));
            list.add(searchedUserGateway);
            if (!StringUtils.isEmpty(jsonObject.optString("ChallengeCode"))) {
                BaseSharedPreferences.setString("ChallengeCode", jsonObject.optString("ChallengeCode"));
            }            
            callback.handle(list);
        }
        
    }

    @Override
    public void searchGateway(Callback<List<SearchedUserGateway>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Unlike bindSearchOriginal, this request is built with setters instead of the
        // constructor. It shares service number 5001 with searchGatewayForNear, so both replies go
        // through the same branch of processResult.
        Request<List<SearchedUserGateway>> request = new Request<List<SearchedUserGateway>>();
        request.setBindSearchFlag(true);
        // This bind-or-search-ONT flag is the only setting that differs from searchGatewayForNear.
        request.setBindOrSearchOntFlag(true);
        request.setMethod(Request.Method.TCP);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(5001);
        request.setBody(OntWrapper.getBindSearchPacket().toString());
        sendRequest(request);
    }
    
    @Override
    public void searchGatewayForNear(Callback<List<SearchedUserGateway>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        Request<List<SearchedUserGateway>> request = new Request<List<SearchedUserGateway>>();
        request.setBindSearchFlag(true);
        request.setMethod(Request.Method.TCP);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(5001);
        request.setBody(OntWrapper.getBindSearchPacket().toString());
        sendRequest(request);

    }    

    @Override
    public void startMaintainAgent(String maintainAgentId, Callback<MaintainAgent> callback) {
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
    public void queryOMMessage(QueryOMMessageParam queryOMMessageParam, Callback<List<OMMessage>> callback) {
        callback.exception(new ActionException("-8"));
    }

}
