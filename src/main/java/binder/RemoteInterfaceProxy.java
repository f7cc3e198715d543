/*
 * Client-side base for a Binder interface: subclasses build a request with newInterfaceParcel,
 * which writes the descriptor as the interface token, and send it through transactAndRead, which
 * returns the reply after rethrowing any exception the remote side wrote into it.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteInterfaceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Flags 0 makes a blocking two-way call. The request parcel is always recycled here, and the
     * caller must recycle the returned reply.
     */
    protected final Parcel transactAndRead(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    protected final Parcel newInterfaceParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }
}
