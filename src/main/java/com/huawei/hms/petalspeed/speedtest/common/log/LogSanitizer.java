package com.huawei.hms.petalspeed.speedtest.common.log;

import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.util.regex.Pattern;

/**
 * Masks every fifth counted character of a string, replacing it with MASK_CHAR.
 */
public class LogSanitizer {
    /**
     * 正则表达式，用于匹配数字、字母和汉字
     */
    public static final Pattern CHAR_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4E00-\u9FA5]*");

    /**
     * 脱敏间隔，每 5 个字符进行一次脱敏
     */
    public static final int MASK_INTERVAL = 5;

    /**
     * 脱敏字符，用于替换敏感信息
     */
    public static final char MASK_CHAR = '*';

    /**
     * 对敏感信息进行脱敏处理
     *
     * @param sensitiveInfo 敏感信息
     * @return 脱敏处理后的信息
     */
    public static String maskSensitive(String sensitiveInfo) {
        // 判断敏感信息是否为空，若为空则直接返回
        if (TextUtils.isEmpty(sensitiveInfo)) {
            // null and empty input are returned unchanged.
            return sensitiveInfo;
        }
        // 获取敏感信息的长度
        int length = sensitiveInfo.length();
        // 若长度为 1，则直接返回脱敏字符
        if (1 == length) {
            // A single character is always masked, whether or not it matches the pattern.
            return String.valueOf(MASK_CHAR);
        }
        // 初始化 StringBuilder，用于存储脱敏处理后的信息
        StringBuilder maskedInfo = new StringBuilder(length);
        // 遍历敏感信息的每个字符
        for (int i = 0, charCount = 1; i < length; i++) {
            // 获取当前字符
            char currentChar = sensitiveInfo.charAt(i);
            // 判断当前字符是否匹配正则表达式
            if (CHAR_PATTERN.matcher(String.valueOf(currentChar)).matches()) {
                // 每第 5 个匹配的字符进行脱敏处理
                if (charCount % MASK_INTERVAL == 0) {
                    // Only characters matching the pattern advance the count: digits, ASCII
                    // letters, a literal '|' and CJK from U+4E00 to U+9FA5. Others are copied
                    // unchanged. Example: "ab-cdefghij" becomes "ab-cd*fghi*".
                    currentChar = MASK_CHAR;
                }
                charCount++;
            }
            // 将处理后的字符添加到 StringBuilder 中
            maskedInfo.append(currentChar);
        }
        // 返回脱敏处理后的信息
        return maskedInfo.toString();
    }

    /**
     * 将异常信息包装为可打印的异常对象
     *
     * @param throwable 异常信息
     */
    public static Throwable wrapThrowable(Throwable throwable) {
        // 若异常信息为空，则直接返回 null
        if (throwable == null) {
            // Non-null input is copied level by level down the cause chain. Each wrapper gets the
            // original stack trace and a message passed through StringUtil.maskEvenChars, and
            // getCause reaches only wrappers.
            return null;
        }
        // 创建一个新的 ThrowableWrapper 对象，用于包装异常信息
        ThrowableWrapper wrapper = new ThrowableWrapper(throwable);
        // 设置 wrapper 的栈信息
        wrapper.setStackTrace(throwable.getStackTrace());
        // 对异常信息的消息进行脱敏处理
        String maskedMessage = StringUtil.maskEvenChars(throwable.getMessage());
        // 设置 wrapper 的消息
        wrapper.setMessage(maskedMessage);
        // 获取异常信息的原因
        Throwable cause = throwable.getCause();
        // 初始化 current 为 wrapper，用于遍历异常信息的原因链
        ThrowableWrapper current = wrapper;
        // 遍历异常信息的原因链
        while (cause != null) {
            // 创建一个新的 ThrowableWrapper 对象，用于包装异常信息的原因
            ThrowableWrapper causeWrapper = new ThrowableWrapper(cause);
            // 设置 causeWrapper 的栈信息
            causeWrapper.setStackTrace(cause.getStackTrace());
            // 对异常信息的原因的消息进行脱敏处理
            String causeMaskedMessage = StringUtil.maskEvenChars(cause.getMessage());
            // 设置 causeWrapper 的消息
            causeWrapper.setMessage(causeMaskedMessage);
            // 将 causeWrapper 设置为 current 的原因
            current.setCause(causeWrapper);
            // 更新 current 为 causeWrapper
            current = causeWrapper;
            // 更新 cause 为异常信息的下一个原因
            cause = cause.getCause();
        }
        // 返回包装后的异常信息
        return wrapper;
    }
}
