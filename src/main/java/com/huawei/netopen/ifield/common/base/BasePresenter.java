package com.huawei.netopen.ifield.common.base;

/**
 * Empty abstract type with no members, so subclasses share only the type.
 */
public abstract class BasePresenter {
}
