/*
 * Obtains and caches a service access token for the speed-test SDK. initApiKey must be called
 * first: it stores the API key and starts a background fetch. Each fetch lazily loads or creates a
 * credential under credentialLock, and a credential within ten minutes of expiry is recreated. The
 * fetch builds a three-part string: a Base64 header, a Base64 JSON payload and a signature over
 * both. It posts this string to the authentication path and keeps the token from the response.
 * getToken returns the cached token while it is valid. Otherwise it waits for the pending
 * prefetch, and as a last resort fetches synchronously.
 */
package com.huawei.hms.network.speedtest.inner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.speedtest.common.CredentialStore;
import com.huawei.hms.network.speedtest.common.Preconditions;
import com.huawei.hms.network.speedtest.common.executor.ExecutorFactory;
import com.huawei.hms.network.speedtest.common.log.SpeedTestLog;
import com.huawei.hms.network.speedtest.common.utils.ApplicationContextHolder;
import com.huawei.hms.network.speedtest.common.utils.Base64Util;
import com.huawei.hms.network.speedtest.common.utils.TimeUtil;
import com.huawei.hms.network.speedtest.inner.http.RestClientManager;
import com.huawei.hms.petalspeed.speedtest.inner.response.AccessToken;
import com.huawei.hms.network.speedtest.inner.response.AccessTokenBean;
import com.huawei.hms.network.speedtest.json.JsonUtil;
import com.huawei.wisesecurity.ucs.common.exception.UcsCryptoException;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.crypto.cipher.CredentialCipherAlg;
import com.huawei.wisesecurity.ucs.credential.crypto.cipher.a_2;
import com.huawei.wisesecurity.ucs.credential.crypto.signer.CredentialSignAlg;
import com.huawei.wisesecurity.ucs.credential.crypto.signer.b_2;
import com.huawei.wisesecurity.ucs.credential.entity.Credential;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AuthenticManager
 */
public class AuthenticManager {

    /**
     * SDK_AUTHENTICATION_PATH
     */
    public static final String SDK_AUTHENTICATION_PATH = "/speedservice/search/v1/initAuth";

    /**
     * Credential static String
     */
    public static final String CREDENTIAL = "speed_sdk_credential";

    /**
     * AES-GCM的iv的指定长度
     */
    public static final int IV_LEN = 12;

    public static final String TAG = "AuthenticManager";

    /**
     * INSTANCE
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AuthenticManager INSTANCE;

    /**
     * context
     */
    public Context context;

    /**
     * jwtHeader
     */
    public String jwtHeader;

    /**
     * token
     */
    public String token;

    /**
     * APIKEY
     */
    public String apiKey;

    /**
     * credential UCS-SDK 凭据
     */
    public Credential credential;

    /**
     * credentialSigner UCS-SDK sign object
     */
    public b_2 credentialSigner;

    /**
     * credentialCipher UCS-SDK cipher object
     */
    public a_2 credentialCipher;

    /**
     * AES-GCM iv
     */
    public byte[] ivBytes;

    /**
     * refreshToken submits every token fetch to this executor.
     */
    public final ExecutorService executor = ExecutorFactory.create("speedTest");

    /**
     * Volatile because initApiKey writes it without holding the monitor that getToken holds.
     */
    public volatile Future<String> accessTokenFuture;

    /**
     * Parsed payload of the current token, reassigned at the end of getToken and used for its
     * expiry check.
     */
    public AccessToken accessToken;

    /**
     * Guards creation of credential, credentialSigner, ivBytes and credentialCipher.
     */
    private final Object credentialLock = new Object();

    /**
     * A null context is logged and left unset rather than rejected.
     */
    public AuthenticManager(Context context) {
        if (context == null) {
            SpeedTestLog.error(TAG, "AuthenticManager context == null");
            return;
        }
        this.context = context;
    }

    /**
     * Runs on the executor. Only credential initialisation is under the lock; payload building,
     * signing and the HTTP call happen outside it. Returns an empty string when the response fails
     * or its token is unparseable or expired.
     */
    private String fetchAccessToken() throws UcsCryptoException, IOException, JSONException {
        synchronized (credentialLock) {
            if (credentialCipher == null || credentialSigner == null) {
                initCredentialObj();
            }
        }
        // initApiKey must have run before any fetch, or this check fails.
        Preconditions.checkNotNull(apiKey, "AuthenticManager apiKey is null，please initApiKey(String apiKey) "
                + "at first.");
        // The key is URL-encoded as UTF-8 before it goes through credentialCipher.
        String encodedApiKey = URLEncoder.encode(apiKey, "UTF-8");
        String encryptStr = credentialCipher.c().a(encodedApiKey).b();
        JSONObject playLoadObj = new JSONObject();
        playLoadObj.put(Constants.PLAY_LOAD_PK_NAME, ApplicationContextHolder.getContext().getPackageName());
        playLoadObj.put(Constants.PLAY_LOAD_CERT, getCertificateSHA1Fingerprint());
        playLoadObj.put(Constants.PLAY_LOAD_API_KEY, encryptStr);
        playLoadObj.put(Constants.PLAY_LOAD_ACCESS_KEY, credential.getAccessKey());
        // Sends the IV as Base64 alongside the processed key.
        playLoadObj.put(Constants.PLAY_LOAD_IV, getIvBase64String());
        playLoadObj.put(Constants.PLAY_LOAD_PLATFORM, "android");
        playLoadObj.put(Constants.PLAY_LOAD_VERSION, BuildConfig.VERSION_NAME);

        String base64PlayLoadStr = Base64Util.encodeString(playLoadObj.toString());
        // The header is built once and then reused for every later request and signature.
        if (TextUtils.isEmpty(jwtHeader)) {
            createJwtHeader();
        }
        // The signature is computed over header + "." + payload, so both parts are covered by it.
        String jwt = jwtHeader + "." + base64PlayLoadStr + "." + getSignature(base64PlayLoadStr);
        Response httpsResponse = RestClientManager.getInstance().getSpeedTestHttpService()
                .syncAuthenticPost(SDK_AUTHENTICATION_PATH, jwt).execute();
        SpeedTestLog.info(TAG, "refreshToken response code is :" + httpsResponse.getCode());
        String token = "";
        if (httpsResponse.isSuccessful()) {
            AccessTokenBean accessTokenBean = (AccessTokenBean) httpsResponse.getBody();
            token = accessTokenBean.getAccessToken();
            AccessToken accessToken = parseToken(token);
            if (accessToken == null || accessToken.isExpiredTime()) {
                token = "";
            }
        }
        return token;
    }

    /**
     * Saves the credential's string form under CREDENTIAL so later initialisations reload it
     * instead of creating a new one.
     */
    private void createCredentialClient() throws UcsException {
        credential = new com.huawei.wisesecurity.ucs.credential.b_2.a_2().a(context)
                .a("CN").a()
                .a("YOUR_APP_ID");
        CredentialStore.getInstance().put(CREDENTIAL, credential.toString());
    }

    /**
     * Encodes {"typ":"JWT","alg":"HMAC SHA256"} as Base64.
     */
    private void createJwtHeader() throws JSONException {
        JSONObject headerJsonObject = new JSONObject();
        headerJsonObject.put(Constants.HEADER_TYP, "JWT");
        headerJsonObject.put(Constants.HEADER_ALG, "HMAC SHA256");
        jwtHeader = Base64Util.encodeString(headerJsonObject.toString());
    }

    private String getCertificateSHA1Fingerprint() {
        return com.huawei.secure.android.common.d.a_2.d(context,
                ApplicationContextHolder.getContext().getPackageName());
    }

    /**
     * getInstance
     *
     * @param context 上下文对象
     * @return AuthenticManager INSTANCE
     */
    public static AuthenticManager getInstance(Context context) {
        // Double-checked locking on a volatile field. The context passed on the first call is
        // kept, and later contexts are ignored.
        if (INSTANCE == null) {
            synchronized (AuthenticManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AuthenticManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Encodes ivBytes, the same array that initCredentialObj hands to the cipher.
     */
    private String getIvBase64String() {
        return Base64Util.encodeBytes(ivBytes == null
                ? com.huawei.secure.android.common.c.e.b_2.a(IV_LEN) : ivBytes);
    }

    /**
     * Order matters: the credential is loaded or created and checked for expiry before the signer
     * and cipher are built from it. A UcsException becomes an unchecked IllegalStateException; on
     * the executor it reaches getToken as an ExecutionException.
     */
    private void initCredentialObj() {
        try {
            // 1.读取本地缓存的credential，没有则创建
            if (!CredentialStore.getInstance().contains(CREDENTIAL)) {
                createCredentialClient();
            } else {
                credential =
                        Credential.fromString(context, CredentialStore.getInstance().get(CREDENTIAL));
            }
            // 2.判断credential信息是否过期
            if (isExpired(credential.getExpireTime())) {
                createCredentialClient();
            }
            // 3.初始化签名器
            credentialSigner = new b_2.a_2()
                    .a(CredentialSignAlg.HMAC_SHA256)
                    .a(credential)
                    .a();
            // 4. 初始化凭据加密套件
            ivBytes = com.huawei.secure.android.common.c.e.b_2.a(IV_LEN);
            credentialCipher =
                    new a_2.a_3()
                            .a(CredentialCipherAlg.AES_GCM)
                            .a(ivBytes)
                            .a(credential)
                            .a();
        } catch (UcsException e) {
            throw new IllegalStateException("credential UcsException code is:" + e.getErrorCode()
                    + ", credential UcsException msg is:" + e.getMessage());
        }
    }

    /**
     * Treats anything expiring within 600,000 ms (10 minutes) as expired. For example, expireTime
     * 1,000,000 with now 500,000 leaves 500,000, which is below 600,000, so the result is true; a
     * time already past gives a negative difference and is also expired.
     */
    private boolean isExpired(long expireTime) {
        // 过期时间和当前系统时间作差值后和10分钟比较。
        return (expireTime - TimeUtil.currentTimeMillis()) < 600_000L;
    }

    /**
     * Decodes the second dot-separated part as JSON. For "h.p.s" only "p" is read, and null, empty
     * or single-part tokens yield null.
     */
    private AccessToken parseToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            String[] jwt = token.split("\\.");
            if (jwt.length > 1) {
                String decodePlayload = Base64Util.decodeString(jwt[1]);
                return JsonUtil.fromJson(decodePlayload, AccessToken.class);
            }
        }
        return null;
    }

    /**
     * Each call submits a new fetch; calls are not merged.
     */
    private Future<String> refreshToken() {
        return executor.submit(this::fetchAccessToken);
    }

    /**
     * Can throw IllegalStateException from initCredentialObj.
     */
    public String getAccessKey() {
        synchronized (credentialLock) {
            if (credential == null) {
                initCredentialObj();
            }
            return credential.getAccessKey();
        }
    }

    /**
     * getSignature
     *
     * @param content content
     * @return signatureString
     * @throws UcsCryptoException UcsCryptoException e
     */
    public String getSignature(String content) throws UcsCryptoException {
        // Needs jwtHeader and credentialSigner already set, which fetchAccessToken ensures before
        // calling it.
        return credentialSigner.c().a(jwtHeader + "." + content).b();
    }


    /**
     * getSignatureWithNoJwtHeader
     *
     * @param content content
     * @return signatureString
     */
    public String getSignatureWithNoJwtHeader(String content) {
        synchronized (credentialLock) {
            if (credentialSigner == null) {
                initCredentialObj();
            }
        }
        try {
            return credentialSigner.c().a(content).b();
        } catch (UcsCryptoException e) {
            SpeedTestLog.warn(TAG, "UcsCryptoException=" + e.getMessage());
        }
        return null;
    }

    /**
     * getToken
     *
     * @return token
     */
    public synchronized String getToken() {
        // Synchronized, so concurrent callers wait for each other. A cached token is dropped once
        // its parsed payload reports expiry.
        if (!TextUtils.isEmpty(token)) {
            if (accessToken.isExpiredTime()) {
                token = null;
            } else {
                return token;
            }
        }
        // Reads the volatile field once, so the wait and the identity checks below all refer to
        // the same future.
        Future<String> pending = accessTokenFuture;
        if (pending != null) {
            try {
                String fetched = pending.get();
                // The result is adopted only if initApiKey has not replaced the future meanwhile,
                // so an older key's result is discarded.
                if (accessTokenFuture == pending) {
                    token = fetched;
                }
            } catch (ExecutionException | InterruptedException e) {
                SpeedTestLog.error(TAG, "future get token error.", e);
            }
            // Cleared after one wait so a failed prefetch is not awaited again; a prefetch that
            // initApiKey started meanwhile is kept.
            if (accessTokenFuture == pending) {
                accessTokenFuture = null;
            }
        }
        if (TextUtils.isEmpty(token)) {
            try {
                // Synchronous fallback that blocks the caller until a new fetch completes; on
                // failure the token stays empty.
                token = refreshToken().get();
            } catch (ExecutionException | InterruptedException e) {
                SpeedTestLog.error(TAG, "refreshToken get token error.", e);
            }
        }
        // Re-parsed on every path that reaches here; an empty token gives a null accessToken.
        accessToken = parseToken(token);
        return token;
    }

    /**
     * initApiKey
     *
     * @param apiKey APIKEY
     */
    public void initApiKey(String apiKey) {
        // The key is set before the fetch is submitted, so the task reads the new key. Calling
        // this again replaces the pending future.
        this.apiKey = apiKey;
        accessTokenFuture = refreshToken();
    }

    /**
     * Field names used in the JSON payload and header that fetchAccessToken and createJwtHeader
     * build.
     */
    public static final class Constants {

        public static final String PLAY_LOAD_CERT = "cert";
        public static final String PLAY_LOAD_ACCESS_KEY = "accessKey";
        public static final String PLAY_LOAD_API_KEY = "apiKey";
        public static final String PLAY_LOAD_PK_NAME = "packageName";
        public static final String PLAY_LOAD_IV = "iv";
        public static final String PLAY_LOAD_VERSION = "version";
        public static final String PLAY_LOAD_PLATFORM = "platform";

        public static final String HEADER_TYP = "typ";
        public static final String HEADER_ALG = "alg";
    }
}
