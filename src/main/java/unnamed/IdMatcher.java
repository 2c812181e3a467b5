package unnamed;

import android.text.TextUtils;

/**
 * Text checks of the login and Wi-Fi forms.
 */
public final class IdMatcher {
    private IdMatcher() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * @return whether the whole text matches the regular expression
     */
    public static boolean matches(String regex, String text) {
        return text != null && text.matches(regex);
    }
}
