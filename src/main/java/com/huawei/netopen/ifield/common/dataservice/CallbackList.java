/*
 * Fans a single data or error delivery out to a list of named callbacks, and is itself a named
 * callback, so it can be passed wherever one receiver is expected. Receivers register with
 * addCallback, then the owner calls handle or exception once. A notifying flag turns away
 * registrations made while that loop runs.
 */
package com.huawei.netopen.ifield.common.dataservice;

import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public class CallbackList<T> implements NamedCallback<T> {

    private static final String TAG = CallbackList.class.getSimpleName();

    private final List<NamedCallback<T>> callbacks = new ArrayList<>();

    /**
     * True only while handle or exception is looping over callbacks.
     */
    private boolean notifying;

    /**
     * 添加带名字的回调
     *
     * @param callback 回调
     * @return 是否添加成功
     */
    public boolean addCallback(NamedCallback<T> callback) {
        // A null callback, or one already registered (compared with equals), is rejected without
        // being notified, so the same receiver never gets data twice.
        if (callback == null || callbacks.contains(callback)) {
            return false;
        }
        // An add at this point would modify the ArrayList under the for-each loop in handle or
        // exception, which throws ConcurrentModificationException. The refused callback is told
        // through its own exception method instead.
        if (notifying) {
            Logger.info(TAG, "Don't request when notify data to callbacks");
            callback.exception(new ActionException("Don't request when notify data to callbacks"));
            return false;
        }
        return callbacks.add(callback);
    }

    public void clearCallbacks() {
        callbacks.clear();
    }

    public List<String> getCallbackNames() {
        List<String> names = new ArrayList<>();
        for (NamedCallback<T> callback : callbacks) {
            names.add(callback.getName());
        }
        return names;
    }

    public void removeCallback(NamedCallback<T> callback) {
        callbacks.remove(callback);
    }

    @Override
    public void exception(ActionException exception) {
        // exception sets notifying, so adds are blocked during error delivery.
        notifying = true;
        for (NamedCallback<T> callback : callbacks) {
            callback.exception(exception);
        }
        notifying = false;
    }

    @Override
    public String getName() {
        // Returns this class's fully qualified name, so every CallbackList reports the same name.
        return CallbackList.class.getName();
    }

    @Override
    public void handle(T data) {
        notifying = true;
        for (NamedCallback<T> callback : callbacks) {
            callback.handle(data);
        }
        notifying = false;
    }
}
