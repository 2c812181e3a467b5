package com.huawei.netopen.common.entity;

import lombok.h;

/**
 * 存储文件类
 */
public class StorageFile {
    private String filePath;
    /**
     * storageType is null until set, so callers must handle a file with no type.
     */
    private StorageType storageType;

    @h
    public String getFilePath() {
        return filePath;
    }

    @h
    public StorageType getStorageType() {
        return storageType;
    }

    @h
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @h
    public void setStorageType(StorageType storageType) {
        this.storageType = storageType;
    }

    /**
     * Only two kinds exist. Adding one affects every switch on this type.
     */
    public enum StorageType {PICTURE, VIDEO}
}
