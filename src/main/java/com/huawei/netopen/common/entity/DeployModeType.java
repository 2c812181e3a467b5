/*
 * Enumerates three deployment modes: NETOPEN, IBRIDGE and HOSTING.
 */
package com.huawei.netopen.common.entity;

public enum DeployModeType
{
    NETOPEN , IBRIDGE , HOSTING
}
