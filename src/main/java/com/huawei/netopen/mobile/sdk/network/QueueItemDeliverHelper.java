package com.huawei.netopen.mobile.sdk.network;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;

/**
 * Hands a queued request's response back to the service that sent it, on the main thread.
 */
public class QueueItemDeliverHelper {
    @Inject
    public QueueItemDeliverHelper() {
    }

    public void deliveryResponse(Request request, Response response) {
        Runnable delivery = () -> request.getService().doResponse(request, response);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            new Handler(Looper.getMainLooper()).post(delivery);
        }
    }
}
