/*
 * Plain data holder for three strings: an id, a name and a description. Each has a getter and a
 * setter with no checks, so any of them may be null.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

/*  网关标签 */
public class GatewayLabelInfo {
    private String labelId;

    private String labelName;

    private String description;

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getDescription() {
        return description;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
