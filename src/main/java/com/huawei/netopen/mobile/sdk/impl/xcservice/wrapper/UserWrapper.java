/*
 * Declares an empty class that has no fields, constructors or methods.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.wrapper;

public class UserWrapper
{
}
