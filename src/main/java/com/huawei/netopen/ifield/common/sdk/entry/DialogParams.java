package com.huawei.netopen.ifield.common.sdk.entry;

import lombok.Data;

/**
 * Texts of a dialog: title, message and the texts of its confirm and cancel buttons.
 */
@Data
public class DialogParams {
    private String title;

    private String message;

    private String confirmText;

    private String cancelText;
}
