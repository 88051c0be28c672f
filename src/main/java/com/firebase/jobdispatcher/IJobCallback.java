/*
 * Defines a one-method Binder interface that carries a job's int result code and an optional
 * Bundle across processes. On the calling side, Proxy writes the interface token, then a 1/0
 * presence flag followed by the Bundle, then the result code into a Parcel, and sends it as
 * transaction 1. On the receiving side, Stub reads those fields back in the same order and calls
 * onResult. The write order in Proxy and the read order in Stub must match field for field.
 */
package com.firebase.jobdispatcher;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IJobCallback extends IInterface {
    void onResult(int resultCode, Bundle data) throws RemoteException;

    public static abstract class Stub extends Binder implements IJobCallback {
        public Stub() {
            // This registers the object under the descriptor string, so a lookup by that name in
            // the same process returns this instance rather than a proxy.
            attachInterface(this, "com.firebase.jobdispatcher.IJobCallback");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.firebase.jobdispatcher.IJobCallback");
                // The leading int says whether a Bundle follows: a non-zero value reads one, and 0
                // gives null. This matches Proxy's writeInt(1)/writeInt(0).
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                int resultCode = data.readInt();
                onResult(resultCode, bundle);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // For this code, Stub answers with the descriptor string so a caller can check
                // which interface this binder implements.
                reply.writeString("com.firebase.jobdispatcher.IJobCallback");
                return true;
            }
        }

        public static final class Proxy implements IJobCallback {
            public final IBinder binder;

            public Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.binder;
            }

            @Override // com.firebase.jobdispatcher.IJobCallback
            public final void onResult(int result, Bundle data) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.firebase.jobdispatcher.IJobCallback");
                    if (data != null) {
                        obtain.writeInt(1);
                        data.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeInt(result);
                    // No reply parcel is passed, so nothing comes back from the receiver. The
                    // finally block recycles the parcel even if transact throws.
                    this.binder.transact(1, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
