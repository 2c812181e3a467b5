/*
 * Sends the app's message-push REST calls and relays live messages from a bound Android service to
 * a registered MessageHandle. Every REST method first checks that SDK init ran, failing with code
 * "-9" if not, and fails with "-5" on the required arguments it checks. It then builds a JSON
 * body, sends it through sendHttpRequest with the stored token and clientId as headers, and turns
 * the JSON reply into POJOs for the callback. Live messages need registerMessageHandle first: it
 * binds the service, the connection sets up auth and registers taskCallback, and taskCallback
 * parses each pushed message and forwards it to messageHandle. unregisterMessageHandle unbinds and
 * clears that shared state.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.message.NSNotification;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.ITaskBinder;
import com.huawei.netopen.mobile.sdk.service.message.ITaskCallback;
import com.huawei.netopen.mobile.sdk.service.message.MessageHandle;
import com.huawei.netopen.mobile.sdk.service.message.pojo.BindGatewayInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageContent;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SendMessageResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.SessionInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UnregisterMessageResult;
import com.huawei.netopen.mobile.sdk.service.message.pojo.UserBindGatewayInfo;
import com.huawei.netopen.mobile.sdk.wrapper.MessageWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageService extends BaseService implements IMessageService {

	/**
	 * Fully qualified class name, used as the tag for every log line here.
	 */
	private static final String logTag = MessageService.class.getName();

	/**
	 * Static, so a handler registered through any instance is shared by all of them.
	 */
	private static NSNotification notificationHandler;

	/**
	 * Holds the return of bindService so unbindService runs only after a successful bind; Android
	 * rejects an unbind for a connection that is not bound.
	 */
	private boolean serviceBound = false;

	/**
	 * Called by Android after bindService in registerMessageHandle; it moves the binder into
	 * taskBinder and drops it again when the service goes away.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		// Authenticates the remote side with the stored token, clientId and account before
		// registering taskCallback, so pushes are tied to this session.
		@Override
		public final void onServiceConnected(ComponentName name, IBinder service) {
			Logger.error(logTag, "onServiceConnected");
			taskBinder = ITaskBinder.Stub.asInterface(service);
			String token = BaseSharedPreferences.getString(RestUtil.Params.getXcTokenKey());
			String clientId = BaseSharedPreferences.getString(RestUtil.Params.getXcClientIdKey());
			String account = BaseSharedPreferences.getString("account");
			try {
				// A RemoteException here is only logged, so the binder may stay set even though
				// auth or callback registration did not finish.
				taskBinder.initAuth(XCRestUtil.getXcWebSocketPath(), account, token, clientId);
				taskBinder.registerCallback(taskCallback);
			} catch (RemoteException e) {
				Logger.error(logTag, "RemoteException", e);
			}
		}

		// Unregisters the callback and clears taskBinder so later code does not call a dead
		// binder.
		@Override
		public final void onServiceDisconnected(ComponentName name) {
			Logger.error(logTag, "registerMessageHandle onServiceDisconnected");
			try {
				if (taskBinder != null) {
					taskBinder.unRegisterCallback(taskCallback);
					taskBinder = null;
				}
			} catch (RemoteException e) {
				Logger.error(logTag, "RemoteException", e);
			}
		}
	};

	/**
	 * Remote interface to the bound service; null until onServiceConnected, and cleared on
	 * disconnect or unregister.
	 */
	private ITaskBinder taskBinder;

	/**
	 * Receiver of parsed live messages; set in registerMessageHandle and cleared in
	 * unregisterMessageHandle.
	 */
	private MessageHandle messageHandle;

	/**
	 * Binder stub passed to the remote service; the service calls notifyMessage with each pushed
	 * message as JSON text.
	 */
	private ITaskCallback taskCallback = new ITaskCallback.Stub() {

		@Override
		public final void notifyMessage(String message) {
			Logger.error(logTag, "arg0 = " + message);
			try {
				// A message that cannot be parsed is logged and dropped, and a parsed message is
				// also dropped when no handle is registered.
				MessageData msgData = parseMessageData(message);
				if (messageHandle != null) {
					messageHandle.handleMessage(msgData);
				}
			} catch (JSONException e) {
				Logger.error(logTag, "JSONException", e);
			}
		}
	};

	/**
	 * Maps one message JSON into MessageData: fields are read from the nested "parameter" object,
	 * and its "msgContent" string is itself parsed as JSON for title, content and params.
	 */
	private static MessageData parseMessageData(String msgData) throws JSONException {
		MessageData data = new MessageData();
		JSONObject json = new JSONObject(msgData);
		JSONObject paramJson = JsonUtil.getJobParam(json, "parameter");
		String cmdType = JsonUtil.getParameter(paramJson, "cmdType");
		String chatType = JsonUtil.getParameter(paramJson, "categoryType");
		String chatId = JsonUtil.getParameter(paramJson, "categoryNameID");
		String chatName = JsonUtil.getParameter(paramJson, "categoryName");
		String senderType = JsonUtil.getParameter(paramJson, "msgSrcType");
		String senderId = JsonUtil.getParameter(paramJson, "msgSrc");
		String senderName = JsonUtil.getParameter(paramJson, "msgSrcName");
		String msgContent = JsonUtil.getParameter(paramJson, "msgContent");
		String msgTime = JsonUtil.getParameter(paramJson, "msgTime");
		String msgId = JsonUtil.getParameter(paramJson, "msgId");
		String sn = JsonUtil.getParameter(paramJson, "sn");
		// msgContent holds JSON text inside a string field, so it needs a second parse; if it is
		// not a JSON object the JSONException reaches the caller and the whole message is lost.
		JSONObject contentJson = new JSONObject(msgContent);
		String title = JsonUtil.getParameter(contentJson, "title");
		String content = JsonUtil.getParameter(contentJson, "content");
		String params = JsonUtil.getParameter(contentJson, "params");

		// Falls back to "accountMsgId" as the sn when sn is empty. The test looks for that text
		// anywhere in the raw message, so a match inside msgContent also triggers the lookup in
		// paramJson.
		if (StringUtils.isEmpty(sn) && msgData.contains("accountMsgId")) {
			sn = JsonUtil.getParameter(paramJson, "accountMsgId");
		}
		MessageContent messageContent = new MessageContent();
		messageContent.setTitle(title);
		messageContent.setContent(content);
		messageContent.setParams(params);

		data.setCmdType(cmdType);
		data.setCategoryType(chatType);
		data.setCategoryNameId(chatId);
		data.setCategoryName(chatName);
		data.setMsgSrcType(senderType);
		data.setMsgSrc(senderId);
		data.setMsgSrcName(senderName);
		data.setMsgContent(messageContent);
		data.setMsgTime(msgTime);
		data.setMsgId(msgId);
		data.setSn(sn);
		return data;
	}

	/**
	 * Builds an HttpJsonRequest with path, method, body and listener, adds token and clientId
	 * headers from shared preferences, and enqueues it on the shared OkHttpQueue; the listener
	 * receives the result.
	 */
	private static void sendHttpRequest(String path, HttpMethod method, JSONObject parameters,
			Response.Listener<JSONObject> listener) {
		HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder();
		builder.setHttpPath(path);
		builder.setMethod(method);
		builder.setParameters(parameters);
		builder.setResponseListener(listener);

		// Headers are read from preferences on each call, so a refreshed token is used without
		// rebuilding this service.
		Map<String, String> headers = new HashMap<>();
		headers.put("token", BaseSharedPreferences.getString(RestUtil.Params.getXcTokenKey()));
		headers.put("clientId", BaseSharedPreferences.getString(RestUtil.Params.getXcClientIdKey()));
		builder.setHeader(headers);
		Logger.info(logTag, "request path: " + path);
		Logger.info(logTag, "request parameters: " + parameters);
		OkHttpQueue.getQueue().add(new XCHttpJsonRequest(builder));
	}

	/**
	 * Stores the handler in the static field, replacing any earlier one for every instance.
	 */
	public static void setNotificationHandler(NSNotification notificationHandle) {
		MessageService.notificationHandler = notificationHandle;
		Logger.info(logTag, "register notificationHandle:" + MessageService.notificationHandler);
	}

	/**
	 * Completes requests sent through BaseService.sendRequest. Only service number 4001, sent by
	 * queryUserBindGatewayInfo, is handled; any other number fails with "-5".
	 */
	@Override
	public void processResult(Request request, JSONObject response, Callback callback) {
		if (request.getServiceNumber() == 4001) {
			String phoneNumber = JsonUtil.getParameter(response, "phoneNumber");
			UserBindGatewayInfo userBindGatewayInfo = new UserBindGatewayInfo();
			userBindGatewayInfo.setPhoneNumber(phoneNumber);
			List<BindGatewayInfo> list = new ArrayList<>();
			JSONArray gatewayList = JsonUtil.getArrayParameter(response, "bindGatewayList");
			// With a missing or empty "bindGatewayList", setList is not called and only the phone
			// number is set.
			if (gatewayList != null && gatewayList.length() > 0) {
				int size = gatewayList.length();
				for (int i = 0; i < size; i++) {
					try {
						// Each entry goes through toString and is parsed again; one that is not a
						// JSON object is logged and skipped. For example, three entries with one
						// bad gives a list of two.
						String bindGatewayString = gatewayList.get(i).toString();
						BindGatewayInfo bindGatewayInfo = new BindGatewayInfo();
						JSONObject boundGatewayJSONObject = new JSONObject(bindGatewayString);
						String vendor = JsonUtil.getParameter(boundGatewayJSONObject, "vendor");
						String model = JsonUtil.getParameter(boundGatewayJSONObject, "model");
						String mac = JsonUtil.getParameter(boundGatewayJSONObject, "mac");
						String ppoeAcc = JsonUtil.getParameter(boundGatewayJSONObject, "ppoeAcc");
						String bandwidthInfo = JsonUtil.getParameter(boundGatewayJSONObject, "bandwidthInfo");
						String firmwareVer = JsonUtil.getParameter(boundGatewayJSONObject, "firmwareVer");

						bindGatewayInfo.setVendor(vendor);
						bindGatewayInfo.setModel(model);
						bindGatewayInfo.setMac(mac);
						bindGatewayInfo.setPpoeAcc(ppoeAcc);
						bindGatewayInfo.setBandwidthInfo(bandwidthInfo);
						bindGatewayInfo.setFirmwareVer(firmwareVer);
						list.add(bindGatewayInfo);
					} catch (JSONException e) {
						Logger.error(logTag, "Error to parse response.", e);
					}
					// Runs on each pass, so the result holds the shared list even when the last
					// entry failed to parse.
					userBindGatewayInfo.setList(list);
				}
			}
			callback.handle(userBindGatewayInfo);
		} else {
			callback.exception(new ActionException("-5"));
		}
	}

	/**
	 * Queries messages matching messageQueryParam with a POST to the message query endpoint.
	 * Entries in "msgList" that fail parseMessageData are skipped, so the callback may get fewer
	 * items than the server sent, or an empty list.
	 */
	@Override
	public void queryMessage(MessageQueryParam messageQueryParam, final Callback<List<MessageData>> callback) {
		if (!MobileSDKInitalCache.hasCalledInitMethod()) {
			callback.exception(new ActionException("-9"));
			return;
		}
		if (messageQueryParam == null) {
			callback.exception(new ActionException("-5"));
			return;
		}
		// MessageWrapper builds the request body from the query fields.
		JSONObject parameters = MessageWrapper.createQueryMsgPacket(messageQueryParam);
		sendHttpRequest("rest/omapp/msgpush/v1/message/queries", HttpMethod.POST, parameters, new Response.Listener() {
			@Override
			public void onSuccess(Object object) {
				JSONObject response = (JSONObject) object;
				List<MessageData> messageDataList = new ArrayList<>();
				JSONArray msgList = JsonUtil.getArrayParameter(response, "msgList");
				if (msgList != null && msgList.length() > 0) {
					int size = msgList.length();
					for (int i = 0; i < size; i++) {
						try {
							messageDataList.add(parseMessageData(msgList.get(i).toString()));
						} catch (JSONException e) {
							Logger.error(logTag, "Error to parse response.", e);
						}
					}
				}
				callback.handle(messageDataList);
			}

			@Override
			public void onError(ActionException e) {
				callback.exception(e);
			}
		});
	}

	/**
	 * Queries the same endpoint by group id and a list of user accounts. The group id comes from
	 * messageQueryParam, and both it and userAccount must be non-null, or the call fails with
	 * "-5".
	 */
	@Override
	public void queryMessage(MessageQueryParam messageQueryParam, List<String> userAccount,
			final Callback<List<MessageData>> callback) {
		if (!MobileSDKInitalCache.hasCalledInitMethod()) {
			callback.exception(new ActionException("-9"));
			return;
		}
		String groupName = messageQueryParam.getGroupId();
		if (groupName == null || userAccount == null) {
			callback.exception(new ActionException("-5"));
			return;
		}
		// This body is built from only the group id and accounts, not the other query fields.
		JSONObject parameters = MessageWrapper.createQueryMsgPacket(groupName, userAccount);
		sendHttpRequest("rest/omapp/msgpush/v1/message/queries", HttpMethod.POST, parameters, new Response.Listener() {
			@Override
			public void onSuccess(Object object) {
				JSONObject response = (JSONObject) object;
				List<MessageData> list = new ArrayList<>();
				JSONArray msgList = JsonUtil.getArrayParameter(response, "msgList");
				if (msgList != null && msgList.length() > 0) {
					int size = msgList.length();
					for (int i = 0; i < size; i++) {
						try {
							list.add(parseMessageData(msgList.get(i).toString()));
						} catch (JSONException e) {
							Logger.error(logTag, "Error to parse response.", e);
						}
					}
				}
				callback.handle(list);
			}

			@Override
			public void onError(ActionException e) {
				callback.exception(e);
			}
		});
	}

	/**
	 * Queries messages of one session; the URL is built from sessionId and the body from sessionId
	 * and param.
	 */
	@Override
	public void queryMessageBySessionId(String sessionId, MessageQueryParam param,
			final Callback<List<MessageData>> callback) {
		// This check runs before the init check, so in that mode the call fails with "-8" even if
		// init never ran.
		if (RequestUrlUtil.isSafeteyVersion()) {
			callback.exception(new ActionException("-8", "Don't support sessionid"));
			return;
		}

		if (!MobileSDKInitalCache.hasCalledInitMethod()) {
			callback.exception(new ActionException("-9"));
			return;
		}

		if (sessionId == null) {
			callback.exception(new ActionException("-5"));
			return;
		}
		JSONObject parameters = MessageWrapper.createQueryMsgByIdPacket(sessionId, param);
		sendHttpRequest(XCRestUtil.Method.getQueryMessageUrl(sessionId), HttpMethod.POST, parameters,
				new Response.Listener() {
					@Override
					public void onSuccess(Object object) {
						JSONObject response = (JSONObject) object;
						List<MessageData> msgResults = new ArrayList<>();
						JSONArray msgList = JsonUtil.getArrayParameter(response, "msgList");
						if (msgList != null && msgList.length() > 0) {
							int size = msgList.length();
							for (int i = 0; i < size; i++) {
								try {
									msgResults.add(parseMessageData(msgList.get(i).toString()));
								} catch (JSONException e) {
									Logger.error(logTag, "Error to parse response.", e);
								}
							}
						}
						callback.handle(msgResults);
					}

					@Override
					public void onError(ActionException e) {
						callback.exception(e);
					}
				});
	}

	/**
	 * Lists the chat sessions of the current user with a GET. Each "sessionList" entry becomes a
	 * SessionInfo, and entries that fail to parse are skipped.
	 */
	@Override
	public void querySessionList(final Callback<List<SessionInfo>> callback) {
		if (!MobileSDKInitalCache.hasCalledInitMethod()) {
			callback.exception(new ActionException("-9"));
			return;
		}
		// token and clientId go both into this body and, through sendHttpRequest, into the
		// headers; "accountType" is fixed to "omuser".
		JSONObject parameters = new JSONObject();
		try {
			parameters.put("token", BaseSharedPreferences.getString(RestUtil.Params.getXcTokenKey()));
			parameters.put("clientId", BaseSharedPreferences.getString(RestUtil.Params.getXcClientIdKey()));
			parameters.put("accountType", "omuser");
		} catch (JSONException e) {
			Logger.error(logTag, "querySessionList JSONException: " + e);
		}
		// If building the body threw, the request is still sent with whatever fields were added
		// before the failure.
		sendHttpRequest("rest/omapp/msgpush/v1/user/account-list", HttpMethod.GET, parameters, new Response.Listener() {
			@Override
			public void onSuccess(Object object) {
				JSONObject response = (JSONObject) object;
				List<SessionInfo> sessionIdResults = new ArrayList<>();
				JSONArray ticketList = JsonUtil.getArrayParameter(response, "sessionList");
				if (ticketList != null && ticketList.length() > 0) {
					int size = ticketList.length();
					for (int i = 0; i < size; i++) {
						try {
							String sessionInfoJSONString = ticketList.get(i).toString();
							SessionInfo sessionIdInfo = new SessionInfo();
							JSONObject sessionInfoJSONObject = new JSONObject(sessionInfoJSONString);
							String sessionId = JsonUtil.getParameter(sessionInfoJSONObject, "sessionId");
							String destAccount = JsonUtil.getParameter(sessionInfoJSONObject, "destAccount");
							String destAccountID = JsonUtil.getParameter(sessionInfoJSONObject, "destAccountID");
							sessionIdInfo.setSessionId(sessionId);
							sessionIdInfo.setDestAccount(destAccount);
							sessionIdInfo.setDestAccountId(destAccountID);
							sessionIdResults.add(sessionIdInfo);
						} catch (JSONException e) {
							Logger.error(logTag, "Error to parse response.", e);
						}
					}
				}
				callback.handle(sessionIdResults);
			}

			@Override
			public void onError(ActionException e) {
				callback.exception(e);
			}
		});
	}

	/**
	 * Sent through BaseService.sendRequest with service number 4001 rather than sendHttpRequest,
	 * so the reply is parsed in processResult; userName goes into the URL and the body is empty.
	 */
	@Override
	public void queryUserBindGatewayInfo(String userName, final Callback<UserBindGatewayInfo> callback) {
		if (!MobileSDKInitalCache.hasCalledInitMethod()) {
			callback.exception(new ActionException("-9"));
			return;
		}

		JSONObject parameters = new JSONObject();
		sendRequest(new Request<UserBindGatewayInfo>(this, 4001, Request.Method.GET,
				XCRestUtil.Method.getQueryGatewayInfoUrl(userName), parameters, callback));
	}

	/**
	 * Needs the Android context held by the init cache; without it the call logs and returns, and
	 * no handler is stored.
	 */
	@Override
	public void registerErrorMessageHandle(NSNotification notificationHandle) {
		if (MobileSDKInitalCache.getInstance().getCtx() == null) {
			Logger.error(logTag, "android content is null", new ActionException("-9"));
			return;
		}
		// The handler is stored in the static field and also passed to NotificationUtil.
		setNotificationHandle(notificationHandle);
		NotificationUtil.init(notificationHandle);
	}

	/**
	 * Starts live delivery by binding the message service; taskCallback is registered only later,
	 * when onServiceConnected runs. With no context it logs and returns without binding or storing
	 * the handle.
	 */
	@Override
	public void registerMessageHandle(MessageHandle handle) {
		Logger.error(logTag, "registerMessageHandle");
		Context context = MobileSDKInitalCache.getInstance().getCtx();
		if (context == null) {
			Logger.error(logTag, "android content is null", new ActionException("-9"));
			return;
		}

		// setPackage limits the intent to this app's own package, which gives bindService the
		// explicit intent newer Android versions require.
		Intent intent = new Intent("com.huawei.netopen.mobilesdk.message");
		intent.setPackage(context.getPackageName());
		// BIND_AUTO_CREATE starts the service if needed; a false return leaves serviceBound false
		// so unregister skips unbindService.
		serviceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		this.messageHandle = handle;
	}

	/**
	 * Posts one chat message and reports its server-assigned id, sequence number and time.
	 */
	@Override
	public void sendMessage(SendMessageData sendMessageData, final Callback<SendMessageResult> callback) {
		if (!MobileSDKInitalCache.hasCalledInitMethod()) {
			callback.exception(new ActionException("-9"));
			return;
		}

		JSONObject parameters = MessageWrapper.createSendChatPacket(sendMessageData);
		sendHttpRequest("rest/omapp/msgpush/v1/chat-info", HttpMethod.POST, parameters, new Response.Listener() {
			@Override
			public void onSuccess(Object object) {
				JSONObject response = (JSONObject) object;
				if (response != null) {
					SendMessageResult sendMessageResult = new SendMessageResult();
					String msgId = JsonUtil.getParameter(response, "msgId");
					String sn = JsonUtil.getParameter(response, "sn");
					String msgTime = JsonUtil.getParameter(response, "msgTime");
					// sn and msgId arrive as strings and are converted to ints only when not
					// empty; msgTime stays a string. For example, {"msgId":"12","sn":"3"} gives
					// msgId 12 and messageSn 3.
					if (!StringUtils.isEmpty(sn)) {
						sendMessageResult.setMessageSn(Integer.parseInt(sn));
					}
					if (!StringUtils.isEmpty(msgId)) {
						sendMessageResult.setMsgId(Integer.parseInt(msgId));
					}
					sendMessageResult.setMsgTime(msgTime);
					// Success is set on every non-null reply and no server status field is
					// checked.
					sendMessageResult.setSuccess(true);
					callback.handle(sendMessageResult);
				}
			}

			@Override
			public void onError(ActionException e) {
				callback.exception(e);
			}
		});
	}

	/**
	 * Instance wrapper over the static setter, so the handler is shared by all instances.
	 */
	public void setNotificationHandle(NSNotification notificationHandler) {
		setNotificationHandler(notificationHandler);
	}

	/**
	 * Stops live delivery: it unbinds the service if it was bound, clears the handle and binder,
	 * and reports success.
	 */
	@Override
	public void unregisterMessageHandle(Callback<UnregisterMessageResult> callback) {
		if (!MobileSDKInitalCache.hasCalledInitMethod()) {
			callback.exception(new ActionException("-9"));
			return;
		}
		Context context = MobileSDKInitalCache.getInstance().getCtx();
		// With no context it only logs and returns, and the callback is not called.
		if (context == null) {
			Logger.error(logTag, "android content is null", new ActionException("-9"));
			return;
		}
		// Unbinding here does not call onServiceDisconnected, so taskCallback is not unregistered
		// from the remote side before taskBinder is cleared below.
		if (serviceBound) {
			context.unbindService(serviceConnection);
			serviceBound = false;
		}
		messageHandle = null;
		taskBinder = null;
		UnregisterMessageResult unregisterMessageResult = new UnregisterMessageResult();
		unregisterMessageResult.setSuccess(true);
		callback.handle(unregisterMessageResult);
	}

}
