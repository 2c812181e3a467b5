package com.huawei.netopen.common.entity;

import lombok.Generated;

/**
 * 存储文件类
 */
public class StorageFile {
    private String filePath;
    /**
     * storageType is null until set, so callers must handle a file with no type.
     */
    private StorageType storageType;

    @Generated
    public String getFilePath() {
        return filePath;
    }

    @Generated
    public StorageType getStorageType() {
        return storageType;
    }

    @Generated
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Generated
    public void setStorageType(StorageType storageType) {
        this.storageType = storageType;
    }

    /**
     * Only two kinds exist. Adding one affects every switch on this type.
     */
    public enum StorageType {PICTURE, VIDEO}
}
