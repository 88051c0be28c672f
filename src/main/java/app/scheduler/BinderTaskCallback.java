/*
 * Reports a task's integer result to a remote process by marshalling it into a parcel and making a
 * blocking binder transaction on the supplied IBinder.
 */
package app.scheduler;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderTaskCallback implements TaskResultCallback {
    public final IBinder binder;


    public BinderTaskCallback(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onTaskResult(int resultCode) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            // The interface token has to come first so the receiving binder can check that the
            // parcel is meant for the callback interface.
            data.writeInterfaceToken("com.google.android.gms.gcm.INetworkTaskCallback");
            data.writeInt(resultCode);
            // Flags 0 makes this a synchronous call, so the thread waits for the reply before
            // readException rethrows any exception the remote side wrote into it.
            this.binder.transact(2, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            // Both parcels are recycled on every path, including when the RemoteException is
            // rethrown as a RuntimeException.
            data.recycle();
            reply.recycle();
        }
    }
}
