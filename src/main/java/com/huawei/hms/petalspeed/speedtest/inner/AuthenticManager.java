/*
 * Obtains and caches an access token for SDK requests, built on a credential from the UCS
 * credential library. initCredentialObj creates or restores a credential that is stored in
 * PreferenceStore, then builds an HMAC-SHA256 signer and an AES-GCM cipher with a random 12-byte
 * IV. fetchAccessToken runs on the executor through refreshToken. It encrypts the API key, packs
 * it with the package name, certificate fingerprint, access key and IV into a JWT-style payload,
 * signs header.payload, and POSTs the result as the Authorization header. initApiKey must come
 * first: it starts a fetch that getToken consumes later, and getToken fetches again whenever no
 * token is cached.
 */
package com.huawei.hms.petalspeed.speedtest.inner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.GsonUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.inner.httpclient.HttpClientManager;
import com.huawei.hms.petalspeed.speedtest.inner.response.AccessToken;
import com.huawei.hms.petalspeed.speedtest.inner.response.AccessTokenBean;
import com.huawei.hms.petalspeed.speedtest.inner.token.BaseToken;
import com.huawei.hms.petalspeed.speedtest.inner.token.PetalToken;
import com.huawei.wisesecurity.ucs.common.exception.UcsCryptoException;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.crypto.cipher.CredentialCipher;
import com.huawei.wisesecurity.ucs.credential.crypto.cipher.CredentialCipherAlg;
import com.huawei.wisesecurity.ucs.credential.crypto.signer.CredentialSignAlg;
import com.huawei.wisesecurity.ucs.credential.crypto.signer.CredentialSigner;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExecutorFactory;
import unnamed.ObjectChecker;
import unnamed.PackageUtil;
import unnamed.PreferenceStore;
import unnamed.RandomUtil;
import unnamed.UrlConfig;

/**
 * 鉴权处理类
 */
public class AuthenticManager {

    /**
     * PreferenceStore key for the credential's string form; createCredentialClient writes it and
     * initCredentialObj reads it back.
     */
    public static final String CREDENTIAL = "speed_sdk_credential";//用于存证书序列化内容
    /**
     * Network retry count passed to the CredentialClient builder.
     */
    public static final int UCS_RETRY = 1;
    /**
     * Used both as the CredentialClient network timeout and as the 10 s cap on each future wait in
     * getToken.
     */
    public static final int TOKEN_TIMEOUT = 10000;// 获取token超时时间
    /**
     * IV length in bytes; 12 is the usual nonce size for AES-GCM.
     */
    public static final int IV_LEN = 12;
    public static final String SDK_AUTHENTICATION_PATH = "/edge/v1/authorizations/init";

    public static final String TAG = "AuthenticManager";

    /**
     * Keys of the header and payload JSON built in createJwtHeader and fetchAccessToken.
     */
    public static final class Constants {
        public static final String HEADER_TYP = "typ";
        public static final String HEADER_ALG = "alg";
        public static final String PLAY_LOAD_PK_NAME = "packageName";
        public static final String PLAY_LOAD_CERT = "cert";
        public static final String PLAY_LOAD_API_KEY = "apiKey";
        public static final String PLAY_LOAD_ACCESS_KEY = "accessKey";
        public static final String PLAY_LOAD_IV = "iv";
        public static final String PLAY_LOAD_PLATFORM = "platform";
        public static final String PLAY_LOAD_VERSION = "version";
    }

    public Credential credential;
    public CredentialClient credentialClient;
    public CredentialCipher credentialCipher;
    public CredentialSigner credentialSigner;
    /**
     * Generated each time the cipher is built and sent base64-encoded as the "iv" payload field,
     * next to the API key encrypted with it.
     */
    public byte[] ivBytes;
    /**
     * Cached base64url header, built lazily by fetchAccessToken and reused by getSignature.
     */
    public String jwtHeader;

    @SuppressLint("StaticFieldLeak")
    public volatile static AuthenticManager instance = null;
    /**
     * Stays null when the constructor receives null.
     */
    public Context context = null;

    public String apiKey;

    /**
     * Runs fetchAccessToken off the caller's thread so getToken can bound its wait with a timeout.
     */
    public final ExecutorService executor = ExecutorFactory.newExecutor("speedTest");

    /**
     * Set by initApiKey, then consumed and cleared by getToken.
     */
    public Future<PetalToken> accessTokenFuture;
    /**
     * Cached result; tokenClear sets it to null, which makes the next getToken fetch again.
     */
    public PetalToken token;

    public AuthenticManager(Context context) {
        if (null == context) {
            LogManager.logVerbose(TAG, "AuthenticManager context == null");
            return;
        }
        this.context = context;
    }

    /**
     * 初始化Credential对象
     */
    private synchronized void initCredentialObj() {
        // Once both objects exist, the credential is neither reloaded nor checked for expiry
        // again.
        if (credentialCipher != null && credentialSigner != null) {
            return;
        }
        try {
            // The stored string is parsed only when a client already exists; otherwise a new
            // credential is applied for and stored.
            if (credentialClient == null
                    || !PreferenceStore.getInstance().contains(CREDENTIAL)) {
                createCredentialClient();
            } else {
                credential = credentialClient.genCredentialFromString(PreferenceStore.getInstance().getString(CREDENTIAL));
            }
            // A credential that is expired or about to expire is replaced before the signer and
            // cipher are built on it.
            if (isExpired(credential.getExpireTime())) {
                createCredentialClient();
            }
        } catch (UcsException exception) {
            LogManager.logError(TAG, "credential UcsException code is:" + exception.getErrorCode()
                    + ", credential UcsException msg is:" + exception.getMessage());
            // Wrapped as an unchecked exception; inside fetchAccessToken it reaches getToken as an
            // ExecutionException, which becomes an IOException.
            throw new IllegalStateException("credential UcsException code is:" + exception.getErrorCode()
                    + ", credential UcsException msg is:" + exception.getMessage());
        }

        try {
            credentialSigner = new CredentialSigner.Builder()
                    .withAlg(CredentialSignAlg.HMAC_SHA256)
                    .withCredential(credential)
                    .withCredentialClient(credentialClient)
                    .build();

            ivBytes = RandomUtil.generateRandomBytes(IV_LEN);

            credentialCipher = new CredentialCipher.Builder()
                    .withAlg(CredentialCipherAlg.AES_GCM)
                    .withIv(ivBytes)
                    .withCredentialClient(credentialClient)
                    .withCredential(credential)
                    .build();
        } catch (UcsException e) {
            try {
                // A new credential is applied for before rethrowing; credentialCipher stays null,
                // so the next call builds again from the newly stored credential.
                createCredentialClient();
            } catch (UcsException exception) {
                LogManager.logError(TAG, "createCredentialClient UcsException code is:" + exception.getErrorCode()
                        + ", credential UcsException msg is:" + exception.getMessage());
            }
            throw new IllegalStateException("credential UcsException code is:" + e.getErrorCode()
                    + ", credential UcsException msg is:" + e.getMessage());
        }
    }

    /**
     * Counts as expired when less than 10 minutes remain: an expiry of 1,000,000 ms at time
     * 500,000 leaves 500,000 < 600,000, so it is expired.
     */
    private boolean isExpired(long expireTime) {
        return expireTime - TimeUtil.currentTimeMillis() < 10 * 60 * 1000;
    }

    /**
     * Decodes the middle segment of "a.b.c" from base64url JSON into AccessToken; it serves only
     * as a check, giving null for empty input or a single segment.
     */
    private AccessToken parseToken(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        String[] split = accessToken.split("\\.");
        // split size must >=2
        if (split.length > 1) {
            return GsonUtil.fromJson(StringUtil.decodeBase64Url(split[1]), AccessToken.class);
        } else {
            return null;
        }
    }

    /**
     * Each call submits a separate fetch; nothing here stops two fetches from running at once.
     */
    private Future<PetalToken> refreshToken() {
        return executor.submit(this::fetchAccessToken);
    }

    // Returns a valid token for authenticating requests to the SDK endpoint
    private PetalToken fetchAccessToken() throws Exception {
        // Builds the crypto objects on the first fetch; their exceptions surface through the
        // future.
        if (credentialCipher == null
                || credentialSigner == null) {
            initCredentialObj();
        }
        
        // Fails when initApiKey has not been called, because apiKey is still null.
        ObjectChecker.checkNotNull(apiKey, "AuthenticManager apiKey is null，please initApiKey(String apiKey) at first.");

        // construct and block request
        String userName = AppContextHolder.getAppContext().getPackageName();
        String url = UrlConfig.getInstance().getBaseUrl() + SDK_AUTHENTICATION_PATH;

        // The key is URL-encoded before encryption, so the value that is encrypted is the encoded
        // form.
        String encodeURLApiKey = URLEncoder.encode(apiKey, "UTF-8");
        String encApiKey = credentialCipher
                .getEncryptHandler()
                .from(encodeURLApiKey)
                .toBase64();
        JSONObject payLoad = new JSONObject();
        payLoad.put(Constants.PLAY_LOAD_PK_NAME, userName);
        payLoad.put(Constants.PLAY_LOAD_CERT, getCertificateSHA1Fingerprint());
        payLoad.put(Constants.PLAY_LOAD_API_KEY, encApiKey);
        payLoad.put(Constants.PLAY_LOAD_ACCESS_KEY, credential.getAccessKey());
        // The IV sent here is the same ivBytes the cipher was built with, since initCredentialObj
        // has set it by this point.
        payLoad.put(Constants.PLAY_LOAD_IV, getIvBase64String());
        payLoad.put(Constants.PLAY_LOAD_PLATFORM, "android");
        payLoad.put(Constants.PLAY_LOAD_VERSION, "4.6.0.300");

        String encodePayLoad = StringUtil.encodeUrlBase64(payLoad.toString());
        // The header must exist before getSignature, which prepends jwtHeader itself.
        if (TextUtils.isEmpty(jwtHeader)) {
            createJwtHeader();
        }
        String content = jwtHeader + "." + encodePayLoad;

        // getSignature rebuilds the same "header.payload" string that content holds, so the
        // signature covers both parts.
        String signature = getSignature(encodePayLoad);

        String authorizationValue = content + "." + signature;

        PetalRequest request = new PetalRequest.Builder()
                .header("Authorization", authorizationValue)
                .url(url)
                .method("POST")
                .build();

        AccessTokenBean accessTokenBean = HttpClientManager.getInstance().httpSyn(request, AccessTokenBean.class);

        // A token is kept only when the response holds an access token whose middle segment
        // parses; otherwise null goes back to getToken.
        if (accessTokenBean != null && parseToken(accessTokenBean.getAccessToken()) != null) {
            return new PetalToken(accessTokenBean);
        }
        return null;
    }

    /**
     * Encodes {"typ":"JWT","alg":"HMAC SHA256"} as base64url.
     */
    private void createJwtHeader() throws JSONException {
        JSONObject header = new JSONObject();
        header.put(Constants.HEADER_TYP, "JWT");
        header.put(Constants.HEADER_ALG, "HMAC SHA256");
        jwtHeader = StringUtil.encodeUrlBase64(header.toString());
    }

    /**
     * Can throw IllegalStateException from initCredentialObj when no credential can be created.
     */
    public String getAccessKey() {
        if (credential == null) {
            initCredentialObj();
        }
        return credential.getAccessKey();
    }

    private String getCertificateSHA1Fingerprint() {
        return PackageUtil.getCertificateFingerprint(context, AppContextHolder.getAppContext().getPackageName());
    }

    /**
     * Applies for a new credential and stores its string form, so initCredentialObj can restore it
     * while a client exists.
     */
    private void createCredentialClient() throws UcsException {
        credentialClient = new CredentialClient.Builder()
                .networkRetryTime(UCS_RETRY)
                .networkTimeOut(TOKEN_TIMEOUT)
                .context(context)
                .serCountry("CN")
                .build();
        credential = credentialClient.applyCredential("com.huawei.hms.petalspeed.speedtest");
        PreferenceStore.getInstance().putString(CREDENTIAL, credential.toString());
    }

    /**
     * The context counts only when the instance is created; later arguments are ignored.
     */
    public static AuthenticManager getInstance(Context context) {
        if (null == instance) {
            synchronized (AuthenticManager.class) {
                if (null == instance) {
                    instance = new AuthenticManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the key and starts a new background fetch; getToken's identity check keeps the
     * result of a replaced future from being stored.
     */
    public synchronized void initApiKey(String apiKey) {
        this.apiKey = apiKey;

        accessTokenFuture = refreshToken();
    }

    /**
     * The next getToken fetches again, because token is null.
     */
    public synchronized void tokenClear() {
        token = null;
    }

    /**
     * Consumes the pending future once (cleared in finally, even on failure, unless initApiKey
     * replaced it meanwhile), then under the class lock fetches again if no token is held. Each wait is capped at 10 s. A fetch that yields
     * null makes this return null.
     */
    public BaseToken getToken() throws IOException {
        // Read once, so the later comparisons can tell whether initApiKey replaced the future in
        // the meantime.
        Future<PetalToken> pending = accessTokenFuture;
        if (pending != null) {
            try {
                PetalToken fetched = pending.get(TOKEN_TIMEOUT, TimeUnit.MILLISECONDS);
                synchronized (this) {
                    if (accessTokenFuture == pending) {
                        token = fetched;
                    }
                }
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                LogManager.logFailure(TAG, "future get token error.", e);
                throw new IOException("future get token error.", e);
            } finally {
                synchronized (this) {
                    if (accessTokenFuture == pending) {
                        accessTokenFuture = null;
                    }
                }
            }
        }
        // The class lock serializes this fallback fetch, so callers arriving with no token wait
        // for one fetch and then see its result.
        synchronized (AuthenticManager.class) {
            if (token == null) {
                try {
                    // A null from fetchAccessToken is stored and returned as it is.
                    token = refreshToken().get(TOKEN_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    LogManager.logFailure(TAG, "refreshToken get token error.", e);
                    throw new IOException("refreshToken get token error.", e);
                }
            }
        }

        return token;
    }

    /**
     * Falls back to new random bytes when no cipher has been built yet.
     */
    private String getIvBase64String() {
        return StringUtil.base64Encode(ivBytes == null ? RandomUtil.generateRandomBytes(IV_LEN) : ivBytes);
    }

    /**
     * Signs jwtHeader + "." + payload; credentialSigner and jwtHeader must already be set, as they
     * are inside fetchAccessToken.
     */
    public String getSignature(String payLoad) throws UcsCryptoException {
        String content = jwtHeader + "." + payLoad;
        return credentialSigner
                .getSignHandler()
                .from(content)
                .signBase64();
    }

    /**
     * Signs the raw content and creates the signer if needed. It returns null on a crypto error,
     * though an IllegalStateException from initialization can still escape.
     */
    public String getSignatureWithNoJwtHeader(String content) {
        if (credentialSigner == null) {
            initCredentialObj();
        }

        try {
            //NO_JWT
            return credentialSigner
                    .getSignHandler()
                    .from(content)
                    .signBase64();
        } catch (UcsCryptoException e) {
            LogManager.logError(TAG, "UcsCryptoException=" + e.getMessage());
            return null;
        }

    }


}
