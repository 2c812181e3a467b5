/*
 * Static input checks: each method tests one string, or a list of strings, and returns a boolean,
 * with no state kept between calls. Most checks either match the whole string against one of the
 * regex constants, or strip the characters a class disallows and compare the result with the
 * input.
 */
package com.huawei.netopen.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public final class MatchUtil {

    /**
     * One bracket class holding ASCII and full-width punctuation; stringFilter uses it with find,
     * so any single such character anywhere counts.
     */
    public static final String SPECIAL_CHAR =
            "[`~!@#$%^&*()=|{}':;'," + "\\" + "[" + "\\" + "].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";

    /**
     * Three alternatives, each anchored at the start and, under matches, needing the whole string:
     * "+" or "00", a nonzero digit and 7–13 more digits; a 0, a nonzero digit and 5–9 digits; or a
     * nonzero digit and 6–10 digits. "0012345678" passes the first.
     */
    public static final String CHECK_WORLD_PHONENUMBER = "(^(\\+|00)[1-9]\\d{7,13})|(^0[1-9]\\d{5,9})|(^[1-9]\\d{6,10})";

    public static final String CHECK_MAC = "[0-9a-fA-F]{12}";

    public static final String REGSTR_EN_DIGIT_HALF_ANGLE = "a-zA-Z\\d";

    public static final String REGSTR_LETTER = "[a-zA-Z]";

    public static final String REGSTR_USER_NAME = REGSTR_LETTER + "[a-zA-Z0-9]+";

    private MatchUtil() {}

    /**
     * Returns false when called with no arguments, and false as soon as any argument is empty.
     * It returns true only if at least one argument was given and none passed that test.
     */
    public static boolean checkParam(String... params) {
        boolean result = false;
        for (String param : params) {
            if (StringUtils.isEmpty(param)) {
                return false;
            }
            result = true;
        }
        return result;
    }

    /**
     * Deletes every character outside letters, digits and underscore, then trims; the result
     * equals the input only if nothing was removed, so "ab c" gives false and "" gives true.
     */
    public static boolean checkPwd(String password) {
        String regEx = "[^a-zA-Z0-9_]";

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(password);

        String newpassword = m.replaceAll("").trim();
        return newpassword.equals(password);
    }

    /**
     * Same strip-and-compare as checkPwd, with this method's own character class.
     */
    public static boolean checkSsid(String ssid) {
        String regEx = "[^a-zA-Z0-9-_]";

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(ssid);

        String newSsid = m.replaceAll("").trim();
        return newSsid.equals(ssid);
    }

    /**
     * Needs exactly twelve hex digits with no separators, so "001A2B3C4D5E" passes and a
     * colon-separated form fails.
     */
    public static boolean isMac(String mac) {
        return mac.matches(CHECK_MAC);
    }

    public static boolean isPhone(String phoneNum) {
        if (StringUtils.isEmpty(phoneNum)) {
            return false;
        }
        return phoneNum.matches(CHECK_WORLD_PHONENUMBER);
    }

    /**
     * True when the input contains at least one character from SPECIAL_CHAR, not when it consists
     * only of them.
     */
    public static boolean stringFilter(String str) {
        Pattern p = Pattern.compile(SPECIAL_CHAR);
        Matcher m = p.matcher(str);
        return m.find();
    }
}
