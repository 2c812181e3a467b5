/*
 * Holds one backup record's execution time and operation object; Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import lombok.Data;

@Data
public class BackupRecordInfo {
    /**
     * 执行时间
     */
    private String exeTime;

    /**
     * 操作对象
     */
    private String operationObject;

    public BackupRecordInfo(String exeTime) {
        this.exeTime = exeTime;
    }

    public BackupRecordInfo() {
    }
}
