/*
 * Holds a numeric code and a name as a plain mutable value with getters and setters.
 */
package com.huawei.netopen.ifield.business.ont;

public class OntSummary {
    private int code;

    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
