/*
 * Wraps an IBinder so the IInterface contract can hand that same binder back through asBinder.
 */
package app.aidl;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteProxy implements IInterface
{
	private final IBinder binder; 
	
	protected RemoteProxy(IBinder binder, String token)
    {
        this.binder = binder;
    }
	
	@Override
	public IBinder asBinder() 
	{
		return (this.binder);
	}
}
