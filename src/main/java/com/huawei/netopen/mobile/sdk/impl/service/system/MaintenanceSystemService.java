/*
 * Turns each maintenance call into one cloud REST request or file transfer and reports the outcome
 * through the caller's Callback. Most methods build a JSON body and hand it to send, which passes
 * it to the XC adapter with a ReplyListener holding a converter. The listener rejects replies with
 * an error code other than "0", runs the converter and completes the callback. Most methods that
 * take a parameter object fail with "-5" when it is null, before any request is made. Feedback
 * submission chains a post and two uploads, and the picture download goes through FileUtil with a
 * progress callback instead of the listener.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.DeviceFeatureUtil;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.MaintenanceUrlConstants;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.common.util.filetransfer.ProgressInfo;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.service.system.wrapper.MaintenanceSystemWrapper;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.AddHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.DeleteHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetGatewayMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetLanDeviceMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.UpdateSubnetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceName;
import com.huawei.netopen.mobile.sdk.service.system.IMaintenanceSystemService;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectLogStatusData;
import com.huawei.netopen.mobile.sdk.service.system.maintenancepojo.CollectOntLogParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.ReplyFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.ReplyFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserNetworkProblem;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.PrivacyVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.SystemWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Maintenance system service: cloud features, whitelist, memo names, work orders, feedback, log
 * collection, gesture login and privacy statement. Every call is a cloud REST request sent through
 * the XC adapter; the reply listener converts the reply and completes the callback once.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class MaintenanceSystemService implements IMaintenanceSystemService {
    /**
     * Timeout handed to FileUtil for the feedback picture download and for each feedback upload.
     */
    private static final int TRANSFER_TIMEOUT = 30000;

    /**
     * Fixed file name for downloaded work order pictures, so every feedbackId downloads to the
     * same local path.
     */
    private static final String FEEDBACK_PIC_ZIP = "feedback_image_temp.zip";

    // chosen: the stand-in serves these gesture, privacy and migration paths; the tree names none
    private static final String GESTURE_CONFIG = "rest/omapp/omuser/v1/user/gesture-config";

    /**
     * POSTed with the gesture password; its reply is read by toGestureStatus, like the config
     * query.
     */
    private static final String GESTURE_VERIFY = "rest/omapp/omuser/v1/user/gesture-config/action/verify";

    /**
     * Read with GET for the signed version and written with POST to sign it.
     */
    private static final String PRIVACY_STATEMENT = "rest/omapp/omuser/v1/user/privacy-statement";

    private static final String PRIVACY_STATEMENT_CANCEL = "rest/omapp/omuser/v1/user/privacy-statement/action/cancel";

    /**
     * Queried with the gateway id; the reply's platformList holds the entries.
     */
    private static final String MIGRATION_LIST = "rest/omapp/omuser/v1/tenant/migration-list";

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Carries every request made through send.
     */
    @NonNull
    private final XCAdapter xcAdapter;

    /**
     * Supplies the map passed along with each feedback upload.
     */
    @NonNull
    private final CommonWrapper commonWrapper;

    @NonNull
    private final XCRestUtil xcRestUtil;

    /**
     * Builds the download and upload URLs, and is handed to UserFeedback when feedback entries are
     * parsed.
     */
    @NonNull
    private final RestUtil restUtil;

    /**
     * Performs the file transfers of the picture download and the feedback uploads.
     */
    @NonNull
    private final FileUtil fileUtil;

    @NonNull
    private final SystemWrapper systemWrapper;

    /**
     * Supplies the app save path used for the downloaded picture zip.
     */
    @NonNull
    private final MobileSDKInitialCache mobileSDKInitialCache;

    @NonNull
    private final DeviceFeatureUtil deviceFeatureUtil;

    @NonNull
    private final MaintenanceSystemWrapper maintenanceSystemWrapper;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * Marks a converted result successful. T must be a BaseResult subtype or the cast throws
     * ClassCastException, which the ReplyListener reports as "-6" when it happens inside a
     * converter.
     */
    private static <T> T success(T result) {
        ((BaseResult) result).setSuccess(true);
        return result;
    }

    /**
     * Sends one request and routes the reply through a ReplyListener. convert runs only for
     * replies whose error code is "0", so converters may assume the reply was accepted.
     */
    private <T> void send(String path, HttpMethod method, JSONObject body, Callback<T> callback,
            Function<JSONObject, T> convert) {
        xcAdapter.sendXCRequest(path, method, body, new ReplyListener<>(callback, convert));
    }

    @Override
    public void checkGatewayExistInWhiteListWithSnMac(String homegatewaySnMacInfo, Callback<Boolean> callback) {
        // A missing exist field reads as false, because fastjson's getBooleanValue returns false
        // for absent keys.
        send(MaintenanceUrlConstants.HOME_GATEWAY_DEVICE_EXIST, HttpMethod.POST,
                new JSONObject().fluentPut("homegatewaySnMacInfo", homegatewaySnMacInfo), callback,
                reply -> reply.getBooleanValue("exist"));
    }

    @Override
    public void addHomegatewayWhiteList(HomegatewayWhiteListInfo info, Callback<AddHomegatewayWhiteListResult> callback) {
        // A null info fails with "-5" and sends nothing; the other methods that take a parameter
        // object keep the same guard.
        if (info == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = new JSONObject().fluentPut("mac", info.getMac()).fluentPut("sn", info.getSn())
                .fluentPut("standard", info.getStandard()).fluentPut("alias", info.getAlias());
        // No reply field is read; any accepted reply becomes a result flagged successful.
        send(MaintenanceUrlConstants.HOME_GATEWAY_WHITELIST, HttpMethod.POST, body, callback,
                reply -> success(new AddHomegatewayWhiteListResult()));
    }

    @Override
    public void deleteHomegatewayWhiteListByMac(String gateWayMac, Callback<DeleteHomegatewayWhiteListResult> callback) {
        // Deletes by MAC; the SN variant below differs only in endpoint and key.
        send(MaintenanceUrlConstants.DELETE_HOME_GATEWAY_WHITELIST_BYMAC, HttpMethod.POST,
                new JSONObject().fluentPut("mac", gateWayMac), callback,
                reply -> success(new DeleteHomegatewayWhiteListResult()));
    }

    @Override
    public void deleteHomegatewayWhiteListBySn(String gateWaySn, Callback<DeleteHomegatewayWhiteListResult> callback) {
        send(MaintenanceUrlConstants.DELETE_HOME_GATEWAY_WHITELIST_BYSN, HttpMethod.POST,
                new JSONObject().fluentPut("sn", gateWaySn), callback,
                reply -> success(new DeleteHomegatewayWhiteListResult()));
    }

    @Override
    public void updateSubnetBySn(String sn, Callback<UpdateSubnetResult> callback) {
        send(MaintenanceUrlConstants.WHITELIST_UPDATE_SUBNET, HttpMethod.POST, new JSONObject().fluentPut("sn", sn),
                callback, reply -> {
                    // Copies the reply's error code and errDesc into the result instead of
                    // flagging success; this converter runs only after the listener's check on the
                    // error code.
                    UpdateSubnetResult result = new UpdateSubnetResult();
                    result.setErrCode(RestUtil.getErrorCode(reply));
                    result.setErrDesc(JsonUtil.optString(reply, "errDesc"));
                    return result;
                });
    }

    @Override
    public void getCloudFeature(Callback<Map<String, String>> callback) {
        // The reply's features object becomes a string map; a failure while converting it is
        // reported as "-6".
        send(MaintenanceUrlConstants.GET_CLOULD_FEATURE, HttpMethod.GET, new JSONObject(), callback,
                reply -> JsonUtil.jsonToMap(reply.getJSONObject("features")));
    }

    @Override
    public void queryEvaluationThreshold(Callback<EvaluationThreshold> callback) {
        // The whole reply is parsed as the threshold object, so its fields map by name onto
        // EvaluationThreshold.
        send(MaintenanceUrlConstants.GET_EVALUATION_THRESHOLD, HttpMethod.GET, new JSONObject(), callback,
                reply -> FastJsonAdapter.parseObject(reply.toString(), EvaluationThreshold.class));
    }

    @Override
    public void queryMigrationAddr(String homegatewayId, Callback<List<HwMigrateModel>> callback) {
        // Even on this GET the id travels in the parameters object handed to the adapter;
        // platformList is serialised back to text and parsed into the model list.
        send(MIGRATION_LIST, HttpMethod.GET, new JSONObject().fluentPut("homegatewayId", homegatewayId), callback,
                reply -> FastJsonAdapter.parseArray(String.valueOf(reply.getJSONArray("platformList")),
                        HwMigrateModel.class));
    }

    @Override
    public void getLatestAppVersion(Callback<LatestAppVersionInfo> callback) {
        // Without app info the query is sent with empty parameters.
        getLatestAppVersion(null, callback);
    }

    @Override
    public void getLatestAppVersion(IsNeedForceUpdateParam appInfo, Callback<LatestAppVersionInfo> callback) {
        JSONObject parameters = new JSONObject();
        // appId and phoneType are added together, and only when app info is given.
        if (appInfo != null) {
            parameters.fluentPut("appId", appInfo.getAppId()).fluentPut("phoneType", appInfo.getPhoneType());
        }
        send(MaintenanceUrlConstants.QUERY_LATEST_APP_VERSION, HttpMethod.GET, parameters, callback,
                reply -> FastJsonAdapter.parseObject(reply.toString(), LatestAppVersionInfo.class));
    }

    @Override
    public void setGatewayMemoName(String homegatewayId, String memoName, Callback<SetGatewayMemoNameResult> callback) {
        // Shares its endpoint with setLanDeviceMemoName, which also sends a deviceKey.
        send(MaintenanceUrlConstants.SET_DEVICE_MEMONAME, HttpMethod.POST,
                new JSONObject().fluentPut("homegatewayId", homegatewayId).fluentPut("memoName", memoName), callback,
                reply -> success(new SetGatewayMemoNameResult()));
    }

    @Override
    public void getGatewayMemoName(String homegatewayId, Callback<String> callback) {
        // The gateway id doubles as its own device key, so the first entry of memoNameList is read
        // as the gateway's memo.
        List<String> keys = new ArrayList<>();
        keys.add(homegatewayId);
        send(MaintenanceUrlConstants.GET_DEVICE_MEMONAME, HttpMethod.POST,
                new JSONObject().fluentPut("homegatewayId", homegatewayId).fluentPut("deviceKeys", keys), callback,
                reply -> {
                    JSONArray list = reply.getJSONArray("memoNameList");
                    // No list or an empty list yields "" rather than null; for example, a reply
                    // with memoNameList [] gives "" to the callback.
                    return list == null || list.isEmpty() ? "" : list.getJSONObject(0).getString("memoName");
                });
    }

    @Override
    public void setLanDeviceMemoName(String homegatewayId, LanDeviceMemoName lanDeviceMemoName,
            Callback<SetLanDeviceMemoNameResult> callback) {
        if (lanDeviceMemoName == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The device MAC is sent as deviceKey, the key that getLanDeviceMemoName uses to index its
        // map.
        JSONObject body = new JSONObject().fluentPut("homegatewayId", homegatewayId)
                .fluentPut("deviceKey", lanDeviceMemoName.getMac()).fluentPut("memoName", lanDeviceMemoName.getName());
        send(MaintenanceUrlConstants.SET_DEVICE_MEMONAME, HttpMethod.POST, body, callback,
                reply -> success(new SetLanDeviceMemoNameResult()));
    }

    @Override
    public void getLanDeviceMemoName(String homegatewayId, List<String> deviceKeys,
            Callback<Map<String, LanDeviceMemo>> callback) {
        JSONObject body = new JSONObject().fluentPut("homegatewayId", homegatewayId).fluentPut("deviceKeys", deviceKeys);
        send(MaintenanceUrlConstants.GET_DEVICE_MEMONAME, HttpMethod.POST, body, callback, reply -> {
            // A missing memoNameList gives an empty map. A deviceKey that repeats keeps its last
            // entry: two entries for one MAC named A, then B, map that MAC to B.
            Map<String, LanDeviceMemo> memos = new HashMap<>();
            JSONArray list = reply.getJSONArray("memoNameList");
            for (int i = 0; list != null && i < list.size(); i++) {
                LanDeviceMemo memo = new LanDeviceMemo();
                memo.setName(list.getJSONObject(i).getString("memoName"));
                memos.put(list.getJSONObject(i).getString("deviceKey"), memo);
            }
            return memos;
        });
    }

    @Override
    public void getUserFeedbacks(GetFeedbackParam param, Callback<List<UserFeedback>> callback) {
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = new JSONObject().fluentPut("pageIndex", param.getPageIndex())
                .fluentPut("pageSize", param.getPageSize());
        // queryType and timeOrder are left out of the body when null.
        if (param.getQueryType() != null) {
            body.put("queryType", param.getQueryType().getValue());
        }
        if (param.getTimeOrder() != null) {
            body.put("timeOrder", param.getTimeOrder().getValue());
        }
        send(MaintenanceUrlConstants.QUERY_FEEDBACK_LIST, HttpMethod.POST, body, callback, reply -> {
            List<UserFeedback> feedbacks = new ArrayList<>();
            JSONArray list = reply.getJSONArray("userFeedbackList");
            for (int i = 0; list != null && i < list.size(); i++) {
                // Each list entry is parsed by UserFeedback, which also receives restUtil.
                feedbacks.add(new UserFeedback(list.getJSONObject(i), restUtil));
            }
            return feedbacks;
        });
    }

    @Override
    public void getFeedbackDetail(GetFeedbackDetailParam param, Callback<UserFeedback> callback) {
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The detail reply itself is parsed as the single feedback object.
        send(MaintenanceUrlConstants.GET_FEEDBACK_DETAIL, HttpMethod.POST,
                new JSONObject().fluentPut("feedbackId", param.getFeedbackId()), callback,
                reply -> new UserFeedback(reply, restUtil));
    }

    @Override
    public void replyFeedback(ReplyFeedbackParam param, Callback<ReplyFeedbackResult> callback) {
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = new JSONObject().fluentPut("feedbackId", param.getFeedbackId())
                .fluentPut("processContent", param.getProcessContent());
        send(MaintenanceUrlConstants.REPLY_FEEDBACK, HttpMethod.POST, body, callback,
                reply -> success(new ReplyFeedbackResult()));
    }

    /**
     * The attachments of one work order come as one zip, saved as feedback_image_temp.zip in the
     * app's save folder.
     */
    @Override
    public void downloadFeedbackPictures(DownloadFeedbackPicturesParam param,
            Callback<DownloadFeedbackPicturesResult> callback) {
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // in the app's image folder, which the work order screens list and clear
        String localPath = FileUtil.getAppSavePath(mobileSDKInitialCache) + "image" + File.separator + FEEDBACK_PIC_ZIP;
        // The feedbackId goes into the download URL built by restUtil; the zip is written to
        // localPath.
        String url = restUtil.getUrl(MaintenanceUrlConstants.PICTURE_DOWNLOAD,
                new JSONObject().fluentPut("feedbackId", param.getFeedbackId()));
        fileUtil.downLoadFile(url, new DownloadFile(localPath), TRANSFER_TIMEOUT, new Callback<ProgressInfo>() {
            @Override
            public void handle(ProgressInfo progress) {
                // A null result is a progress report; the download is still running.
                if (progress.getResult() == null) {
                    return;
                }
                // true completes with the saved path; false maps to "-1" with a fixed message
                // instead of a reason from FileUtil.
                if (progress.getResult()) {
                    DownloadFeedbackPicturesResult result = success(new DownloadFeedbackPicturesResult());
                    result.setLocalPath(localPath);
                    callback.handle(result);
                } else {
                    callback.exception(new ActionException("-1", "download feedback pictures failed"));
                }
            }

            @Override
            public void exception(ActionException exception) {
                // Transfer errors pass through with FileUtil's own code.
                callback.exception(exception);
            }
        });
    }

    /**
     * Posts the description first, then uploads the log and screenshot zips that are given. The
     * result reports each upload; a failed upload does not undo the posted feedback.
     */
    @Override
    public void feedback(String homeId, FeedbackInfo feedback, Callback<FeedbackResult> callback) {
        if (feedback == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = new JSONObject().fluentPut("content", feedback.getDescription())
                .fluentPut("email", feedback.getEmail()).fluentPut("homeId", homeId);
        // The post's converter yields a new successful FeedbackResult, which the handler below
        // fills with the upload outcomes before passing it on; a failed post skips both uploads.
        send(MaintenanceUrlConstants.FEEDBACK_SUGGESTION, HttpMethod.POST, body, new Callback<FeedbackResult>() {
            @Override
            public void handle(FeedbackResult result) {
                // The uploads run one after another: the screenshot upload starts only in the log
                // upload's continuation, and the caller hears back after both. A null reason means
                // success or no file. For example, no log path and a screenshot failing with code
                // "X" give logSuccess true, screenshotSuccess false and screenshotFailedReason
                // "X".
                upload(MaintenanceUrlConstants.UPLOAD_LOG, feedback.getLogFileUrl(), reason -> {
                    result.setLogSuccess(reason == null);
                    result.setLogFailedReason(reason);
                    upload(MaintenanceUrlConstants.UPLOAD_PIC, feedback.getScreenshotFileUrl(), picReason -> {
                        result.setScreenshotSuccess(picReason == null);
                        result.setScreenshotFailedReason(picReason);
                        callback.handle(result);
                    });
                });
            }

            @Override
            public void exception(ActionException exception) {
                // Only a failed post reaches here; upload failures are recorded in the result
                // instead.
                callback.exception(exception);
            }
        }, reply -> success(new FeedbackResult()));
    }

    /**
     * Uploads one local file and hands the failure reason (null on success or when there is no
     * file) to the next step.
     */
    private void upload(String path, String localFile, Consumer<String> next) {
        // A null or empty path skips the upload and counts as success.
        if (localFile == null || localFile.isEmpty()) {
            next.accept(null);
            return;
        }
        // The response body is ignored, so any handled response counts as success; commonWrapper's
        // basic map is passed along with the upload.
        fileUtil.upLoadFile(restUtil.postUrl(path), new UploadFile(localFile), TRANSFER_TIMEOUT, new Callback<String>() {
            @Override
            public void handle(String response) {
                next.accept(null);
            }

            @Override
            public void exception(ActionException exception) {
                // The failure reason handed on is the exception's error code.
                next.accept(exception.getErrorCode());
            }
        }, commonWrapper.getBasicXcMap());
    }

    @Override
    public void queryCollectStatus(String homeId, Callback<CollectLogStatusData> callback) {
        // The homeId argument is sent as the mac field.
        send(MaintenanceUrlConstants.QUERY_COLLECT_STATUS, HttpMethod.GET, new JSONObject().fluentPut("mac", homeId),
                callback, reply -> {
                    CollectLogStatusData data = new CollectLogStatusData();
                    String state = JsonUtil.optString(reply, "state");
                    // The state string is matched against the enum names, ignoring case; a missing
                    // or unknown state leaves the field unset.
                    for (CollectLogStatusData.State value : CollectLogStatusData.State.values()) {
                        if (value.name().equalsIgnoreCase(state)) {
                            data.setState(value);
                        }
                    }
                    data.setCreateTime(JsonUtil.optString(reply, "createTime"));
                    return data;
                });
    }

    @Override
    public void collectOntLog(CollectOntLogParam param, Callback<BaseResult> callback) {
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // apMacList is sent as given, alongside the gateway mac.
        JSONObject body = new JSONObject().fluentPut("mac", param.getMac()).fluentPut("apMacList", param.getApMacList());
        send(MaintenanceUrlConstants.COLLECT_ONT_LOG, HttpMethod.POST, body, callback,
                reply -> success(new BaseResult()));
    }

    @Override
    public void queryNetworkProblem(String homeId, String deviceSN, String deviceMAC, AccessUserInfo shape,
            Callback<List<UserNetworkProblem>> callback) {
        // Always fails with "-8" and sends no request, as does setDeviceNameList.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void setDeviceNameList(List<DeviceName> deviceNames, Callback<BaseResult> callback) {
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void queryGestureConfig(Callback<GestureStatusData> callback) {
        // Reads the gesture settings with GET on the endpoint that setGestureStatus writes with
        // POST.
        send(GESTURE_CONFIG, HttpMethod.GET, new JSONObject(), callback, MaintenanceSystemService::toGestureStatus);
    }

    @Override
    public void queryGestureStrategy(Callback<GestureStatusData> callback) {
        // Uses the same request and conversion as queryGestureConfig.
        queryGestureConfig(callback);
    }

    @Override
    public void gestureVerifiedCredential(String password, Callback<GestureStatusData> callback) {
        // The verify reply is converted like the config query, so enabled, minLength and proof
        // come back too.
        send(GESTURE_VERIFY, HttpMethod.POST, new JSONObject().fluentPut("password", password), callback,
                MaintenanceSystemService::toGestureStatus);
    }

    @Override
    public void setGestureStatus(GestureStatusData data, Callback<BaseResult> callback) {
        if (data == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The enable flag, password and proof go out together in one POST to the config endpoint.
        JSONObject body = new JSONObject().fluentPut("enabled", data.isEnabled())
                .fluentPut("password", data.getPassword()).fluentPut("proof", data.getProof());
        send(GESTURE_CONFIG, HttpMethod.POST, body, callback, reply -> success(new BaseResult()));
    }

    private static GestureStatusData toGestureStatus(JSONObject reply) {
        GestureStatusData data = new GestureStatusData();
        // Missing fields read as false, 0 or null, following fastjson's getters.
        data.setEnabled(reply.getBooleanValue("enabled"));
        data.setMinLength(reply.getIntValue("minLength"));
        data.setProof(reply.getString("proof"));
        return data;
    }

    @Override
    public void queryOMSignedPrivateStatementVersion(Callback<PrivacyVersionInfo> callback) {
        send(PRIVACY_STATEMENT, HttpMethod.GET, new JSONObject(), callback, reply -> {
            PrivacyVersionInfo info = new PrivacyVersionInfo();
            info.setSignedVersion(reply.getString("signedVersion"));
            // An absent signedTime reads as 0.
            info.setSignedTime(reply.getLongValue("signedTime"));
            return info;
        });
    }

    @Override
    public void signOMPrivateStatement(PrivacyVersionInfo info, Callback<BaseResult> callback) {
        if (info == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Sends the given version and time back to the same endpoint with POST.
        JSONObject body = new JSONObject().fluentPut("signedVersion", info.getSignedVersion())
                .fluentPut("signedTime", info.getSignedTime());
        send(PRIVACY_STATEMENT, HttpMethod.POST, body, callback, reply -> success(new BaseResult()));
    }

    @Override
    public void cancelOMSignedPrivateStatement(Callback<BaseResult> callback) {
        // The body is empty; only the action path selects the cancel.
        send(PRIVACY_STATEMENT_CANCEL, HttpMethod.POST, new JSONObject(), callback, reply -> success(new BaseResult()));
    }

    /**
     * Converts a successful reply for the callback. A reply that cannot be converted is reported
     * as "-6".
     */
    private static final class ReplyListener<T> implements Response.Listener<JSONObject> {
        private final Callback<T> callback;

        /**
         * Maps an accepted reply to the callback's type; if it throws, onSuccess reports the
         * failure as "-6".
         */
        private final Function<JSONObject, T> convert;

        ReplyListener(Callback<T> callback, Function<JSONObject, T> convert) {
            this.callback = callback;
            this.convert = convert;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // A reply with a code other than "0" fails with that code and its errDesc, before any
            // conversion.
            String errCode = RestUtil.getErrorCode(response, "0");
            if (!"0".equals(errCode)) {
                callback.exception(new ActionException(errCode, JsonUtil.optString(response, "errDesc")));
                return;
            }
            T result;
            // Only the converter sits inside the try, so an exception thrown by callback.handle is
            // not turned into "-6", and the callback is not completed twice.
            try {
                result = convert.apply(response);
            } catch (RuntimeException e) {
                callback.exception(new ActionException("-6", e.getMessage()));
                return;
            }
            callback.handle(result);
        }

        @Override
        public void onError(ActionException exception) {
            // Transport errors pass straight through to the caller.
            callback.exception(exception);
        }
    }
}
