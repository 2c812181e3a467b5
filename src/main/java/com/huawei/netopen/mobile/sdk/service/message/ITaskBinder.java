package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of WebsocketService. The service runs in the app's own process, so the stub is
 * only handed out locally.
 */
public interface ITaskBinder extends IInterface {
    void initXCAuth(String serverUrl, String token, String clientId) throws RemoteException;

    void registerCallback(ITaskCallback callback) throws RemoteException;

    void unRegisterCallback(ITaskCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITaskBinder {
        private static final String DESCRIPTOR = ITaskBinder.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITaskBinder asInterface(IBinder binder) {
            return binder == null ? null : (ITaskBinder) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
