/*
 * Server-side Binder base for IBattery, with subclasses supplying getBatteryLevel. onTransact
 * checks the interface token and, for FIRST_CALL_TRANSACTION, writes the level after the
 * no-exception header.
 */
package com.velsaren.batterysaver;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BatteryStub extends Binder implements IBattery {
	public BatteryStub()
	{
		attachInterface(this, "com.velsaren.batterysaver.IBattery");
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
	{
		switch (code)
		{
			// Unknown codes go to Binder's default handling.
			default:
				return super.onTransact(code, data, reply, flags);
			case INTERFACE_TRANSACTION:
				reply.writeString("com.velsaren.batterysaver.IBattery");
				return true;
			case FIRST_CALL_TRANSACTION:
				data.enforceInterface("com.velsaren.batterysaver.IBattery");
				int result = getBatteryLevel();
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			// Code 2 leaves the switch empty, so the lines below check the token and send a reply
			// with no payload.
			case 2:
			}
		data.enforceInterface("com.velsaren.batterysaver.IBattery");
		reply.writeNoException();
		return true;
	}
}
