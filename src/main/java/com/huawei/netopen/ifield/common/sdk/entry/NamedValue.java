/*
 * Mutable pair of a string name and a long value; the no-argument constructor leaves the name null
 * and the value zero until the setters fill them.
 */
package com.huawei.netopen.ifield.common.sdk.entry;

public class NamedValue {
    private String name;
    private long value;

    public NamedValue() {
    }

    public NamedValue(String name, long v) {
        this.name = name;
        this.value = v;
    }

    public String getName() {
        return this.name;
    }

    public long getValue() {
        return this.value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
