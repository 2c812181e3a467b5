package com.huawei.netopen.mobile.sdk.impl.service.message.helper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageContent;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Parses pushed messages.
 */
public class MessageHelper {
    @Inject
    public MessageHelper() {
    }

    /**
     * Every field is read from the nested "parameter" object; msgContent is itself a JSON string.
     * A malformed message throws, and the caller drops only that message.
     */
    public MessageData parseMessageData(String message) {
        JSONObject param = JsonUtil.getJobParam(FastJsonAdapter.parseObject(message), "parameter");
        JSONObject content = FastJsonAdapter.parseObject(JsonUtil.optString(param, "msgContent"));
        MessageContent messageContent = new MessageContent();
        messageContent.setTitle(JsonUtil.optString(content, "title"));
        messageContent.setContent(JsonUtil.optString(content, "content"));
        messageContent.setParams(JsonUtil.optString(content, "params"));

        MessageData data = new MessageData();
        data.setCmdType(JsonUtil.optString(param, "cmdType"));
        data.setCategoryType(JsonUtil.optString(param, "categoryType"));
        data.setCategoryNameId(JsonUtil.optString(param, "categoryNameID"));
        data.setCategoryName(JsonUtil.optString(param, "categoryName"));
        data.setMsgSrcType(JsonUtil.optString(param, "msgSrcType"));
        data.setMsgSrc(JsonUtil.optString(param, "msgSrc"));
        data.setMsgSrcName(JsonUtil.optString(param, "msgSrcName"));
        data.setMsgContent(messageContent);
        data.setMsgTime(JsonUtil.optString(param, "msgTime"));
        data.setMsgId(JsonUtil.optString(param, "msgId"));
        // Without an sn the account message id stands in for it.
        String sn = JsonUtil.optString(param, "sn");
        data.setSn(StringUtils.isEmpty(sn) ? JsonUtil.optString(param, "accountMsgId") : sn);
        return data;
    }
}
