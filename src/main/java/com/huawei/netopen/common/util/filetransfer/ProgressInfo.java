package com.huawei.netopen.common.util.filetransfer;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * State of a download: result is null while it runs (speed and sizes tell the progress), then
 * true when the file is complete or false when it failed.
 */
@Getter
@AllArgsConstructor
public class ProgressInfo {
    private final Boolean result;

    private final long totalSize;

    private final long downloadedSize;

    /**
     * Bytes per second.
     */
    private final long speed;
}
