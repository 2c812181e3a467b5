package com.huawei.netopen.common.entity;

import lombok.h;
import lombok.l;

public class DownloadFile implements FileInfo {

    @l
    private final String filePath;

    @h
    public DownloadFile(@l String filePath) {
        // A null path fails here with IllegalArgumentException, so getFilePath never returns null.
        if (filePath == null) {
            throw new IllegalArgumentException("filePath is marked non-null but is null");
        }
        this.filePath = filePath;
    }

    @h
    @l
    @Override
    public String getFilePath() {
        return filePath;
    }
}
