/*
 * Lists dial result codes, each storing a string equal to its own constant identifier.
 * createDialReason maps incoming text back to a constant by scanning these strings.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import org.apache.commons.lang3.StringUtils;

public enum DialReason {
    /**
     * Lookups compare against these strings as spelled, ignoring only case. Changing a string
     * changes which input text resolves to its constant, even when the constant name stays the
     * same.
     */
    ERROR_NONE("ERROR_NONE"),
    ERROR_ISP_TIME_OUT("ERROR_ISP_TIME_OUT"),
    ERROR_COMMAND_ABORTED("ERROR_COMMAND_ABORTED"),
    ERROR_NOT_ENABLED_FOR_INTERNET("ERROR_NOT_ENABLED_FOR_INTERNET"),
    ERROR_BAD_PHONE_NUMBER("ERROR_BAD_PHONE_NUMBER"),
    ERROR_USER_DISCONNECT("ERROR_USER_DISCONNECT"),
    ERROR_ISP_DISCONNECT("ERROR_ISP_DISCONNECT"),
    ERROR_IDLE_DISCONNECT("ERROR_IDLE_DISCONNECT"),
    ERROR_FORCED_DISCONNECT("ERROR_FORCED_DISCONNECT"),
    ERROR_SERVER_OUT_OF_RESOURCES("ERROR_SERVER_OUT_OF_RESOURCES"),
    ERROR_RESTRICTED_LOGON_HOURS("ERROR_RESTRICTED_LOGON_HOURS"),
    ERROR_ACCOUNT_DISABLED("ERROR_ACCOUNT_DISABLED"),
    ERRPR_ACCOUNT_EXPIRED("ERRPR_ACCOUNT_EXPIRED"),
    ERROR_PASSWORD_EXPIRED("ERROR_PASSWORD_EXPIRED"),
    ERROR_AUTHENTICATION_FAULURE("ERROR_AUTHENTICATION_FAULURE"),
    ERROR_NO_DIALTONE("ERROR_NO_DIALTONE"),
    ERROR_NO_CARRIER("ERROR_NO_CARRIER"),
    ERROR_NO_ANSWER("ERROR_NO_ANSWER"),
    ERROR_LINE_BUSY("ERROR_LINE_BUSY"),
    ERROR_UNSUPPORTED_BITSPERSECOND("ERROR_UNSUPPORTED_BITSPERSECOND"),
    ERROR_TOO_MANY_LINE_ERRORS("ERROR_TOO_MANY_LINE_ERRORS"),
    ERROR_IP_CONFIGURATION("ERROR_IP_CONFIGURATION"),
    ERROR_UNKNOW("ERROR_UNKNOW"),
    ERROR_NO_VALID_CONNECTION("ERROR_NO_VALID_CONNECTION");

    /**
     * getName returns this field, not Enum.name(). For every constant here both hold the same
     * text.
     */
    private String name;

    DialReason(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares ignoring case, so "error_none" finds ERROR_NONE. It returns null when the StringUtils.isNotEmpty
     * check fails or no name matches, so callers must handle null.
     */
    public static DialReason createDialReason(String name) {
        if (StringUtils.isNotEmpty(name)) {
            // Scans values() in declaration order and returns on the first hit. Since no two
            // stored strings are equal, at most one constant can match.
            for (DialReason reason : DialReason.values()) {
                if (reason.getName().equalsIgnoreCase(name)) {
                    return reason;
                }
            }
        }
        return null;
    }
}
