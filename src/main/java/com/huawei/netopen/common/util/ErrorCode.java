/*
 * Holds the SDK's error codes as string constants, maps some of them to English messages and names
 * the codes that mean a login is no longer valid. Codes are compared as exact strings, so "012"
 * and "12" are different keys and leading zeros matter. getErrorMessage fills the message map from
 * initErrCodeMsg on first use and then only reads it. Any code without an entry, which includes
 * most of the constants here, comes back as the undefined-error text with the code in brackets.
 * getLoginInvalidCodes hands out a copy of a fixed set.
 */
package com.huawei.netopen.common.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 错误码定义
 *
 */
public final class ErrorCode {

    /**
     * Code-to-message table. It stays empty until the first getErrorMessage call fills it, and it
     * is only touched inside that synchronized method, so the fill and later reads never overlap.
     */
    private static final Map<String, String> ERRCODEMSG = new HashMap<>();
    /**
     * Fixed set of codes treated as an invalid login. The static block below fills it once, and it
     * is never changed afterwards because callers only ever receive copies.
     */
    private static final Set<String> LOGIN_INVALID_CODES = new HashSet<>();

    static {
        LOGIN_INVALID_CODES.add("012");
        LOGIN_INVALID_CODES.add("027");
        LOGIN_INVALID_CODES.add("028");
        LOGIN_INVALID_CODES.add("106");
    }



    /**
     * 入参有问题
     */
    public static final String ERROR_INVALID_PARAMETER = "-5";

    /**
     * sdk异常
     */
    public static final String ERROR_SDK_EXCEPTION = "-7";

    /**
     * ont定义的错误
     */
    public static final String ERROR_ONT_FAILED = "-1";

    /**
     * ont返回了一个失败的错误码
     **/
    public static final String ERROR_ONT_FAILED_CODE = "1";
    /**
     * 密码错误防暴力破解错误码
     */
    public static final String PASS_WILL_EXPRIRES = "103";
    /**
     * 操作失败，用户账号被锁定
     */
    public static final String USER_HAS_BEEN_LOCKED = "105";
    /**
     * 旧密码错误
     */
    public static final String OLD_PASSWORD_WRONG = "116";
    /**
     * 账号被锁定
     **/
    public static final String APP_ACCOUNT_LOCKED = "256";
    /**
     * 集团报错
     */
    public static final String ERROR_ONT_AUTH_FAILED = "AUTH_FAILED";

    /**
     * sdk未调用初始化方法的错误码
     */
    public static final String ERROR_NOT_CALL_METHOD_INIT = "AppSdk.notInitialized";

    /**
     * token失效
     **/
    public static final String COOKIE_INVALIDATION = "401";

    /**
     * 调用其他接口前未调用接口（isLogined or initWithAppAuth or login）
     */
    public static final String ERROR_NOT_CALL_METHOD_LOGIN = "-10";

    /**
     * 请求队列已满的错误码
     */
    public static final String ERROR_QUEUE_IS_FULL = "-11";


    /**
     * clientId无效
     */
    public static final String CLIENTID_INVALID_ERROR = "403";
    /**
     * sdk数据库为空
     **/
    public static final String ERROR_STORAGE_IS_NULL = "-12";
    /**
     * ssid服务不可用
     **/
    public static final String ERROR_SSID_SERVICE_DISENABLE = "-160";
    /**
     * 保持事务一致性，密码输入错误，返回准确原因
     **/
    public static final String ERROR_WRONG_PASSWORD_KERNEL = "-97";
    /**
     * Macmode权限被拒绝
     **/
    public static final String MAC_ACCESS_PERMISSION_DENIED = "189";
    /**
     * 用户账号不存在
     */
    public static final String ERROR_ACCOUNT_NOT_EXIST = "082";
    /**
     * 不支持
     */
    public static final String ERROR_NOT_SUPPORT = "-8";
    /**
     * 不需要版本更新
     */
    public static final String ONT_VERSION_NOT_NEED_UPDATE = "140";
    /**
     * 当前已经是最新版本
     */
    public static final String ONT_VERSION_IS_NEWLY = "141";
    /**
     * ont下载升级包失败
     */
    public static final String ONT_SSL_FAILED = "911";
    /**
     * 插件已是最新版本
     */
    public static final String PLUGIN_IS_NEWLY = "250";
    /**
     * 服务端查询磁盘目录不存在
     */
    public static final String FILE_NOT_FOUND = "HomeGatewayService.sdk.1006";
    /**
     * 文件解压失败
     */
    public static final String UNZIP_FILE_ERROR = "HomeGatewayService.sdk.unzipFailed";
    /**
     * 服务端建立连接失败
     */
    public static final String TEST_SERVER_CONNECT_ERROR = "HomeGatewayService.sdk.1007";
    /**
     * 服务端请求连接超时
     */
    public static final String TEST_SERVER_TIMEOUT_ERROR = "HomeGatewayService.sdk.1003";
    /**
     * ont请求失败
     */
    public static final String ERROR_ONT_REQUESTFAILED = "167";
    /**
     * The constants from here through ERROR_INVALID_MAC have no Javadoc. Of them, only the
     * timeout, connect-failed, no-return-parameter, empty-return and invalid-MAC codes have
     * messages in initErrCodeMsg.
     */
    public static final String ERROR_DEVICE_OFFLINE_30000118 = "30000118";
    public static final String FILE_TOO_LARGE = "144";
    public static final String FILE_TYPE_ERROR = "145";
    public static final String LOCAL_AUTH_FAIL = "LOCAL_AUTH_FAIL";
    public static final String ERROR_CONNECT_TIMEOUT = "-2";
    public static final String ERROR_OK = "0";
    public static final String ERROR_CONNECT_FAILED = "-3";
    public static final String ERROR_NO_RETURNPARAMETER = "-4";
    public static final String ERROR_EMPTY_RETURN = "-6";
    /**
     * Message prefix that getErrorMessage uses for unmapped codes. It is a text, not a code,
     * unlike ERROR_UNDEFIND_CODE below.
     */
    public static final String ERROR_UNDEFIND = "undefind error";
    public static final String ERROR_UNDEFIND_CODE = "-99999";
    public static final String ERROR_INVALID_MAC = "016";
    /**
     * 设备不在线
     */
    public static final String ERROR_DEVICE_OFFLINE = "020";
    /**
     * 账号或密码错误
     */
    public static final String USERNAME_PASSWORD_ERROR = "013";
    /**
     * 未知
     */
    public static final String ERROR_FAILED = "999";
    /**
     * sta服务连通性检查失败
     */
    public static final String STA_SERVER_TEST_FAILED = "HomeGatewayService.sdk.1001";
    /**
     * 其他
     */
    public static final String DATA_TRANSMISSION_FAILED = "HomeGatewayService.sdk.1005";

    /**
     * Private constructor: the class only holds static constants and lookups.
     */
    private ErrorCode() {
    }

    /**
     * Returns the English message for a code. For example, "-2" gives "timeout", an unmapped code
     * such as "105" gives "undefind error[105]", and null gives "undefind error[null]". Being
     * synchronized on the class makes the lazy fill and each lookup a single step for every
     * caller.
     */
    public static synchronized String getErrorMessage(final String errorCode) {
        // isEmpty decides when to fill, so the map is filled on whichever lookup comes first.
        if (ERRCODEMSG.isEmpty()) {
            initErrCodeMsg();
        }
        if (ERRCODEMSG.containsKey(errorCode)) {
            return ERRCODEMSG.get(errorCode);
        }
        return ERROR_UNDEFIND + "[" + errorCode + "]";
    }

    /**
     * 初始化错误码
     */
    private static void initErrCodeMsg() {
        // Only the codes put here have messages, so a new message needs its own line here. A
        // second put for an existing key replaces the earlier text.
        ERRCODEMSG.put(ERROR_ONT_FAILED, "error in ONT");
        ERRCODEMSG.put(ERROR_CONNECT_TIMEOUT, "timeout");
        ERRCODEMSG.put(ERROR_CONNECT_FAILED, "connect failed");
        ERRCODEMSG.put(ERROR_NO_RETURNPARAMETER, "no returnParameter");
        ERRCODEMSG.put(ERROR_INVALID_PARAMETER, "invalid parameter");
        ERRCODEMSG.put(ERROR_EMPTY_RETURN, "empty return");
        ERRCODEMSG.put(ERROR_SDK_EXCEPTION, "java exception");
        ERRCODEMSG.put(ERROR_NOT_SUPPORT, "unimplement");
        ERRCODEMSG.put(ERROR_NOT_CALL_METHOD_INIT, "Please invoke initWith***() first.");
        ERRCODEMSG.put(ERROR_NOT_CALL_METHOD_LOGIN,
                "No account login information, please call method initWithAppAuth or login or isLogined again.");
        ERRCODEMSG.put(ERROR_INVALID_MAC, "Invalid MAC");
        ERRCODEMSG.put(ERROR_ACCOUNT_NOT_EXIST, "User account does not exist");
        ERRCODEMSG.put(ERROR_QUEUE_IS_FULL, "Request queue is full");
        ERRCODEMSG.put(ERROR_STORAGE_IS_NULL, "storage reflect fail");
        ERRCODEMSG.put(CLIENTID_INVALID_ERROR, "clientId invalid error");
        ERRCODEMSG.put(UNZIP_FILE_ERROR, "unzip file error");
    }

    /**
     * Returns a new HashSet on each call, so callers may add or remove entries without changing
     * the shared set. For example, contains("027") is true but contains("27") is false.
     */
    public static Set<String> getLoginInvalidCodes() {
        Set<String> codes = new HashSet<>();
        codes.addAll(LOGIN_INVALID_CODES);
        return codes;
    }
}
