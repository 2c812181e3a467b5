/*
 * Text helpers that keep only listed characters, mask identifiers for display and reduce a string
 * to a hex slice of its digest. Filtering uses a char-to-string map in which unmapped characters
 * are dropped. The masking methods return null, empty or blank input unchanged.
 */
package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;

public final class SecureTextUtils {
    private static final String TAG = "f1";

    private static final int BYTE_MASK = 0xff;

    private static final int HEX_WIDTH = 2;

    private static final int SEGMENT_LENGTH = 4;

    private static final int MAX_DIGIT = 9;

    private SecureTextUtils() {
    }

    /**
     * Rebuilds the text one char at a time from mapped values; chars with no entry vanish, and
     * null text gives "".
     */
    private static String mapChars(Map<String, String> pCharMapping, String pText) {
        if (pText == null) {
            return "";
        }
        StringBuilder newText = new StringBuilder();
        for (int index = 0; index < pText.length(); index++) {
            String keyOfIndex = String.valueOf(pText.charAt(index));
            String mappedValue = pCharMapping.get(keyOfIndex);
            if (mappedValue != null) {
                newText.append(mappedValue);
            }
        }
        return newText.toString();
    }

    /**
     * Writes up to maxCount bytes from position as two lowercase hex digits each, padding values
     * below 0x10 with a zero, and stops early at the array's end.
     */
    private static String bytesToHex(byte[] bytesData, int position, int maxCount) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int value = 0; value < maxCount; value++) {
            int index = value + position;
            if (index > bytesData.length - 1) {
                break;
            }
            int paddedZeroValue = bytesData[index] & BYTE_MASK;
            String temp = Integer.toHexString(paddedZeroValue);
            if (temp.length() == 1) {
                temp = '0' + temp;
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Maps each ASCII letter, digit and the space to itself; callers add any further allowed
     * characters.
     */
    private static Map<String, String> buildCharMap() {
        Map<String, String> maps = new HashMap<>();
        for (char item = 'a'; item <= 'z'; item++) {
            maps.put(String.valueOf(item), String.valueOf(item));
        }
        for (char item = 'A'; item <= 'Z'; item++) {
            maps.put(String.valueOf(item), String.valueOf(item));
        }
        for (int item = 0; item <= MAX_DIGIT; item++) {
            maps.put(String.valueOf(item), String.valueOf(item));
        }
        maps.put(" ", " ");
        return maps;
    }

    /**
     * Keeps letters, digits, space and the punctuation added below, e.g. "a#b:c!" becomes "ab:c".
     */
    public static String filterAllowedChars(String pText) {
        Map<String, String> charAllowMap = buildCharMap();
        charAllowMap.put(":", ":");
        charAllowMap.put("_", "_");
        charAllowMap.put(".", ".");
        charAllowMap.put("/", "/");
        charAllowMap.put("-", "-");
        charAllowMap.put("(", "(");
        charAllowMap.put(")", ")");
        charAllowMap.put(",", ",");
        charAllowMap.put("@", "@");
        charAllowMap.put(File.separator, File.separator);
        return mapChars(charAllowMap, pText);
    }

    /**
     * Masks up to four characters ending two before the end, e.g. "abcdefgh" becomes "ab****gh",
     * while "abc" gives "*bc" because the range starts below zero. Texts of one or two characters
     * become a single "*".
     */
    public static String maskMiddle(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        char[] textChars = text.toCharArray();
        if (textChars.length <= 2) {
            return "*";
        }
        StringBuilder newText = new StringBuilder();
        int end = textChars.length - 2;
        int begin = end - 4;
        for (int i = 0; i < textChars.length; i++) {
            boolean isMask = i >= begin && i < end;
            newText.append(isMask ? '*' : textChars[i]);
        }
        return newText.toString();
    }

    /**
     * Every run of at least seven word characters keeps its first three and last four with "****"
     * between, e.g. "abcdefghij" gives "abc****ghij"; shorter runs stay as they are. maskAccount
     * applies the same rule.
     */
    public static String maskCredential(String account) {
        String subRegex = "(\\w{3})\\w*(\\w{4})";
        if (!StringUtils.isBlank(account)) {
            return account.replaceAll(subRegex, "$1****$2");
        }
        return account;
    }

    public static String maskAccount(String account) {
        String subRegex = "(\\w{3})\\w*(\\w{4})";
        if (!StringUtils.isBlank(account)) {
            return account.replaceAll(subRegex, "$1****$2");
        }
        return account;
    }

    public static String sha256(String secretKey) {
        String hashCode;
        try {
            // If no provider supplies "SHA256", the catch falls back to the decimal
            // String.hashCode of the input.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
            byte[] messageDigestBytes = messageDigest.digest(
                secretKey.getBytes(Charset.defaultCharset()));
            // For a 32-byte digest this starts at byte 8 and takes 16 bytes, giving 32 hex
            // characters from the middle of the digest.
            int paddedZeroValue = messageDigestBytes.length / SEGMENT_LENGTH;
            int maxCount = messageDigestBytes.length / 2;
            hashCode = bytesToHex(messageDigestBytes, paddedZeroValue, maxCount);
        } catch (NoSuchAlgorithmException ex) {
            hashCode = String.valueOf(secretKey.hashCode());
            Logger.warn(TAG, "getSha256 %s", ex.toString());
        }
        return hashCode;
    }
}
