package com.huawei.hms.network.embedded;

/**
 * Time limit of a sink's operations.
 */
public class Timeout {
}
