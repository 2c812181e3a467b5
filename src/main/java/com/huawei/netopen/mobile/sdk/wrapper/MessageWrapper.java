/*
 * Builds request bodies for message queries. Both overloads of createQueryMsgPacket carry the
 * token and clientId from preferences plus a familyId. createQueryMsgPacketSafe sends no
 * credentials and uses the groupID key. createQueryMsgByIdPacket copies every field of a
 * MessageQueryParam next to a sessionId. The two range-based builders share createMesModeJson,
 * which writes queryMode and, in most cases, referenceSN into the object it is given.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.service.message.pojo.Direction;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryMode;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class MessageWrapper {

    private static final String TAG = MessageWrapper.class.getName();

    /**
     * Key used by the safe and by-id packets; the token-carrying packets put the group under
     * "familyId" instead.
     */
    private static final String GROUP_ID = "groupID";

    private static final String QUERY_MODE = "queryMode";

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final UserSDKCache userSDKCache;

    /**
     * Chooses the query mode from the direction and the reference SN and writes the result into
     * json in place. BACK with -1 gives {queryMode: ZERO} with no referenceSN key. BACK with 500
     * gives {queryMode: ONE, referenceSN: 500}. Any other direction, including null, gives
     * {queryMode: ZERO, referenceSN: 500}.
     */
    private void createMesModeJson(long referenceSN, Direction direction, JSONObject json) {
        MessageQueryMode queryMode;
        if (Direction.BACK == direction) {
            if (-1 == referenceSN) {
                json.put(QUERY_MODE, MessageQueryMode.ZERO.getValue());
                return;
            } else {
                queryMode = MessageQueryMode.ONE;
            }
        } else {
            queryMode = MessageQueryMode.ZERO;
        }
        json.put(QUERY_MODE, queryMode.getValue());
        json.put("referenceSN", referenceSN);
    }

    /**
     * 构造请求消息包体（查询消息）
     *
     * @param msgType   消息类型
     * @param referenceSN 查询该SN之前或者之后的数据
     * @param maxCount  最大的条数
     * @return 构造的json
     */
    public JSONObject createQueryMsgPacket(MessageType msgType, long referenceSN, long maxCount, Direction direction,
            String groupId) {
        JSONObject json = new JSONObject();
        json.put("token", this.baseSharedPreferences.getString("token"));
        json.put("clientId", this.baseSharedPreferences.getString("clientId"));
        // When StringUtils.isEmpty accepts groupId, an empty string is sent instead, so familyId is
        // always present.
        json.put("familyId", StringUtils.isEmpty(groupId) ? "" : groupId);
        createMesModeJson(referenceSN, direction, json);
        // maxCount is passed through unchecked; msgType must not be null, because toString() is
        // called on it.
        json.put("maxNum", maxCount);
        json.put("msgType", msgType.toString());
        return json;
    }

    /**
     * 构造请求消息包体 (根据SNlist查询消息）
     *
     * @param msgType 消息类型
     * @param snList  请求消息的SNlist
     * @return 构造的json
     */
    public JSONObject createQueryMsgPacket(MessageType msgType, List<String> snList) {
        JSONObject json = new JSONObject();
        json.put("token", baseSharedPreferences.getString("token"));
        json.put("clientId", baseSharedPreferences.getString("clientId"));
        // The family comes from the cached login bean rather than from the caller, with null or
        // empty replaced by "".
        String groupId = userSDKCache.getLoginBean().getFamilyId();
        json.put("familyId", StringUtils.isEmpty(groupId) ? "" : groupId);
        // The mode is fixed to TWO and the SN list is sent instead of referenceSN and maxNum.
        json.put(QUERY_MODE, MessageQueryMode.TWO.getValue());
        json.put("msgType", msgType.toString());
        json.put("snList", snList);
        return json;
    }

    /**
     * 构建安全查询消息包体(没有token和clientId)
     *
     * @param msgType     消息类型
     * @param referenceSN 查询的消息基准SN
     * @param maxCount    最大请求消息数
     * @param direction   基准SN方向
     * @return 请求消息包体
     */
    public JSONObject createQueryMsgPacketSafe(MessageType msgType, long referenceSN, long maxCount, Direction direction,
            String groupId) {
        JSONObject json = new JSONObject();
        // A null or empty groupId is sent as "", so groupID is always present.
        json.put(GROUP_ID, StringUtils.isEmpty(groupId) ? "" : groupId);
        createMesModeJson(referenceSN, direction, json);
        json.put("maxNum", maxCount);
        json.put("msgType", msgType.toString());
        return json;
    }

    /**
     * 请求消息接口按照消息id等方式查询消息
     *
     * @param sessionId       请求时返回的sessionid
     * @param messageQueryParam 查询所需相关参数
     * @return 返回消息包体
     */
    public JSONObject createQueryMsgByIdPacket(String sessionId, MessageQueryParam messageQueryParam) {
        JSONObject json = new JSONObject();
        json.put("sessionId", sessionId);
        // Unlike the other builders, groupId is copied without substituting ""; getQueryMode()
        // must be non-null, because getValue() is called on it.
        json.put(GROUP_ID, messageQueryParam.getGroupId());
        json.put(QUERY_MODE, messageQueryParam.getQueryMode().getValue());
        json.put("referenceSN", messageQueryParam.getReferenceSn());
        json.put("maxNum", messageQueryParam.getMaxCount());
        json.put("startSN", messageQueryParam.getStartSn());
        json.put("endSN", messageQueryParam.getEndSN());
        json.put("snList", messageQueryParam.getSnList());
        return json;
    }

}
