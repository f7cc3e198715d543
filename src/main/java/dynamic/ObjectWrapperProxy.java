/*
 * Client-side ObjectWrapper for a non-local binder, tagged with the same descriptor the stub uses.
 */
package dynamic;

import android.os.IBinder;

import binder.RemoteInterfaceProxy;

public final class ObjectWrapperProxy extends RemoteInterfaceProxy implements ObjectWrapper {
    /**
     * Package-private, so within this package it is created only through
     * ObjectWrapperStub.asInterface.
     */
    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
