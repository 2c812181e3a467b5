package com.huawei.netopen.common.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * Texts of a confirm dialog: title, message and the labels of its two buttons.
 */
@Getter
@Setter
public class ShowDialogParameter {
    private String title;

    private String msg;

    private String strYes;

    private String strNo;
}
