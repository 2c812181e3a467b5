package com.huawei.netopen.common.util.rule;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * Checks a file before it is transferred; throws the error to report otherwise.
 */
public interface FileValidator {
    void validate() throws ActionException;
}
