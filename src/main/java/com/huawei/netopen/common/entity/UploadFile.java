package com.huawei.netopen.common.entity;

import lombok.Generated;
import lombok.NonNull;

public class UploadFile implements FileInfo {

    @NonNull
    private final String filePath;

    @Generated
    public UploadFile(@NonNull String filePath) {
        // A null path fails here with IllegalArgumentException, so getFilePath never returns null.
        if (filePath == null) {
            throw new IllegalArgumentException("filePath is marked non-null but is null");
        }
        this.filePath = filePath;
    }

    @Generated
    @NonNull
    @Override
    public String getFilePath() {
        return filePath;
    }
}
