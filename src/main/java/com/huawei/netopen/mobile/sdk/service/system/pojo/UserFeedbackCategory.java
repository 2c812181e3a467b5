/*
 * Lists the feedback categories, each tied to the server code string "0" to "3". UserFeedback
 * matches JSON codes against getValue and writes constants to a Parcel by name().
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

public enum UserFeedbackCategory
{
    /**
     * UserFeedbackCategory值为0
     */
    DEVICE("0"),


    /**
     * UserFeedbackCategory值为1
     */
    NETWORK("1"),


    /**
     * UserFeedbackCategory值为2
     */
    UE("2"),


    /**
     * UserFeedbackCategory值为3
     */
    OTHERS("3"),

    ;

    private String value;

    UserFeedbackCategory(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }
}
