/*
 * Adapts Android's ServiceConnection so that subclasses receive the connected binder already
 * converted with BinderService.Stub.asInterface and wrapped in a ServiceProxy together with the
 * component name.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class BinderServiceConnection implements ServiceConnection {
   public abstract void onBinderConnected(ComponentName componentName, ServiceProxy serviceProxy);

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      onBinderConnected(name, new ServiceProxy(BinderService.Stub.asInterface(binder), name) {
      });
   }
}
