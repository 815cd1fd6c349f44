/*
 * Declares a Binder interface with three calls, warmup, newSession and mayLaunchUrl, plus a Stub
 * whose asInterface turns an IBinder into a usable ICustomTabsService. When the binder lives in
 * the same process, the local object is returned as it is. Otherwise Proxy2 writes each call into
 * a Parcel, sends it with transact under a fixed code and reads a boolean back. Both sides must
 * agree on the interface token, the transaction codes and the order in which fields are written.
 */
package app.core;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICustomTabsService extends IInterface
{
  boolean warmup(long flags) throws RemoteException;

  boolean newSession(ICustomTabsCallback callback) throws RemoteException;

  boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle options, List<Bundle> otherLikelyBundles) throws RemoteException;

  abstract class Stub extends Binder implements ICustomTabsService
  {
    /**
     * A null binder gives null. A local object registered under the descriptor is cast and
     * returned, so callers in the same process skip Parcel marshalling.
     */
    public static ICustomTabsService asInterface(IBinder binder)
    {
      if (binder == null) return null;

      IInterface iinterface = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
      if (iinterface != null && (iinterface instanceof ICustomTabsService))
        return (ICustomTabsService)iinterface;
      return new Proxy2(binder);
    }

    private static class Proxy2 implements ICustomTabsService
    {
      private IBinder remote;

      Proxy2(IBinder binder)
      {
        remote = binder;
      }

      @Override
      public IBinder asBinder()
      {
        return remote;
      }

      @Override
      public boolean warmup(long l) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try
        {
          data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
          data.writeLong(l);
          // Code 2 and the long written above must match what the receiving side reads for this
          // call. Flags 0 makes this a blocking call that waits for the reply.
          remote.transact(2, data, reply, 0);
          // readException rethrows an exception that the remote side wrote into the reply, before
          // the int result is read. Any non-zero int counts as true.
          reply.readException();

          result = reply.readInt() != 0;
        }
        finally
        {
          // Both parcels are recycled in finally, so they are returned even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }

        return result;
      }

      @Override
      public boolean newSession(ICustomTabsCallback callback) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try
        {
          data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
          // A null callback is sent as a null binder rather than skipped, which keeps the field
          // layout fixed.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          remote.transact(3, data, reply, 0);
          reply.readException();

          result = reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }

        return result;
      }

      @Override
      public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try
        {
          data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          // Each nullable object is preceded by a 1 or 0 presence flag, so the reader knows
          // whether a parcelled Uri or Bundle follows.
          if (url != null)
          {
            data.writeInt(1);
            url.writeToParcel(data, 0);
          }
          else
            data.writeInt(0);

          if (extras != null)
          {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          }
          else
            data.writeInt(0);

          data.writeTypedList(otherLikelyBundles);
          remote.transact(4, data, reply, 0);
          reply.readException();

          result = reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }

        return result;
      }
    }
  }
}
