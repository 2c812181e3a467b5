/*
 * Sends the LAN bind-search packet as a TCP request through the inherited request machinery and
 * shapes the reply in processResult. The two public entry points differ only in the service number
 * they stamp on the request. processResult reads that number back to choose between a raw
 * BindSearchResult and a one-element gateway list. Both paths first store a non-empty challenge
 * code from the reply in the shared preferences, then call back.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindSearchResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Searches the home gateway on the LAN: a BIND_SEARCH packet goes over TLS/TCP to the kernel port
 * of the Wi-Fi DHCP gateway, and the reply is reported as a gateway list or as the raw bind-search
 * result.
 */
public class BaseUserDelegateService extends BaseDelegateService {
    /**
     * Port set on every bind-search request through addPort.
     */
    private static final int KERNEL_PORT = 27998;

    /**
     * Service numbers travel on the request and pick the reply shape in processResult. Any number
     * other than ORIGINAL_BIND_SEARCH gives the list form.
     */
    private static final int SEARCH_GATEWAY = 5001;

    private static final int ORIGINAL_BIND_SEARCH = 5007;

    @Inject
    public BaseUserDelegateService() {
    }

    /**
     * 局域网搜索网关，结果为只含一个网关的列表
     */
    public void searchGateway(Callback<List<SearchedUserGateway>> callback) {
        sendBindSearch(SEARCH_GATEWAY, callback);
    }

    /**
     * 局域网搜索网关，返回原始的BIND_SEARCH结果
     */
    public void bindSearchOriginal(Callback<BindSearchResult> callback) {
        sendBindSearch(ORIGINAL_BIND_SEARCH, callback);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void sendBindSearch(int serviceNumber, Callback callback) {
        // The URL argument is left empty, and the port and service number are set on the request
        // instead. The raw Callback lets one method carry both result types.
        Request<?> request = new Request<>(this, Request.Method.TCP, "", OntWrapper.getBindSearchPacket(), callback)
                .addPort(KERNEL_PORT).addServiceNumber(serviceNumber);
        request.setBindSearchFlag(true);
        sendRequest(request);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void processResult(Request<?> request, JSONObject result, Callback<?> callback) {
        // A non-empty challenge code is kept for the following password check; an empty one
        // leaves the stored code as it is.
        String challengeCode = JsonUtil.optString(result, "ChallengeCode");
        if (!StringUtils.isEmpty(challengeCode)) {
            baseSharedPreferences.setString("ChallengeCode", challengeCode);
        }
        // Only the raw search gets Status and PhoneAppURL; the list form leaves them out and adds
        // MultiPack and the status fields instead.
        if (request.getServiceNumber() == ORIGINAL_BIND_SEARCH) {
            BindSearchResult bindSearchResult = new BindSearchResult();
            bindSearchResult.setStatus(JsonUtil.optString(result, "Status"));
            bindSearchResult.setDeviceMac(JsonUtil.optString(result, "MAC"));
            bindSearchResult.setChallengeCode(challengeCode);
            bindSearchResult.setPhoneAppUrl(JsonUtil.optString(result, "PhoneAppURL"));
            bindSearchResult.setVendor(JsonUtil.optString(result, "Vendor"));
            bindSearchResult.setModel(JsonUtil.optString(result, "Model"));
            // fastjson's getBooleanValue yields false when OnlyPwdAuth is absent.
            bindSearchResult.setOnlyPwdAuth(result.getBooleanValue("OnlyPwdAuth"));
            ((Callback) callback).handle(bindSearchResult);
            return;
        }
        SearchedUserGateway gateway = new SearchedUserGateway();
        gateway.setDeviceMac(JsonUtil.optString(result, "MAC"));
        gateway.setVendor(JsonUtil.optString(result, "Vendor"));
        gateway.setModel(JsonUtil.optString(result, "Model"));
        gateway.setOnlyPwdAuth(result.getBooleanValue("OnlyPwdAuth"));
        // MultiPack is true only when the field is exactly "1".
        gateway.setMultiPack("1".equals(JsonUtil.optString(result, "MultiPack")));
        gateway.setPlatConnStatus(JsonUtil.optString(result, "PlatConnStatus"));
        gateway.setInitConfigStatus(JsonUtil.optString(result, "InitConfigStatus"));
        // The gateway carries this reply's code even when it is empty, whereas the preference
        // store above keeps its previous value in that case.
        gateway.setChallengeCode(challengeCode);
        // The list always holds exactly one entry, built from this single reply.
        List<SearchedUserGateway> gateways = new ArrayList<>();
        gateways.add(gateway);
        ((Callback) callback).handle(gateways);
    }
}
