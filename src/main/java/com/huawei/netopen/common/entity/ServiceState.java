/*
 * Maps service state names to constants, each constant carrying the string that lookups match
 * against.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.StringUtils;

public enum ServiceState
{
    ACTIVE("active"), DEACTIVE("deactive"), OVERDUE("Overdue");
    private String name;

    ServiceState(String name)
    {
        this.name = name;
    }

    /**
     * Matches each constant's getName() ignoring case, so "overdue" finds OVERDUE; an empty or
     * unmatched name gives null.
     */
    public static ServiceState createServiceState(String name)
    {
        if (!StringUtils.isEmpty(name))
        {
            for (ServiceState type : ServiceState.values())
            {
                if (type.getName().equalsIgnoreCase(name))
                {
                    return type;
                }
            }
        }
        return null;
    }

    public final String getName()
    {
        return name;
    }
}
