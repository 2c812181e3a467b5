/*
 * Callback that the app hands to the websocket service. Its Stub registers itself under the
 * interface's class name, so a local binder lookup finds this same object.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback registered with WebsocketService; it runs in the app's own process.
 */
public interface ITaskCallback extends IInterface {
    void notifyMessage(String message) throws RemoteException;

    abstract class Stub extends Binder implements ITaskCallback {
        /**
         * Uses the interface's class name as the descriptor for attachInterface.
         */
        private static final String DESCRIPTOR = ITaskCallback.class.getName();

        /**
         * Attaching here lets queryLocalInterface with DESCRIPTOR return this instance.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
