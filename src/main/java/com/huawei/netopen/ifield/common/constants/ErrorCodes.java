package com.huawei.netopen.ifield.common.constants;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.main.BaseApplication;

/**
 * This class maps error codes with their relevant resources.
 */
public final class ErrorCodes
{
    public static final String KEY_UPPER_LETTER = "user.user.upper.letter";
    public static final String KEY_LOWER_LETTER = "user.user.lower.letter";
    public static final String KEY_SPECIAL_CHAR_VIOLATION = "user.user.value_policy_violation_special_char_count";
    public static final String KEY_MIN_NEW_OLD_DIFF_VIOLATION = "user.user.value_policy_violation_min_new_old_pwddiffnum";
    public static final String KEY_REPEAT_HISTORY_VIOLATION = "user.user.value_policy_violation_repeate_histroy";
    public static final String KEY_DIGIT = "user.user.digit";
    public static final String KEY_OLD_VALUE_ERROR = "user.user.old_value_error";
    public static final String KEY_CHANGE_INTERVAL_VIOLATION = "user.user.value_policy_violation_change_interval";
    public static final String KEY_CHANGE_VALUE_VIOLATION = "user.user.value_policy_violation_change_value";
    public static final String KEY_LENGTH_VIOLATION = "user.user.value_policy_violation_length";
    public static final String KEY_ALPHABET_VIOLATION = "user.user.value_policy_violation_alphabet";
    public static final String KEY_WEAK_PASSWORD = "user.user.weak_psw";
    public static final String KEY_ERROR_OVER_ACCEPT_TIMES = "user.user.value_policy.erroveraccepttimes";

    public static final String CMD_TYPE_INVALID = "HomeGatewayService.cmdtype.invalid";
    public static final String LOG_COLLECT_OFFLINE = "HomeGatewayAccessService.logCollect.offline";
    public static final String LOG_COLLECT_CONFLICT = "HomeGatewayAccessService.logCollect.conflict";

    /**
     * Codes are strings, not numbers, so compare them with equals.
     */
    public static final String NOT_FOUND = "404";

    private static final String UNDERSCORE = "_";
    private static final String DASH = "-";
    private static final String DOT = ".";

    public static final String LOGIN_USER_OR_VALUE_INVALID = "user.login.user_or_value_invalid";
    public static final String CODE_211 = "211";
    public static final String USER_POLICY_LOCK = "user.user.policy_violation_lock";
    public static final String LOGIN_USER_OR_VALUE_INVALID_LOCK = "user.login.user_or_value_invalid_lock";
    public static final String PWD_EXPIRED = "user.pwd.expired";
    public static final String CODE_SUCCESS = "0";

    public static final String CODE_1 = "1";
    public static final String CODE_013 = "013";
    public static final String CODE_050 = "050";
    public static final String CODE_016 = "016";
    public static final String FRAMEWORK_SYSTEM_ERROR = "framwork.remote.SystemError";
    public static final String CODE_105 = "105";
    /**
     * Same value as CODE_105, so either constant matches the same code.
     */
    public static final String CODE_105_ALIAS = "105";
    public static final String CODE_116 = "116";
    public static final String CODE_189 = "189";
    public static final String CODE_MINUS_1 = "-1";
    public static final String CODE_MINUS_2 = "-2";
    public static final String CODE_MINUS_3 = "-3";
    public static final String CODE_MINUS_4 = "-4";
    public static final String CODE_MINUS_5 = "-5";
    public static final String CODE_MINUS_33 = "-33";
    /**
     * Same value as CODE_MINUS_5.
     */
    public static final String CODE_MINUS_5_ALIAS = "-5";
    public static final String CODE_MINUS_6 = "-6";
    public static final String CODE_MINUS_16 = "-16";
    public static final String CODE_MINUS_97 = "-97";
    public static final String NO_PERMISSION = "HomeGatewayService.homegateway.no_permission";
    public static final String PARAM_ERROR = "framwork.remote.Paramerror";
    public static final String UNTRUSTED_CERTIFICATE = "Untrusted Certificates";
    public static final String UNDEFINED = "undefined";
    public static final String CODE_0035014004 = "0035014004";
    public static final String NOT_SUPPORT_STA ="HomeNetworkService.memoname.notSupportSta";


    private ErrorCodes()
    {
    }

    /**
     * common method for all modules to fetch error message, by normalising the given error code with app for multi-lang support
     *
     * @param errorCode error code
     * @return error message according to the selected locale
     */
    public static String getErrorMessage(Context context, String errorCode)
    {
        // If error code starts with '-', replace '-' with '_' to smooth access error resource id
        if (!StringUtils.isEmptyOrBlank(errorCode) && errorCode.startsWith(DASH))
        {
            // replace changes every '-', not only the leading one. So "-5" becomes "_5" and the
            // looked-up name is "error__5".
            errorCode = errorCode.replace(DASH, UNDERSCORE);
        }

        // If error code contains '.', replace '.' with '_' to smooth access error resource id
        if (!StringUtils.isEmptyOrBlank(errorCode) && errorCode.contains(DOT))
        {
            // For example, "user.pwd.expired" looks up "error_user_pwd_expired".
            errorCode = errorCode.replace(DOT, UNDERSCORE);
        }

        Resources resources = context.getResources();
        // getIdentifier returns 0 when no string resource has this name.
        int resId = resources.getIdentifier("error_" + errorCode, "string", context.getPackageName());
        if (resId == 0)
        {
            return resources.getString(R.string.error_999); // in case of error code not found in localized resource, fall back to the generic error message
        }
        return resources.getString(resId);
    }

    public static String getErrorMessageFromApp(String errorCode)
    {
        // Uses the application instance as the context, for callers that have none.
        return getErrorMessage(BaseApplication.getInstance(), errorCode);
    }

    /**
     * Get error resource ID based on error code
     *
     * @param context application context
     * @param errorCode error code
     * @return corresponding string resource ID (0 if not found)
     */
    public static int getErrorResId(Context context, String errorCode)
    {
        // Unlike getErrorMessage, this returns 0 rather than falling back, and it maps "undefined"
        // to 999 first.
        String normalizedErrorCode = normalizeErrorCode(errorCode);
        return context.getResources().getIdentifier("error_" + normalizedErrorCode, "string", context.getPackageName());
    }

    /**
     * Normalize error code to follow resource naming convention
     * Rules applied:
     * 1. Replace a leading '-' with '_'
     * 2. Convert "undefined" to "999"
     * 3. Replace '.' with '_'
     *
     * @param errorCode original error code
     * @return normalized error code
     */
    private static String normalizeErrorCode(String errorCode)
    {
        // If error code starts with '-', replace '-' with '_' to smooth access error resource id
        if (!StringUtils.isBlank(errorCode) && errorCode.startsWith(DASH))
        {
            errorCode = errorCode.replace(DASH, UNDERSCORE);
        }

        // Runs after the dash step. "undefined" becomes "error_999", the same resource
        // getErrorMessage falls back to. getErrorMessage itself does not apply this mapping and
        // looks up "error_undefined".
        if (UNDEFINED.equals(errorCode))
        {
            errorCode = "999";
        }

        if (!StringUtils.isBlank(errorCode) && errorCode.contains(DOT))
        {
            errorCode = errorCode.replace(DOT, UNDERSCORE);
        }

        return errorCode;
    }

    /**
     * Check if error resource exists for given error code
     *
     * @param context application context
     * @param errorCode error code
     * @return true if resource exists, false otherwise
     */
    public static boolean hasErrorResource(Context context, String errorCode)
    {
        // Always true for "undefined", because it maps to error_999 and that resource exists
        // (R.string.error_999 is referenced in this class).
        return getErrorResId(context, errorCode) != 0;
    }
}
