/*
 * Groups small callback interfaces used across the app, plus a Callback implementation that
 * ignores both results and errors.
 */
package com.huawei.netopen.ifield.common.utils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

public class CallbackTypes {

    public interface Action {

        void perform();
    }

    public interface IndexListener {

        void onIndex(int index);
    }

    public interface StateListener {

        void onStart();

        void onResult(boolean success);
    }

    public interface SimpleCallback {

        void callback();
    }

    /**
     * Use this as a Callback when the caller needs neither the result nor the failure; both
     * methods do nothing.
     */
    public static class EmptyCallback<T> implements Callback<T> {

        @Override
        public void handle(T t) {
        }

        @Override
        public void exception(ActionException e) {
        }
    }

    public interface PairConsumer<T, E> {

        void accept(T first, E second);
    }
}
