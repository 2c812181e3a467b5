/*
 * Holds listeners through weak references, so registration alone does not keep a listener alive,
 * and notifies them in registration order. addListener removes an equal entry first, so each
 * listener is held once and re-adding moves it to the end. Collected listeners are skipped on
 * notify and dropped lazily by removeListener.
 */
package com.huawei.netopen.ifield.common.dataservice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeakListenerRegistry<T, R> {
    private final List<WeakReference<Listener<T, R>>> listeners =
            new ArrayList<>();

    /**
     * 注册监听器
     */
    public void addListener(Listener<T, R> listener) {
        removeListener(listener);
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * 通知监听器
     */
    public void notifyListeners(T key, R data) {
        // Iterating a copy lets a listener add or remove listeners from inside onEvent without
        // disturbing the loop.
        List<WeakReference<Listener<T, R>>> copy = new ArrayList<>(listeners);
        for (WeakReference<Listener<T, R>> listenerRef : copy) {
            Listener<T, R> listener = listenerRef.get();
            if (listener != null) {
                listener.onEvent(key, data);
            }
        }
    }

    /**
     * 取消注册监听器
     */
    public void removeListener(Listener<T, R> listener) {
        // Scans from the end, pruning cleared references on the way. It stops at the first equal
        // match, so cleared entries at lower indexes remain until a later scan reaches them.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Listener<T, R> c = listeners.get(i).get();
            if (c == null) {
                listeners.remove(i);
            } else if (c.equals(listener)) {
                listeners.remove(i);
                break;
            }
        }
    }

    /**
     * 监听回调
     */
    public interface Listener<T, R> {
        void onEvent(T key, R data);
    }
}
