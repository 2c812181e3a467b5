/*
 * Gathers string helpers for the app screens. Emptiness goes to TextUtils, and the blank, number,
 * case-insensitive and MAC helpers go to shared utilities. Equality, containment and the email
 * check are done here, and each of these three returns a boolean for null input instead of
 * throwing.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import com.huawei.netopen.ifield.common.utils.MacAddressFormatter;

import java.util.Objects;

/**
 * Null-safe string checks of the app screens; the blank and number checks are those of
 * ifield.common.utils.StringUtils.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        // TextUtils.isEmpty is true for both null and "", so no separate null check is needed.
        return TextUtils.isEmpty(str);
    }

    public static boolean isEmptyOrBlank(String str) {
        return com.huawei.netopen.ifield.common.utils.StringUtils.isEmptyOrBlank(str);
    }

    public static boolean isBlank(String str) {
        return com.huawei.netopen.ifield.common.utils.StringUtils.isBlank(str);
    }

    public static boolean isNotBlank(String str) {
        return com.huawei.netopen.ifield.common.utils.StringUtils.isNotBlank(str);
    }

    public static int parseInt(String str) {
        return com.huawei.netopen.ifield.common.utils.StringUtils.parseInt(str);
    }

    public static boolean isEqual(String first, String second) {
        // Objects.equals treats two nulls as equal and null against any text as unequal.
        return Objects.equals(first, second);
    }

    public static boolean isEqualIgnoreCase(String first, String second) {
        return com.huawei.netopen.ifield.common.utils.StringUtils.equalsIgnoreCaseSafe(first, second);
    }

    /**
     * @return whether str holds search
     */
    public static boolean contains(String str, String search) {
        // Any null argument gives false, and an empty search string gives true for any non-null
        // str.
        return str != null && search != null && str.contains(search);
    }

    public static String formatMac(String mac) {
        return MacAddressFormatter.insertColons(mac);
    }

    public static boolean isValidEmail(String email) {
        // Null gives false. Otherwise the whole string must match the platform email pattern, not
        // just a part of it.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
