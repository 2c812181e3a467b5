/*
 * Lists the feedback states, each tied to the server code string "0" to "3". UserFeedback chooses
 * the state whose getValue equals the JSON "status" value.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

public enum UserFeedbackStatus
{
    /**
     * UserFeedbackStatus值为0
     */
    PENDING_REPLY("0"),


    /**
     * UserFeedbackStatus值为1
     */
    PENDING_COMMENT("1"),


    /**
     * UserFeedbackStatus值为2
     */
    UNRESOLVED("2"),


    /**
     * UserFeedbackStatus值为3
     */
    RESOLVED("3");

    private String value;

    UserFeedbackStatus(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }
}
