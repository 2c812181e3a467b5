/*
 * Masks sensitive values in log messages and sends them to Android's Log and, when one is set, to
 * a shared ISdkRecorder. Every logging method first takes a tag from the caller's stack frame,
 * falling back to its tag argument only when the stack is too short, then runs any message text
 * through filter before output. The static block builds FILTER_PATTERN_MAP from FILTER_SET and
 * FILTER_REGEX_LIST during class initialization, so the patterns exist before the first filter
 * call. Two static fields, toDebug and sdkRecorder, set through their setters, decide where output
 * goes: logcat only while toDebug is true, the recorder whenever it is set (in most overloads only
 * if its matching level check passes), except that debug output reaches neither unless toDebug is
 * true.
 */
package com.huawei.netopen.common.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

/**
 * Logger
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class Logger {

    private static final String INFO_REGX = "(\\d{1,3}\\.){3}\\d{1,3}|([A-Fa-f0-9]{2}){5}[A-Fa-f0-9]{2}";

    /**
     * The frame at this depth of Thread.getStackTrace() is taken as the caller. The depth is
     * fixed, so calling getCallerStackTraceElement through any extra helper method would shift
     * which frame names the tag.
     */
    private static final int STACK_INDEX = 4;

    /**
     * Passed as the tag of the warning that getCallerStackTraceElement logs when the stack is too
     * short.
     */
    private static final String TAG = Logger.class.getName();

    /**
     * Key names whose values are masked. Both the contains() prefilter and the patterns are
     * case-sensitive, which is why case variants such as pwd, Pwd and PWD are listed separately;
     * adding a key that is already present has no effect.
     */
    private static final Set<String> FILTER_SET = new HashSet<>();

    /**
     * Two templates in which the static block swaps each key in for filterstr. The first matches
     * the key at a word start, any further word characters, an optional double quote and '=' or
     * ':', then the value up to the next ',' or '&', so {"token":"abc","id":1} becomes
     * {"******,"id":1} and tokenType=x is masked too. The second matches an opening tag ending in
     * the key plus its text, so <password>abc</password> becomes ******</password>.
     */
    private static final String[] FILTER_REGEX_LIST =
        new String[] {"(\\bfilterstr\\w*\\b[\"]?[=:])'?([^,&]*)?'?", "(<[^</]*filterstr>)([^<]*)"};

    /**
     * Maps each key to its compiled patterns in FILTER_REGEX_LIST order. FILTER_SET is still empty
     * when this initializer runs, so the capacity hint is zero and the map grows while the static
     * block fills it.
     */
    private static final Map<String, List<Pattern>> FILTER_PATTERN_MAP = new HashMap<>(FILTER_SET.size());

    /**
     * Optional second sink shared by every caller; while it is null, output goes only to logcat.
     */
    private static ISdkRecorder sdkRecorder;

    /**
     * A static boolean starts as false, so nothing reaches logcat and the debug methods do nothing
     * until setToDebug(true) is called.
     */
    private static boolean toDebug;

    static {
        FILTER_SET.add("ont");
        FILTER_SET.add("ssid");
        FILTER_SET.add("SSID");
        FILTER_SET.add("bssId");
        FILTER_SET.add("ssidName");
        FILTER_SET.add("wanIPAddr");
        FILTER_SET.add("lanIPAddr");
        FILTER_SET.add("srcName");
        FILTER_SET.add("appSecret");
        FILTER_SET.add("client_id");
        FILTER_SET.add("clientId");
        FILTER_SET.add("client_secret");
        FILTER_SET.add("pword");
        FILTER_SET.add("certPassword");
        FILTER_SET.add("token");
        FILTER_SET.add("phone");
        FILTER_SET.add("phoneMac");
        FILTER_SET.add("phoneNum");
        FILTER_SET.add("account");
        FILTER_SET.add("price");
        FILTER_SET.add("Password");
        FILTER_SET.add("Username");
        FILTER_SET.add("UserName");
        FILTER_SET.add("oldpassword");
        FILTER_SET.add("newpasswordkey");
        FILTER_SET.add("renewpasswordkey");
        FILTER_SET.add("oldPassword");
        FILTER_SET.add("newPassword");
        FILTER_SET.add("reNewPassword");
        FILTER_SET.add("psw");
        FILTER_SET.add("repsw");
        FILTER_SET.add("pwd");
        FILTER_SET.add("Pwd");
        FILTER_SET.add("pWd");
        FILTER_SET.add("pwD");
        FILTER_SET.add("repwd");
        FILTER_SET.add("email");
        FILTER_SET.add("address");
        FILTER_SET.add("contacts");
        FILTER_SET.add("user");
        FILTER_SET.add("password");
        FILTER_SET.add("telIMEI");
        FILTER_SET.add("Account");
        FILTER_SET.add("username");
        FILTER_SET.add("nickname");
        FILTER_SET.add("nickName");
        FILTER_SET.add("photoNum");
        FILTER_SET.add("name");
        FILTER_SET.add("ip");
        FILTER_SET.add("IP");
        FILTER_SET.add("familyID");
        FILTER_SET.add("deviceId");
        FILTER_SET.add("deviceID");
        FILTER_SET.add("Name");
        FILTER_SET.add("bindingParam");
        FILTER_SET.add("returnToken");
        FILTER_SET.add("returnClientId");
        FILTER_SET.add("User-Name");
        FILTER_SET.add("userPassword");
        FILTER_SET.add("sessionID");
        FILTER_SET.add("securityCode");
        FILTER_SET.add("verifyCode");
        FILTER_SET.add("receivePhone");
        FILTER_SET.add("MAC");
        FILTER_SET.add("mac");
        FILTER_SET.add("return_Parameter");
        FILTER_SET.add("Parameter");
        FILTER_SET.add("parameter");
        FILTER_SET.add("familyName");
        FILTER_SET.add("appIDs");
        FILTER_SET.add("appID");
        FILTER_SET.add("DeviceMAC");
        FILTER_SET.add("emailAddr");
        FILTER_SET.add("questionKey");
        FILTER_SET.add("answer");
        FILTER_SET.add("oldMAC");
        FILTER_SET.add("newMAC");
        FILTER_SET.add("attachMAC");
        FILTER_SET.add("familyAccount");
        FILTER_SET.add("tyAccount");
        FILTER_SET.add("woAccount");
        FILTER_SET.add("deviceMatchIdentity");
        FILTER_SET.add("MACAttachList");
        FILTER_SET.add("IMEI");
        FILTER_SET.add("curPassword");
        FILTER_SET.add("PassWD");
        FILTER_SET.add("registerAccount");
        FILTER_SET.add("accountID");
        FILTER_SET.add("USER");
        FILTER_SET.add("bindParam");
        FILTER_SET.add("access_token");
        FILTER_SET.add("rtsp");
        FILTER_SET.add("gatewayAdminPassword");
        FILTER_SET.add("gatewayEncryptPassword");
        FILTER_SET.add("defaultPassword");
        FILTER_SET.add("PASSWORD");
        FILTER_SET.add("decryptPwd");
        FILTER_SET.add("PWD");
        FILTER_SET.add("PwD");
        FILTER_SET.add("pwdEncrypt");
        FILTER_SET.add("decodePwd");
        FILTER_SET.add("pass");
        FILTER_SET.add("PASS");
        FILTER_SET.add("Pass");
        FILTER_SET.add("PassWord");
        FILTER_SET.add("Pwd");
        FILTER_SET.add("passwd");
        FILTER_SET.add("Passwd");
        FILTER_SET.add("PassWd");
        FILTER_SET.add("PASSWD");
        FILTER_SET.add("pswd");
        FILTER_SET.add("Pswd");
        FILTER_SET.add("PsWd");
        FILTER_SET.add("PSWD");
        FILTER_SET.add("mima");
        FILTER_SET.add("Mima");
        FILTER_SET.add("MiMa");
        FILTER_SET.add("MIMA");
        FILTER_SET.add("key");
        FILTER_SET.add("Key");
        FILTER_SET.add("KEY");
        FILTER_SET.add("sharekey");
        FILTER_SET.add("Sharekey");
        FILTER_SET.add("ShareKey");
        FILTER_SET.add("SHAREKEY");
        FILTER_SET.add("checkpwd");
        FILTER_SET.add("Checkpwd");
        FILTER_SET.add("CheckPwd");
        FILTER_SET.add("CHECKPWD");
        FILTER_SET.add("crypto");
        FILTER_SET.add("Crypto");
        FILTER_SET.add("CrypTo");
        FILTER_SET.add("cardno");
        FILTER_SET.add("Cardno");
        FILTER_SET.add("CardNo");
        FILTER_SET.add("CARDNO");
        FILTER_SET.add("pinnumber");
        FILTER_SET.add("Pinnumber");
        FILTER_SET.add("PinNumber");
        FILTER_SET.add("PINNUMBER");
        FILTER_SET.add("sessionid");
        FILTER_SET.add("Sessionid");
        FILTER_SET.add("SessionId");
        FILTER_SET.add("SESSIONID");
        FILTER_SET.add("Token");
        FILTER_SET.add("TOKEN");
        FILTER_SET.add("Phone");
        FILTER_SET.add("PHONE");
        FILTER_SET.add("Email");
        FILTER_SET.add("EMAIL");
        FILTER_SET.add("fullname");
        FILTER_SET.add("Fullname");
        FILTER_SET.add("FullName");
        FILTER_SET.add("FULLNAME");
        FILTER_SET.add("Address");
        FILTER_SET.add("ADDRESS");
        FILTER_SET.add("secret");
        FILTER_SET.add("Secret");
        FILTER_SET.add("SECRET");
        FILTER_SET.add("e-mail");
        FILTER_SET.add("E-Mail");
        FILTER_SET.add("E-MAIL");
        FILTER_SET.add("cookie");
        FILTER_SET.add("Cookie");
        FILTER_SET.add("COOKIE");
        FILTER_SET.add("gatewayMac");
        FILTER_SET.add("content");
        FILTER_SET.add("sex");
        FILTER_SET.add("renewPasswordkey");
        FILTER_SET.add("feedbackContent");
        FILTER_SET.add("userPhone");
        FILTER_SET.add("userAccount");
        FILTER_SET.add("sn");
        FILTER_SET.add("LOID");
        FILTER_SET.add("CheckCode");
        FILTER_SET.add("ONTkey");
        FILTER_SET.add("PPPoEAccount");
        FILTER_SET.add("pppoe");
        FILTER_SET.add("pppoeID");
        // Compiles one pattern per template and key, so each key ends up with two patterns. Keys
        // are inserted without quoting; the only non-word character among them is '-', which is
        // literal outside a character class.
        for (final String regex : FILTER_REGEX_LIST) {
            for (final String key : FILTER_SET) {
                final Pattern pattern = Pattern.compile(regex.replace("filterstr", key));

                // On the second template pass the list from the first pass is found here and
                // extended, so patterns accumulate instead of being replaced.
                List<Pattern> patterns = FILTER_PATTERN_MAP.get(key);
                if (patterns == null) {
                    patterns = new ArrayList<>();
                }
                patterns.add(pattern);
                FILTER_PATTERN_MAP.put(key, patterns);
            }
        }
    }

    /**
     * debug
     *
     * @param tag String
     * @param msg String
     */
    public static void debug(final String tag, final String msg) {
        // Debug output, including the copy for the recorder, is produced only while toDebug is
        // true; the recorder's isDebugEnabled must also pass.
        if (toDebug) {
            final StackTraceElement ste = getCallerStackTraceElement();
            final String localTag;
            if (ste != null) {
                localTag = generateTag(ste);
            } else {
                localTag = tag;
            }

            Log.d(localTag, filter(msg));
            if (null != sdkRecorder && sdkRecorder.isDebugEnabled()) {
                sdkRecorder.debug(localTag, filter(msg));
            }
        }
    }

    /**
     * debug
     *
     * @param tag String
     * @param msg String
     * @param err Throwable
     */
    public static void debug(final String tag, final String msg, final Throwable err) {
        if (toDebug) {
            final String localTag;
            final StackTraceElement ste = getCallerStackTraceElement();
            if (ste != null) {
                localTag = generateTag(ste);
            } else {
                localTag = tag;
            }
            // Only msg passes through filter; the text from SafeText.safeExceptionLog is appended
            // after a ':' and is not masked here, in this and the other Throwable overloads.
            Log.d(localTag, filter(msg) + ":" + SafeText.safeExceptionLog(err));
            if (null != sdkRecorder && sdkRecorder.isDebugEnabled()) {
                sdkRecorder.debug(localTag, filter(msg) + ":" + SafeText.safeExceptionLog(err));
            }
        }
    }

    /**
     * Varargs form: msg is a Formatter pattern formatted with Locale.ENGLISH, and the formatted
     * result is filtered, so keys inside the arguments are masked too. A mismatch between pattern
     * and arguments makes String.format throw IllegalFormatException. A call with a String and a
     * Throwable resolves to the Throwable overload instead; unlike that overload, this one
     * forwards to the recorder without checking isDebugEnabled.
     */
    public static void debug(final String tag, final String msg, final Object... args) {
        if (toDebug) {
            final String localTag;
            final StackTraceElement ste = getCallerStackTraceElement();
            if (ste != null) {
                localTag = generateTag(ste);
            } else {
                localTag = tag;
            }
            Log.d(localTag, filter(String.format(Locale.ENGLISH, msg, args)));
            if (null != sdkRecorder) {
                sdkRecorder.debug(localTag, filter(String.format(Locale.ENGLISH, msg, args)));
            }
        }
    }

    /**
     * error
     *
     * @param tag String
     * @param msg String
     */
    public static void error(final String tag, final String msg) {
        // The tag argument is only a fallback; when the caller's frame is found, the tag becomes
        // its simple class name and line, such as MainActivity[42].
        String localTag = tag;
        final StackTraceElement ste = getCallerStackTraceElement();
        if (ste != null) {
            localTag = generateTag(ste);
        }
        // Unlike debug, error output reaches the recorder even when toDebug is false; toDebug only
        // gates logcat.
        if (toDebug) {
            Log.e(localTag, filter(msg));
        }

        if (null != sdkRecorder && sdkRecorder.isErrorEnabled()) {
            sdkRecorder.error(localTag, filter(msg));
        }
    }

    /**
     * error
     *
     * @param tag String
     * @param msg String
     * @param err Throwable
     */
    public static void error(final String tag, final String msg, final Throwable err) {
        String localTag = tag;
        final StackTraceElement ste = getCallerStackTraceElement();
        if (ste != null) {
            localTag = generateTag(ste);
        }
        if (toDebug) {
            Log.e(localTag, filter(msg) + ":" + SafeText.safeExceptionLog(err));
        }

        if (null != sdkRecorder && sdkRecorder.isErrorEnabled()) {
            sdkRecorder.error(localTag, filter(msg) + ":" + SafeText.safeExceptionLog(err));
        }
    }

    /**
     * Same formatting and filtering as the varargs debug overload; the recorder receives the
     * message whenever it is set, without an isErrorEnabled check.
     */
    public static void error(final String tag, final String msg, final Object... args) {
        String localTag = tag;
        final StackTraceElement ste = getCallerStackTraceElement();
        if (ste != null) {
            localTag = generateTag(ste);
        }
        if (toDebug) {
            Log.e(localTag, filter(String.format(Locale.ENGLISH, msg, args)));
        }

        if (null != sdkRecorder) {
            sdkRecorder.error(localTag, filter(String.format(Locale.ENGLISH, msg, args)));
        }
    }

    /**
     * Masks sensitive content and returns null for null. The steps run in a fixed order. First
     * the key patterns run on the original text. Then each listed punctuation character,
     * including '<', '>', '&', '/' and '-', becomes '_', and INFO_REGX runs last. The contains() check only
     * skips patterns whose key cannot occur. For example, "token=abc,x=1" becomes "******,x=1".
     */
    private static String filter(final String info) {
        if (info == null) {
            return null;
        }
        String filterInfo = info;
        // HashSet iteration order is unspecified, so where two keys' patterns overlap, which one
        // masks first is not fixed; each pattern works on the output of those before it. The
        // contains() test is only a prefilter: name is found inside username=bob, but its patterns
        // still need a word start, and the username patterns do the masking.
        for (final String key : FILTER_SET) {
            if (filterInfo.contains(key)) {
                final List<Pattern> patterns = FILTER_PATTERN_MAP.get(key);
                if (null != patterns) {
                    for (final Pattern pattern : patterns) {
                        filterInfo = filterStr(filterInfo, pattern);
                    }
                }
            }
        }
        // Example: pwd=1&user=bob becomes ******&****** after the key patterns and ******_******
        // once '&' is replaced. The key patterns must run first because their value part stops at
        // '&'; the '_' in the class maps to itself.
        return filterInfo.replaceAll("[@#$%^&()\\-_+|\\\\><~`/]", "_").replaceAll(INFO_REGX, "**********");
    }

    /**
     * Replaces every whole match, key name included, with six asterisks. The replacement has no
     * dollar sign or backslash, so appendReplacement treats it literally; with no match the text
     * comes back unchanged.
     */
    private static String filterStr(final String resource, final Pattern p) {
        final Matcher m = p.matcher(resource);
        final StringBuffer sb = new StringBuffer();

        while (m.find()) {
            m.appendReplacement(sb, "******");
        }

        m.appendTail(sb);
        return sb.toString();
    }

    private static String generateTag(final StackTraceElement ste) {
        final String clazzName = ste.getClassName();
        final int lastDot = clazzName.lastIndexOf('.');
        final String className;
        if (lastDot + 1 > 0 && lastDot + 1 < clazzName.length()) {
            className = clazzName.substring(lastDot + 1);
        } else {
            className = clazzName;
        }
        final int lineNum = ste.getLineNumber();
        return String.format(Locale.ENGLISH, "%s[%d]", className, lineNum);
    }

    /**
     * Returns the frame STACK_INDEX deep, or null when the stack is shorter, in which case callers
     * keep their tag argument. The warning goes through error, which calls this method again from
     * a deeper stack.
     */
    private static StackTraceElement getCallerStackTraceElement() {
        final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements.length < STACK_INDEX + 1) {
            error(TAG, "The stack trace elements is less than five.");
            return null;
        }
        return elements[STACK_INDEX];
    }

    /**
     * Getter method for sdkRecorder
     *
     * @return the field ISdkRecorder value
     */
    public static ISdkRecorder getSdkRecorder() {
        return sdkRecorder;
    }

    /**
     * info
     *
     * @param tag String
     * @param msg String
     */
    public static void info(final String tag, final String msg) {
        // Like error, info reaches the recorder regardless of toDebug, provided isInfoEnabled
        // passes.
        String localTag = tag;
        final StackTraceElement ste = getCallerStackTraceElement();
        if (ste != null) {
            localTag = generateTag(ste);
        }
        if (toDebug) {
            Log.i(localTag, filter(msg));
        }
        if (null != sdkRecorder && sdkRecorder.isInfoEnabled()) {
            sdkRecorder.info(localTag, filter(msg));
        }
    }

    /**
     * info
     *
     * @param tag String
     * @param msg String
     * @param err Throwable
     */
    public static void info(final String tag, final String msg, final Throwable err) {
        String localTag = tag;
        final StackTraceElement ste = getCallerStackTraceElement();
        if (ste != null) {
            localTag = generateTag(ste);
        }
        if (toDebug) {
            Log.i(localTag, filter(msg) + ":" + SafeText.safeExceptionLog(err));
        }
        if (null != sdkRecorder && sdkRecorder.isInfoEnabled()) {
            sdkRecorder.info(localTag, filter(msg) + ":" + SafeText.safeExceptionLog(err));
        }
    }

    /**
     * Formats with Locale.ENGLISH, then filters; the recorder receives the result whenever it is
     * set, without an isInfoEnabled check.
     */
    public static void info(final String tag, final String msg, final Object... args) {
        String localTag = tag;
        final StackTraceElement ste = getCallerStackTraceElement();
        if (ste != null) {
            localTag = generateTag(ste);
        }
        if (toDebug) {
            Log.i(localTag, filter(String.format(Locale.ENGLISH, msg, args)));
        }
        if (null != sdkRecorder) {
            sdkRecorder.info(localTag, filter(String.format(Locale.ENGLISH, msg, args)));
        }
    }

    public static boolean isDebug() {
        return toDebug;
    }

    /**
     * Setter method for sdkRecorder
     *
     * @param sdkRecorder ISdkRecorder
     */
    public static void setSdkRecorder(final ISdkRecorder sdkRecorder) {
        // Replaces the recorder for all later calls from every thread; passing null turns recorder
        // output off.
        Logger.sdkRecorder = sdkRecorder;
    }

    /**
     * Setter method for toDebug
     *
     * @param toDebug boolean
     */
    public static void setToDebug(final boolean toDebug) {
        // Switches logcat output for all levels, and recorder output for debug only; the other
        // levels reach the recorder either way.
        Logger.toDebug = toDebug;
    }

    /**
     * warn
     *
     * @param tag String
     * @param msg String
     */
    public static void warn(final String tag, final String msg) {
        String localTag = tag;
        final StackTraceElement ste = getCallerStackTraceElement();
        if (ste != null) {
            localTag = generateTag(ste);
        }
        if (toDebug) {
            Log.w(localTag, filter(msg));
        }
        // Warn follows the same routing as info and error: logcat gated by toDebug, the recorder
        // by isWarnEnabled.
        if (null != sdkRecorder && sdkRecorder.isWarnEnabled()) {
            sdkRecorder.warn(localTag, filter(msg));
        }
    }

    /**
     * warn
     *
     * @param tag String
     * @param msg String
     * @param err Throwable
     */
    public static void warn(final String tag, final String msg, final Throwable err) {
        String localTag = tag;
        final StackTraceElement ste = getCallerStackTraceElement();
        if (ste != null) {
            localTag = generateTag(ste);
        }
        if (toDebug) {
            Log.w(localTag, filter(msg) + ":" + SafeText.safeExceptionLog(err));
        }
        if (null != sdkRecorder && sdkRecorder.isWarnEnabled()) {
            sdkRecorder.warn(localTag, filter(msg) + ":" + SafeText.safeExceptionLog(err));
        }
    }

    public static void warn(final String tag, final String msg, final Object... args) {
        String localTag = tag;
        final StackTraceElement ste = getCallerStackTraceElement();
        if (ste != null) {
            localTag = generateTag(ste);
        }
        if (toDebug) {
            Log.w(localTag, filter(String.format(Locale.ENGLISH, msg, args)));
        }
        // As in the other varargs overloads, the recorder receives the filtered, formatted message
        // without an isWarnEnabled check.
        if (null != sdkRecorder) {
            sdkRecorder.warn(localTag, filter(String.format(Locale.ENGLISH, msg, args)));
        }
    }

    /**
     * warn
     *
     * @param tag String
     * @param err Throwable
     */
    public static void warn(final String tag, final Throwable err) {
        // There is no message here, so nothing passes through filter; the
        // SafeText.safeExceptionLog text goes to logcat while toDebug is true and to the recorder
        // whenever one is set, with no isWarnEnabled check.
        String localTag = tag;
        final StackTraceElement ste = getCallerStackTraceElement();
        if (ste != null) {
            localTag = generateTag(ste);
        }
        if (toDebug) {
            Log.w(localTag, SafeText.safeExceptionLog(err));
        }
        if (null != sdkRecorder) {
            sdkRecorder.warn(localTag, SafeText.safeExceptionLog(err));
        }
    }

}
