package com.huawei.netopen.ifield.business.wificonveragesimulation.base;

import androidx.annotation.k0;
import androidx.annotation.n0;
import androidx.lifecycle.k;
import androidx.lifecycle.p;
import androidx.lifecycle.q;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Logger2;

/**
 * Delivers each value passed through q at most once. q raises pending, and the first wrapped
 * observer to clear it forwards the value.
 */
public class SingleLiveEvent<T> extends p<T> {
    private static final String TAG = SingleLiveEvent.class.getSimpleName();

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void j(@n0 k owner, @n0 final q<? super T> observer) {
        if (h()) {
            Logger2.warn(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.j(owner, t -> {
            if (pending.compareAndSet(true, false)) {
                observer.a(t);
            }
        });
    }

    @Override
    public void q(T t) {
        pending.set(true);
        super.q(t);
    }

    @k0
    public void call() {
        // Passes null, so observers receive a null value.
        q(null);
    }
}
