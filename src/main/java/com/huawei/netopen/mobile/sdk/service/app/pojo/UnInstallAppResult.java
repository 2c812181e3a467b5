/*
 * Uninstall result carrying only what BaseResult holds; it adds nothing.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class UnInstallAppResult extends BaseResult {
}
