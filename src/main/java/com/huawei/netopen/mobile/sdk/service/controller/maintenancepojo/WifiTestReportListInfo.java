/*
 * Query parameters for a report list: the MAC, a time-order string, and offset and limit values
 * for paging.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WifiTestReportListInfo {

    /**
     * ONTMAC
     */
    private String mac;

    private String timeOrder;

    private int offset;

    private int limit;

}
