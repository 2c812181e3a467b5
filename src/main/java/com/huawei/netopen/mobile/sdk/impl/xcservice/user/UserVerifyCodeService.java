/*
 * Sends requests for verification codes to the XC server for account binding, password recovery,
 * login, registration and admin-rights transfer, and turns each JSON reply into the result type
 * the caller's Callback expects. Each public method first checks its input. On failure it reports
 * an ActionException with code "-5", or "-8" for an unsupported bind type, and returns without
 * sending a request. Otherwise it picks a VerifyCodeType, builds the packet through UserWrapper
 * and posts it with XCAdapter, passing a listener that carries the callback. Bind and transfer
 * post to the verify-code/logged path with packets from the injected UserWrapper instance, while
 * the others use static UserWrapper builders and the path without "logged". The service keeps no
 * mutable state of its own beyond the two injected collaborators.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.user;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BitmapUtil;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeType;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class UserVerifyCodeService {
    
    /**
     * Log tag, used only on the register listener's error path.
     */
    private static final String TAG = UserVerifyCodeService.class.getName();
    
    /**
     * JSON key read from server replies. The register listener treats its value as an encoded
     * image, while the login listener keeps it as a plain string.
     */
    private static final String VERIFY_CODE = "verifyCode";
    
    /**
     * JSON key of the session id, which every listener copies into its result.
     */
    private static final String SESSION_ID = "sessionId";
    
    /**
     * Posts every request of this service. The listener passed with each request receives the
     * reply or the error.
     */
    @NonNull
    private final XCAdapter xcAdapter;
    
    /**
     * Used only to build the bind and transfer packets, which go to the logged path. The other
     * packets come from static UserWrapper methods.
     */
    @NonNull
    private final UserWrapper userWrapper;
    
    /**
     * Rejects a null collaborator with IllegalArgumentException at construction, so it cannot
     * first fail when a request is made.
     */
    @Inject
    public UserVerifyCodeService(@NonNull XCAdapter xcAdapter, @NonNull UserWrapper userWrapper) {
        if (xcAdapter == null) {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (userWrapper == null) {
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        this.xcAdapter = xcAdapter;
        this.userWrapper = userWrapper;
    }
    
    /**
     * Returns true when password-recovery input must be rejected: when CommonUtil.isParamsEmpty
     * holds for any of the three values, or when the send type does not match a PHONE or EMAIL
     * find type. For example, findType EMAIL with sendType PHONE gives true, so the caller reports
     * "-5". Any other find type accepts any send type.
     */
    private boolean isSendVerifyCodeErr(FindType findType, SendType sendType, String account) {
        if (CommonUtil.isParamsEmpty(findType, sendType, account)) {
            return true;
        }
        return findType == FindType.PHONE && sendType != SendType.PHONE
                || findType == FindType.EMAIL && sendType != SendType.EMAIL;
    }
    
    /**
     * Sends a code that confirms a phone or email being bound. The listener returns a VerifyCode
     * holding only the reply's session id, with a null image.
     */
    public void sendVerifyCodeForBind(VerifyCodeForBindParam verifyCodeForBindParam,
                                      Callback<VerifyCode> callback) {
        if (null == verifyCodeForBindParam) {
            // Input errors are passed to the callback rather than thrown, so every public method
            // needs a non-null callback.
            callback.exception(new ActionException("-5"));
            return;
        }
        String account = verifyCodeForBindParam.getAccount();
        BindType bindType = verifyCodeForBindParam.getBindType();
        if (CommonUtil.isParamsEmpty(account, bindType)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Only the PHONE and EMAIL bind types map to a code type. Any other value is reported as
        // "-8", which is distinct from the "-5" used for missing input.
        VerifyCodeType verifyCodeType;
        if (BindType.PHONE == bindType) {
            verifyCodeType = VerifyCodeType.CHECK_USER_BIND_PHONE;
        } else if (BindType.EMAIL == bindType) {
            verifyCodeType = VerifyCodeType.CHECK_USER_BIND_EMAIL;
        } else {
            callback.exception(new ActionException("-8"));
            return;
        }
        
        // The injected UserWrapper instance builds this packet, as it does for transfer; both
        // packets go to the logged path.
        JSONObject verifyCodePacket = userWrapper.createSafetyVerifyCodePacket(verifyCodeType,
                verifyCodeForBindParam);
        xcAdapter.sendXCRequest("rest/app/consumer/v1/verify-code/logged/action/send?",
                HttpMethod.POST,
                verifyCodePacket,
                new SendVerifyCodeForBindListener(callback));
    }
    
    /**
     * Sends a password-recovery code. The result is a VerifyCodeInfo whose only field set here is
     * the session id.
     */
    public void sendVerifyCodeForFindpwd(VerifyCodeForFindpwdParam getVerifyCodeForFindpwdParam,
                                          Callback<VerifyCodeInfo> callback) {
        if (null == getVerifyCodeForFindpwdParam) {
            callback.exception(new ActionException("-5"));
            return;
        }
        FindType findType = getVerifyCodeForFindpwdParam.getFindType();
        SendType sendType = getVerifyCodeForFindpwdParam.getSendType();
        String account = getVerifyCodeForFindpwdParam.getAccount();
        if (isSendVerifyCodeErr(findType, sendType, account)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        
        // PHONE and EMAIL find types pass the whole param object to the builder. Any other find
        // type uses the overload that takes send type, account and language separately, so no
        // other field of the param reaches it.
        JSONObject verifyCodePacket;
        if (findType == FindType.PHONE) {
            verifyCodePacket = UserWrapper.createVerifyCodePacket(VerifyCodeType.FIND_PASSWORD_BY_PHONE,
            		getVerifyCodeForFindpwdParam);
        } else if (findType == FindType.EMAIL) {
            verifyCodePacket = UserWrapper.createVerifyCodePacket(VerifyCodeType.FIND_PASSWORD_BY_EMAIL,
            		getVerifyCodeForFindpwdParam);
        } else {
            verifyCodePacket = UserWrapper.createVerifyCodePacket(VerifyCodeType.FIND_PASSWORD_BY_ACCOUNT,
                    sendType,
                    account,
                    getVerifyCodeForFindpwdParam.getLanguage());
        }
        
        // The path without "logged" is shared with login and register.
        xcAdapter.sendXCRequest("rest/app/consumer/v1/verify-code/action/send?",
                HttpMethod.POST,
                verifyCodePacket,
                new SendVerifyCodeForFindPwdListener(callback));
    }
    
    /**
     * Always uses LOGIN_BY_PHONE, whatever the account holds. The listener returns a
     * TransferAdminRightsParam carrying both sessionId and verifyCode from the reply, not a
     * VerifyCode.
     */
    public void sendVerifyCodeForLogin(GetVerifyCodeParam getVerifyCodeParam,
                                        Callback<TransferAdminRightsParam> callback) {
        // The || keeps getAccount from running when the check on the param itself holds.
        if (CommonUtil.isParamsEmpty(getVerifyCodeParam) || CommonUtil.isParamsEmpty(getVerifyCodeParam.getAccount())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject verifyCodePacket = UserWrapper.createRegisterVerifyCodePacket(VerifyCodeType.LOGIN_BY_PHONE,
                getVerifyCodeParam.getAccount(),
                getVerifyCodeParam.getMac(),
                getVerifyCodeParam.getLanguage());
        xcAdapter.sendXCRequest("rest/app/consumer/v1/verify-code/action/send?",
                HttpMethod.POST,
                verifyCodePacket,
                new SendVerifyCodeForLoginListener(callback));
    }
    
    /**
     * Sends a registration code. The listener decodes an image from the reply's verifyCode field
     * when that field is present.
     */
    public void sendVerifyCodeForRegister(GetVerifyCodeParam getVerifyCodeParam,
                                          Callback<VerifyCode> callback) {
        if (CommonUtil.isParamsEmpty(getVerifyCodeParam) || CommonUtil.isParamsEmpty(getVerifyCodeParam.getAccountType())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        
        // An ACCOUNT registration sends without checking the account. The other types run the
        // check below first and report "-5" when StringUtils.isEmpty holds for the account.
        AccountType accountType = getVerifyCodeParam.getAccountType();
        String account = getVerifyCodeParam.getAccount();
        VerifyCodeType verifyCodeType;
        if (AccountType.ACCOUNT == accountType) {
            verifyCodeType = VerifyCodeType.REGISTER_BY_ACCOUNT;
        } else {
            if (StringUtils.isEmpty(account)) {
                callback.exception(new ActionException("-5"));
                return;
            }
            
            // Any type that is neither ACCOUNT nor PHONE gets REGISTER_BY_EMAIL, so a new
            // AccountType value falls into the email branch unless this line changes.
            verifyCodeType = accountType == AccountType.PHONE ? VerifyCodeType.REGISTER_BY_PHONE : VerifyCodeType.REGISTER_BY_EMAIL;
        }
        
        // For REGISTER_BY_ACCOUNT the account is passed as read, even when empty, because only the
        // other types check it.
        JSONObject verifyCodePacket = UserWrapper.createRegisterVerifyCodePacket(verifyCodeType,
                getVerifyCodeParam.getAccount(),
                getVerifyCodeParam.getMac(),
                getVerifyCodeParam.getLanguage());
        xcAdapter.sendXCRequest("rest/app/consumer/v1/verify-code/action/send?",
                HttpMethod.POST,
                verifyCodePacket,
                new SendVerifyCodeForRegisterListener(callback));
    }
    
    /**
     * The receive phone is checked first, so when both phone and email pass StringUtils.isNotEmpty the phone
     * variant is used. If neither passes, "-5" is reported.
     */
    public void sendVerifyCodeForTransferAdminRights(String sessionId,
                                                     VerifyCodeForTransferAdminParam verifyCodeForTransferAdminParam,
                                                     Callback<VerifyCode> callback) {
        // The session id is required here, unlike on the sends without "logged", because it goes
        // into the packet for the logged path.
        if (CommonUtil.isParamsEmpty(sessionId, verifyCodeForTransferAdminParam)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        VerifyCodeType verifyCodeType;
        if (StringUtils.isNotEmpty(verifyCodeForTransferAdminParam.getReceivePhone())) {
            verifyCodeType = VerifyCodeType.TRANSFER_ADMIN_RIGHTS;
        } else if (StringUtils.isNotEmpty(verifyCodeForTransferAdminParam.getReceiveEmail())) {
            verifyCodeType = VerifyCodeType.TRANSFER_ADMIN_RIGHTS_WITH_EMAIL;
        } else {
            callback.exception(new ActionException("-5"));
            return;
        }
        
        JSONObject verifyCodePacket = userWrapper.createSafetyVerifyCodePacket(sessionId,
                verifyCodeType,
                verifyCodeForTransferAdminParam);
        xcAdapter.sendXCRequest("rest/app/consumer/v1/verify-code/logged/action/send?",
                HttpMethod.POST,
                verifyCodePacket,
                new SendVerifyCodeForTransferAdminRightsListener(callback));
    }

    /**
     * Listener for registration replies. It is the only listener that logs on error and the only
     * one that builds a Bitmap.
     */
    private static class SendVerifyCodeForRegisterListener implements Response.Listener<JSONObject> {

        private final Callback<VerifyCode> callback;

        public SendVerifyCodeForRegisterListener(Callback<VerifyCode> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException actionException) {
            Logger.error(TAG, "getVerifyCodeForRegister failed");
            callback.exception(actionException);
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            String sessionId = JsonUtil.getParameter(jsonObject, SESSION_ID);
            String verifyCodeEncodeImg = JsonUtil.getParameter(jsonObject, VERIFY_CODE);
            VerifyCode verifyCode;
            // When StringUtils.isEmpty holds for the verifyCode field, VerifyCode carries a null image.
            // Otherwise BitmapUtil turns the field into a Bitmap. The session id is passed on
            // either way.
            if (StringUtils.isEmpty(verifyCodeEncodeImg)) {
                verifyCode = new VerifyCode(null, sessionId);
            } else {
                Bitmap bitmap = BitmapUtil.getImage(verifyCodeEncodeImg);
                verifyCode = new VerifyCode(bitmap, sessionId);
            }
            callback.handle(verifyCode);
        }
    }

    /**
     * Reads only the session id from bind replies and returns it in a VerifyCode with a null
     * image.
     */
    private static class SendVerifyCodeForBindListener implements Response.Listener<JSONObject> {

        private final Callback<VerifyCode> callback;

        public SendVerifyCodeForBindListener(Callback<VerifyCode> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException actionException) {
            callback.exception(actionException);
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            String sessionId = JsonUtil.getParameter(jsonObject, SESSION_ID);
            callback.handle(new VerifyCode(null, sessionId));
        }
    }

    /**
     * Wraps the session id of a password-recovery reply in a new VerifyCodeInfo and sets no other
     * field.
     */
    private static class SendVerifyCodeForFindPwdListener implements Response.Listener<JSONObject> {
        private final Callback<VerifyCodeInfo> callback;

        public SendVerifyCodeForFindPwdListener(Callback<VerifyCodeInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException actionException) {
            callback.exception(actionException);
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            String sessionId = JsonUtil.getParameter(jsonObject, SESSION_ID);
            VerifyCodeInfo verifyCodeInfo = new VerifyCodeInfo();
            verifyCodeInfo.setSessionId(sessionId);
            callback.handle(verifyCodeInfo);
        }
    }

    /**
     * Copies sessionId and verifyCode from a login reply into a new TransferAdminRightsParam. No
     * other field of that object is set here.
     */
    private static class SendVerifyCodeForLoginListener implements Response.Listener<JSONObject> {

        private final Callback<TransferAdminRightsParam> callback;

        public SendVerifyCodeForLoginListener(Callback<TransferAdminRightsParam> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException actionException) {
            callback.exception(actionException);
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            String sessionId = JsonUtil.getParameter(jsonObject, SESSION_ID);
            // The verifyCode value is kept as a string here, not decoded into an image as in the
            // register listener.
            String verifyCode = JsonUtil.getParameter(jsonObject, VERIFY_CODE);
            TransferAdminRightsParam user = new TransferAdminRightsParam();
            user.setSessionId(sessionId);
            user.setVerifyCode(verifyCode);
            callback.handle(user);
        }
    }
    
    /**
     * Produces the same result shape as the bind listener: a VerifyCode with a null image and the
     * reply's session id.
     */
    private static class SendVerifyCodeForTransferAdminRightsListener implements Response.Listener<JSONObject> {
        private final Callback<VerifyCode> callback;

        public SendVerifyCodeForTransferAdminRightsListener(Callback<VerifyCode> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException actionException) {
            callback.exception(actionException);
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            String sessionId = JsonUtil.getParameter(jsonObject, SESSION_ID);
            callback.handle(new VerifyCode(null, sessionId));
        }
    }
}
