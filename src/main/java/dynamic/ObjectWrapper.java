/*
 * Binder interface for a wrapped object, identified by one descriptor string. asInterface returns
 * null for a null binder. If the binder has a local implementation under that descriptor, that
 * object is returned directly. Any other binder is wrapped in an ObjectWrapperProxy.
 */
package dynamic;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import binder.RemoteInterfaceStub;

public interface ObjectWrapper extends IInterface {
    abstract class ObjectWrapperStub extends RemoteInterfaceStub implements ObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @RecentlyNonNull
        public static ObjectWrapper asInterface(@RecentlyNonNull IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The descriptor must match the one given to the stub and proxy constructors, or local
            // lookups and remote calls will not line up.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(binder);
        }
    }
}
