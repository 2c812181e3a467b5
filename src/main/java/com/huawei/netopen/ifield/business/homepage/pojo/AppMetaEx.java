/*
 * Extends the SDK app metadata with one extra custom label string, read and written through a
 * getter and a setter.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

public class AppMetaEx extends AppMeta {

    private String customLabel;

    public String getCustomLabel() {
        return customLabel;
    }

    public void setCustomLabel(String customLabel) {
        this.customLabel = customLabel;
    }
}
