/*
 * Cleans strings before use. sanitizeSqlInput returns the result of AppUtils.normalizeString, or
 * an empty string when the text starts with one SQL keyword and contains another followed by a
 * space. sanitizePath keeps only allow-listed characters. formatException renders an exception and
 * its causes as text. Keyword checks run on an upper-cased copy, but the text returned keeps its
 * original case.
 */
package unnamed;

import com.huawei.netopen.ifield.common.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class SqlInjectionFilter {
    private static final String CREATE = "CREATE";
    private static final String DELETE = "DELETE";
    private static final String DROP = "DROP";
    private static final String INSERT = "INSERT";
    /**
     * Serves as the inclusive upper bound of the digit loop, so the digits 0 through 9 are
     * allowed.
     */
    private static final int MAX_ALLOWED_LENGTH = 9;
    private static final String SELECT = "SELECT";
    private static final String SPACE = " ";
    private static final String UPDATE = "UPDATE";

    private SqlInjectionFilter() {
    }

    /**
     * A keyword counts only when it is followed by a space. For example, "DROP TABLE" matches DROP
     * but "DROP;" does not.
     */
    private static boolean containsKeywordFollowedBySpace(String str, String... keyword) {
        for (String single : keyword) {
            if (str.contains(single + SPACE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each character is looked up as a one-character string and replaced by its mapped value;
     * characters missing from the map are dropped. For example, "a<b" becomes "ab". Null input
     * gives "".
     */
    private static String filterChars(Map<String, String> allowedChars, String input) {
        if (input == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int index = 0; index < input.length(); index++) {
            String present = allowedChars.get(String.valueOf(input.charAt(index)));
            if (present != null) {
                result.append(present);
            }
        }
        return result.toString();
    }

    /**
     * Null gives "". An IOException yields only its class name, with no stack and no cause.
     * Otherwise the output is the class name, one line per stack frame, then the cause formatted
     * the same way. Messages are never included.
     */
    public static String formatException(Throwable e) {
        if (e == null) {
            return "";
        }
        if (e instanceof IOException) {
            return "Invalid file::" + e.getClass().getName();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Exception:");
        sb.append(e.getClass().getName());
        sb.append('\n');
        for (StackTraceElement element : e.getStackTrace()) {
            sb.append("\t\tat ");
            sb.append(element.getClassName());
            sb.append('.');
            sb.append(element.getMethodName());
            sb.append('(');
            sb.append(element.getFileName());
            sb.append(':');
            sb.append(element.getLineNumber());
            sb.append(")\n");
        }
        // Recursion follows the cause chain and ends at the first cause with no cause, or at an
        // IOException, since that branch does not recurse.
        if (e.getCause() != null) {
            sb.append(formatException(e.getCause()));
        }
        return sb.toString();
    }

    /**
     * Each of these checks requires the text to start with its own keyword, and the lists of other
     * keywords differ. For example, DELETE permits a later SELECT, and none of the lists includes
     * the keyword itself.
     */
    private static boolean isCreateAfterOtherKeyword(String sql) {
        return sql.startsWith(CREATE) && containsKeywordFollowedBySpace(sql, INSERT, DELETE, SELECT, DROP, UPDATE);
    }

    private static boolean isDeleteAfterOtherKeyword(String sql) {
        return sql.startsWith(DELETE) && containsKeywordFollowedBySpace(sql, INSERT, CREATE, DROP, UPDATE);
    }

    private static boolean isDropAfterOtherKeyword(String sql) {
        return sql.startsWith(DROP) && containsKeywordFollowedBySpace(sql, INSERT, DELETE, SELECT, CREATE, UPDATE);
    }

    private static boolean isInsertAfterOtherKeyword(String sql) {
        return sql.startsWith(INSERT) && containsKeywordFollowedBySpace(sql, UPDATE, DELETE, DROP, CREATE);
    }

    private static boolean isSelectAfterOtherKeyword(String sql) {
        return sql.startsWith(SELECT) && containsKeywordFollowedBySpace(sql, UPDATE, DELETE, DROP, CREATE, INSERT);
    }

    private static boolean isUpdateAfterOtherKeyword(String sql) {
        return sql.startsWith(UPDATE) && containsKeywordFollowedBySpace(sql, INSERT, DELETE, DROP, CREATE);
    }

    /**
     * Letters, digits, space, the listed punctuation and the platform separator are kept, and
     * everything else is removed. For example, "a b/c*d" becomes "a b/cd".
     */
    public static String sanitizePath(String path) {
        Map<String, String> allowedChars = buildAllowedCharMap();
        allowedChars.put(":", ":");
        allowedChars.put("_", "_");
        allowedChars.put(".", ".");
        allowedChars.put("/", "/");
        allowedChars.put("-", "-");
        allowedChars.put("(", "(");
        allowedChars.put(")", ")");
        allowedChars.put(",", ",");
        allowedChars.put("@", "@");
        allowedChars.put("?", "?");
        allowedChars.put("&", "&");
        allowedChars.put("=", "=");
        allowedChars.put(File.separator, File.separator);
        return filterChars(allowedChars, path);
    }

    /**
     * A null result from normalisation gives "". For example, "select * from t; drop table t"
     * upper-cases to text that starts with SELECT and contains "DROP ", so "" is returned. "select
     * name from t" comes back normalised.
     */
    public static String sanitizeSqlInput(String sql) {
        String trimmedSql = AppUtils.normalizeString(sql);
        if (trimmedSql == null) {
            return "";
        }
        // statements that start with one keyword and contain another are rejected
        String processedSql = AppUtils.normalizeString(trimmedSql.toUpperCase(Locale.ENGLISH));
        if (isSelectAfterOtherKeyword(processedSql)) {
            return "";
        }
        if (isInsertAfterOtherKeyword(processedSql)) {
            return "";
        }
        if (isUpdateAfterOtherKeyword(processedSql)) {
            return "";
        }
        if (isDropAfterOtherKeyword(processedSql)) {
            return "";
        }
        if (isCreateAfterOtherKeyword(processedSql)) {
            return "";
        }
        if (isDeleteAfterOtherKeyword(processedSql)) {
            return "";
        }
        return trimmedSql;
    }

    /**
     * Builds a fresh map on each call, so sanitizePath can add its own entries without affecting
     * later calls.
     */
    private static Map<String, String> buildAllowedCharMap() {
        Map<String, String> allowedChars = new HashMap<>();
        for (char ch = 'a'; ch <= 'z'; ch = (char) (ch + 1)) {
            allowedChars.put(String.valueOf(ch), String.valueOf(ch));
        }
        for (char ch = 'A'; ch <= 'Z'; ch = (char) (ch + 1)) {
            allowedChars.put(String.valueOf(ch), String.valueOf(ch));
        }
        for (int ch = 0; ch <= MAX_ALLOWED_LENGTH; ch++) {
            allowedChars.put(String.valueOf(ch), String.valueOf(ch));
        }
        allowedChars.put(SPACE, SPACE);
        return allowedChars;
    }
}
