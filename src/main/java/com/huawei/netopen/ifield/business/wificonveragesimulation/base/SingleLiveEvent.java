/*
 * A MutableLiveData for one-shot events: once a value has been consumed, an observer that attaches
 * later is not given it again.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.base;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Logger;

/**
 * Delivers each value passed through setValue at most once. setValue raises pending, and the first wrapped
 * observer to clear it forwards the value.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private static final String TAG = SingleLiveEvent.class.getSimpleName();

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        // With several observers, only the first wrapper to run sees pending as true and forwards
        // the value; the others skip it.
        if (hasActiveObservers()) {
            Logger.warn(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, t -> {
            // compareAndSet clears the flag atomically, so a later replay of the same stored
            // value, for example to a re-attaching observer, is dropped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t) {
        // The flag must be raised before super.setValue, which dispatches at once to active
        // observers; raised afterwards, they would find it false.
        pending.set(true);
        super.setValue(t);
    }

    @MainThread
    public void call() {
        // Fires an event with no payload; observers receive null.
        setValue(null);
    }
}
