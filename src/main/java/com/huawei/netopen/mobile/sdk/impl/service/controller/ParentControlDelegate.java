/*
 * Builds parental-control request packets for one gateway device, sends them through the given
 * BaseDelegateService to the transmission URL held in its initial cache, and reports each outcome
 * through a Callback. Every public method checks its inputs first; on bad input it calls
 * callback.exception with error "-5" and sends nothing. Otherwise it builds a JSON packet with one
 * of the three injected collaborators, tags the Request with the device id and a service name,
 * attaches a response listener, and sends the request. The listeners either report plain success,
 * or parse names, templates or success lists from the response, reporting "-7" when that parsing
 * throws a JSONException. The delegate keeps no mutable state, since the three collaborators are
 * fixed when it is built.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.ParentControlHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.ParentControlWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;
import com.huawei.netopen.mobile.sdk.wrapper.ControllerWrapper;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class ParentControlDelegate {

    /**
     * Log entries from this class are tagged with ParentControlHelper's simple class name, so they
     * appear under that tag.
     */
    private static final String TAG = ParentControlHelper.class.getSimpleName();

    /**
     * Builds the packets for deleting a list of templates and for the template detail query, and
     * turns Duration, UrlFilterList and MACList arrays into template fields.
     */
    @NonNull
    private final ParentControlHelper helper;

    /**
     * Builds the attach/detach, template delete, single-template query, attached-list query and
     * template-name-list query packets.
     */
    @NonNull
    private final ParentControlWrapper wrapper;

    /**
     * Used only by setAttachParentControlTemplate to build the packet that writes a whole
     * template.
     */
    @NonNull
    private final ControllerWrapper controllerWrapper;

    @Inject
    public ParentControlDelegate(@NonNull ParentControlHelper helper, @NonNull ParentControlWrapper wrapper,
            @NonNull ControllerWrapper controllerWrapper) {
        // Each check throws before any field is assigned, so a delegate is never built with a null
        // collaborator.
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        }
        if (controllerWrapper == null) {
            throw new IllegalArgumentException("controllerWrapper is marked non-null but is null");
        }
        this.helper = helper;
        this.wrapper = wrapper;
        this.controllerWrapper = controllerWrapper;
    }

    /**
     * Turns a single-template response into an AttachParentControlTemplate and passes it to
     * callback.handle. Unlike parseTemplateDetails it does not read MACList, and it does not catch
     * JSONException.
     */
    private void parseTemplate(Callback callback, JSONObject response) {
        AttachParentControlTemplate template = new AttachParentControlTemplate();
        String name = JsonUtil.getParameter(response, "Name");
        template.setTemplateName(name);
        // The alias falls back to Name only when the AliasName key is absent. A key that is
        // present but empty keeps its own value.
        template.setAliasName(response.containsKey("AliasName") ? JsonUtil.getParameter(response, "AliasName") : name);
        template.setControlList(helper.getControlSegments(JsonUtil.getArrayParameter(response, "Duration")));
        template.setUrlFilterPolicy(UrlFilterPolicy.createUrlFilterPolicy(JsonUtil.getParameter(response, "UrlFilterPolicy")));
        // Only the exact string "1" turns URL filtering on. "true", "01" or a missing value all
        // leave it off.
        template.setUrlFilterEnable("1".equals(JsonUtil.getParameter(response, "UrlFilterEnable")));
        template.setUrlFilterList(helper.getUrlList(JsonUtil.getArrayParameter(response, "UrlFilterList")));
        // The template counts as enabled unless the value is "FALSE" in any case. For example
        // "false" disables it, while "0", "no" or a null value (equalsIgnoreCase(null) is false)
        // leave it enabled.
        template.setEnable(!"FALSE".equalsIgnoreCase(JsonUtil.getParameter(response, "Enabled")));
        callback.handle(template);
    }

    /**
     * process template detail response message
     * 
     * @param callback call back
     * @param response response message
     */
    private void handleTemplateDetailResponse(Callback callback, JSONObject response) {
        // The list starts empty, so a response with no List array, or an empty one, still reaches
        // callback.handle as an empty list rather than as an error.
        List<AttachParentControlTemplate> templateDetailList = new ArrayList<>();
        JSONArray arrays = JsonUtil.getArrayParameter(response, "List");
        if (arrays != null && arrays.size() > 0) {
            for (int index = 0; index < arrays.size(); index++) {
                try {
                    // Parsing stops at the first entry that throws. The callback then gets only
                    // "-7", and the entries parsed before it are discarded.
                    parseTemplateDetails(templateDetailList, arrays, index);
                } catch (JSONException e) {
                    Logger.error(TAG, "queryParentControlTemplateDetailList parse json error");
                    callback.exception(new ActionException("-7"));
                    return;
                }
            }
        }
        // Reached only when every entry parsed, so handle and exception are never both called for
        // one response.
        callback.handle(templateDetailList);
    }

    /**
     * parse template detail details
     * 
     * @param list template list
     * @param jArrays response msg
     * @param index index
     * @throws JSONException json exception
     */
    private void parseTemplateDetails(List<AttachParentControlTemplate> list, JSONArray jArrays, int index)
            throws JSONException {
        // Null entries are skipped without error, so the result list can be shorter than the
        // response array. For example, 3 entries with one null give 2 templates.
        JSONObject object = jArrays.getJSONObject(index);
        if (object == null) {
            return;
        }
        AttachParentControlTemplate template = new AttachParentControlTemplate();
        String name = JsonUtil.getParameter(object, "Name");
        template.setTemplateName(name);
        // AliasName works as in parseTemplate: it defaults to Name only when the key is missing.
        template.setAliasName(object.containsKey("AliasName") ? JsonUtil.getParameter(object, "AliasName") : name);
        // parse duration information
        template.setControlList(helper.getControlSegments(JsonUtil.getArrayParameter(object, "Duration")));
        // parse urlFilter information
        template.setUrlFilterEnable("1".equals(JsonUtil.getParameter(object, "UrlFilterEnable")));
        template.setUrlFilterPolicy(UrlFilterPolicy.createUrlFilterPolicy(JsonUtil.getParameter(object, "UrlFilterPolicy")));
        template.setUrlFilterList(helper.getUrlList(JsonUtil.getArrayParameter(object, "UrlFilterList")));
        // parse enable information
        template.setEnable(!"FALSE".equalsIgnoreCase(JsonUtil.getParameter(object, "Enabled")));
        // parse macList information
        JSONArray macList = JsonUtil.getArrayParameter(object, "MACList");
        // Only the detail query fills the MAC list. Templates from parseTemplate and the name-list
        // query leave it unset.
        template.setMacList(helper.getMacList(macList));
        list.add(template);
    }

    /**
     * 
     * delete the parent control template attached to a device
     * 
     * @param deviceId deviceId
     * @param parameter parameter value
     * @param callback callback
     * @param service req
     */
    public void deleteAttachParentControl(String deviceId, AttachParentControl parameter,
            Callback<DeleteAttachParentControlResult> callback, BaseDelegateService service) {
        // A null parameter, or isParamsEmpty reporting the device id or the MAC as empty, ends the
        // call with "-5" before any packet is built.
        if (parameter == null || CommonUtil.isParamsEmpty(deviceId, parameter.getMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // an empty template name detaches the device from its template
        JSONObject packet = wrapper.setAttachParentControlPacket(deviceId, parameter.getMac(), "");
        // Every request in this class uses POST to the transmission URL from the service's initial
        // cache. The device id and service name tag the request for the service layer.
        Request<?> request = new Request<>(service, Request.Method.POST, service.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(deviceId).addServiceName("deleteAttachParentControl");
        // The response body is not read: reaching this listener is treated as success. The raw
        // cast lets a BaseResult reference be passed to the typed callback.
        request.setResponseListener(response -> {
            BaseResult result = new DeleteAttachParentControlResult();
            result.setSuccess(true);
            ((Callback) callback).handle(result);
        });
        // The call returns at once, and the callback runs later from the response listener or from
        // the service's own failure handling.
        service.sendRequest(request);
    }

    /**
     * delete a template
     * 
     * @param deviceId deviceId
     * @param templateName template Name
     * @param callback callback
     * @param service request
     */
    public void deleteAttachParentControlTemplate(String deviceId, String templateName,
            Callback<DeleteAttachParentControlTemplateResult> callback, BaseDelegateService service) {
        // Both the device id and the template name must be non-empty, otherwise "-5" is reported
        // and nothing is sent.
        if (StringUtils.isEmpty(deviceId) || StringUtils.isEmpty(templateName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Only the template name goes into the packet. The listener below does not check whether a
        // template with that name existed.
        JSONObject packet = wrapper.deleteAttachParentControlTemplatePacket(deviceId, templateName);
        Request<?> request = new Request<>(service, Request.Method.POST, service.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(deviceId).addServiceName("deleteAttachParentControlTemplate");
        // As with the other write operations, success is assumed whenever a response arrives, and
        // its content is ignored.
        request.setResponseListener(response -> {
            BaseResult result = new DeleteAttachParentControlTemplateResult();
            result.setSuccess(true);
            ((Callback) callback).handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * delete parent control template list
     *
     * @param deviceId deviceId
     * @param templateList template List
     * @param callback callback
     * @param service service
     */
    public void deleteParentControlTemplateList(String deviceId, List<String> templateList,
            Callback<DeletParentControlTemplateListResult> callback, BaseDelegateService service) {

        // Only a null list is rejected. An empty list passes the check and is sent as is. This
        // path's error carries the code twice plus the message that ErrorCode looks up for "-5".
        if (StringUtils.isEmpty(deviceId) || templateList == null) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }

        // The action name string is passed to the helper, which places it, the device id and the
        // names in the packet.
        JSONObject packet = helper.setDeleteParentPacket("DEL_PARENTAL_CTRL_TEMPLATE_LIST", deviceId, templateList);

        Request<?> request = new Request<>(service, Request.Method.POST, service.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(deviceId).addServiceName("deleteParentControlTemplateList");
        request.setResponseListener(response -> {

            DeletParentControlTemplateListResult deletParentControlTemplateListResult = new DeletParentControlTemplateListResult();

            List<String> successList = new ArrayList<>();
            try {
                // A missing SuccessList key yields null here, which gives an empty success list
                // rather than an error.
                JSONArray jsonArray = response.getJSONArray("SuccessList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each entry is read with optString by index. The list may name fewer
                        // templates than were requested, so callers compare it with their input to
                        // find failures.
                        successList.add(JsonUtil.optString(jsonArray, i));
                    }
                }
            } catch (JSONException e) {
                Logger.error(TAG, "deleteParentControlTemplateList parse json error");
                // A malformed SuccessList reports "-7", and the result object is never handed to
                // the callback.
                callback.exception(new ActionException("-7"));
                return;
            }
            deletParentControlTemplateListResult.setSuccessList(successList);
            callback.handle(deletParentControlTemplateListResult);

        });
        service.sendRequest(request);
    }

    /**
     * query list of Attach parent control information
     * 
     * @param deviceId deviceId
     * @param callback callback
     * @param service request
     */
    public void queryAttachParentControlList(String deviceId, Callback<List<AttachParentControl>> callback,
            BaseDelegateService service) {
        // Only the device id is needed, because the response lists every device bound to a
        // template.
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = wrapper.queryAttachParentControlListPacket(deviceId);
        Request<?> request = new Request<>(service, Request.Method.POST, service.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(deviceId).addServiceName("queryAttachParentControlList");
        request.setResponseListener(response -> {
            // Each element of TemplateNameList is an object pairing a MAC value with the template
            // name bound to it.
            JSONArray nameList = JsonUtil.getArrayParameter(response, "TemplateNameList");
            List<AttachParentControl> controlList = new ArrayList<>();
            try {
                for (int i = 0; i < nameList.size(); i++) {
                    AttachParentControl parameter = new AttachParentControl();
                    // Only the text before the first "/" of the MAC value is kept. For example
                    // "aa:bb:cc:dd:ee:ff/x" gives "aa:bb:cc:dd:ee:ff", and a value without "/" is
                    // kept whole.
                    parameter.setMac(JsonUtil.getParameter(nameList.getJSONObject(i), "MAC").split("/")[0]);
                    parameter.setTemplateName(JsonUtil.getParameter(nameList.getJSONObject(i), "TemplateName"));
                    controlList.add(parameter);
                }

            } catch (JSONException e) {
                Logger.error(TAG, "queryAttachParentControlList parse json error");
                callback.exception(new ActionException("-7"));
                return;
            }
            callback.handle(controlList);
        });
        service.sendRequest(request);
    }

    /**
     * query template of Attach parent control information
     * 
     * @param deviceId deviceId
     * @param templateName template Name
     * @param callback callback
     * @param service request
     */
    public void queryAttachParentControlTemplate(String deviceId, String templateName,
            Callback<AttachParentControlTemplate> callback, BaseDelegateService service) {
        if (StringUtils.isEmpty(deviceId) || StringUtils.isEmpty(templateName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = wrapper.queryAttachParentControlTemplatePacket(deviceId, templateName);
        Request<?> request = new Request<>(service, Request.Method.POST, service.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(deviceId).addServiceName("queryAttachParentControlTemplate");
        // Parsing is delegated to parseTemplate, which calls callback.handle itself with one
        // template.
        request.setResponseListener(response -> parseTemplate(callback, response));
        service.sendRequest(request);
    }

    /**
     * query template list of Attach parent control information
     * 
     * @param deviceId deviceId
     * @param callback callback
     * @param service request
     */
    public void queryAttachParentControlTemplateList(String deviceId, Callback<List<AttachParentControlTemplate>> callback,
            BaseDelegateService service) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = wrapper.queryAttachParentControlTemplateListPacket(deviceId);
        Request<?> request = new Request<>(service, Request.Method.POST, service.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(deviceId).addServiceName("queryAttachParentControlTemplateList");
        request.setResponseListener(response -> {
            // Here the Name key holds an array of plain strings, one per template, not a single
            // name.
            JSONArray nameList = JsonUtil.getArrayParameter(response, "Name");
            List<AttachParentControlTemplate> controlTemplateList = new ArrayList<>();
            for (int i = 0; i < nameList.size(); i++) {
                AttachParentControlTemplate parameter = new AttachParentControlTemplate();
                // Only the name is filled in. Details such as durations and URL lists need
                // queryAttachParentControlTemplate or queryParentControlTemplateDetailList.
                parameter.setTemplateName(JsonUtil.optString(nameList, i));
                controlTemplateList.add(parameter);
            }
            callback.handle(controlTemplateList);
        });
        service.sendRequest(request);
    }

    /**
     * query template detail list of parentControlTemplate
     * 
     * @param deviceId deviceId
     * @param templateList template List
     * @param callback callback
     * @param service service
     */
    public void queryParentControlTemplateDetailList(String deviceId, List<String> templateList,
            Callback<List<AttachParentControlTemplate>> callback, BaseDelegateService service) {

        // Only the device id is checked. templateList is passed to the helper unchanged, null or
        // empty included.
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }

        JSONObject packet = helper.setParentControlTemplateDetailListHead(deviceId, templateList);

        Request<?> request = new Request<>(service, Request.Method.POST, service.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(deviceId).addServiceName("queryParentControlTemplateDetailList");
        // handleTemplateDetailResponse parses every entry of the response's List array, including
        // each template's MAC list.
        request.setResponseListener(response -> handleTemplateDetailResponse(callback, response));
        service.sendRequest(request);
    }

    /**
     * set Attach parent control information
     * 
     * @param deviceId deviceId
     * @param parameter parameter
     * @param callback callback
     * @param service request
     */
    public void setAttachParentControl(String deviceId, AttachParentControl parameter,
            Callback<SetAttachParentControlResult> callback, BaseDelegateService service) {
        // The template name is not checked, so an empty name passes. That is the same packet
        // deleteAttachParentControl sends to detach a device.
        if (StringUtils.isEmpty(deviceId) || parameter == null || StringUtils.isEmpty(parameter.getMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The same packet builder serves both attach and detach; only the template name argument
        // differs.
        JSONObject packet = wrapper.setAttachParentControlPacket(deviceId, parameter.getMac(), parameter.getTemplateName());
        Request<?> request = new Request<>(service, Request.Method.POST, service.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(deviceId).addServiceName("setAttachParentControl");
        request.setResponseListener(response -> {
            BaseResult result = new SetAttachParentControlResult();
            result.setSuccess(true);
            ((Callback) callback).handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * set Attach parent control Template
     * 
     * @param deviceId deviceId
     * @param parameter parameter
     * @param callback callback
     * @param service request
     */
    public void setAttachParentControlTemplate(String deviceId, AttachParentControlTemplate parameter,
            Callback<SetAttachParentControlTemplateResult> callback, BaseDelegateService service) {
        // A template must have a device id, a name and a URL filter policy before it is sent.
        // Durations, URL lists and the enable flag are not checked here.
        if (parameter == null
                || CommonUtil.isParamsEmpty(deviceId, parameter.getTemplateName(), parameter.getUrlFilterPolicy())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Unlike the other operations, this packet is built by controllerWrapper from the whole
        // template object.
        JSONObject packet = controllerWrapper.setAttachParentControlTemplatePacket(deviceId, parameter);
        Request<?> request = new Request<>(service, Request.Method.POST, service.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(deviceId).addServiceName("setAttachParentControlTemplate");
        // Success is assumed as soon as any response arrives, and the response body is ignored.
        request.setResponseListener(response -> {
            BaseResult result = new SetAttachParentControlTemplateResult();
            result.setSuccess(true);
            ((Callback) callback).handle(result);
        });
        service.sendRequest(request);
    }

}
