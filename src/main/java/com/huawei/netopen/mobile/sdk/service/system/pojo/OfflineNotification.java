/*
 * Declares no members, so instances carry no state.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

public class OfflineNotification {
}
