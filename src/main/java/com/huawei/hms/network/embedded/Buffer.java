package com.huawei.hms.network.embedded;

/**
 * Bytes handed to a sink.
 */
public class Buffer {
}
