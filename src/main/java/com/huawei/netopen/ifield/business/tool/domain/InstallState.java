package com.huawei.netopen.ifield.business.tool.domain;

/**
 * Install state of a tool's application.
 */
public enum InstallState {
    NOT_INSTALLED,
    INSTALLING,
    INSTALLED,
    HAS_UPDATE,
    UPDATING
}
