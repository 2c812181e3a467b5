/*
 * Handles an incoming socket event by parsing its first argument as JSON and reading a "parameter"
 * field whose value is itself a JSON string. When that inner object has a non-empty "msgId", it
 * acknowledges the id on the socket and posts the raw event text to the handler.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Handler;
import android.os.Message;

import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketIOClientCallBack implements Emitter.Listener {

    Handler handler;

    Socket socket;

    public SocketIOClientCallBack(Handler handler, Socket socket) {
        this.handler = handler;
        this.socket = socket;
    }

    @Override
    public void call(Object... args) {
        if (args == null || args.length == 0) {
            return;
        }
        try {
            // For {"parameter":"{\"msgId\":\"7\"}"} this emits refreshMsgBack with "7" and posts
            // the whole original string as message.obj, not the parsed object.
            String req = args[0].toString();
            JSONObject data = new JSONObject(req);
            String parameter = JsonUtil.getParameter(data, "parameter");
            if (!StringUtils.isEmpty(parameter)) {
                String msgId = JsonUtil.getParameter(new JSONObject(parameter), "msgId");
                if (!StringUtils.isEmpty(msgId)) {
                    socket.emit("refreshMsgBack", msgId);
                    Message message = handler.obtainMessage();
                    message.obj = req;
                    handler.sendMessage(message);
                }
            }
        } catch (JSONException ex) {
            // Malformed outer or inner JSON ends here, and then nothing is acknowledged or posted.
            Logger.error("SocketIOClientCallBack", "JSONException");
        }
    }
}
