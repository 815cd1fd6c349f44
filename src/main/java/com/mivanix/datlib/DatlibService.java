/*
 * Android service that clients bind to in order to reach this instance directly. onBind always
 * returns the same binder, whose getService hands back the enclosing service. The lifecycle
 * callbacks only log.
 */
package com.mivanix.datlib;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class DatlibService extends Service {
    private final DatBinder binder = new DatBinder();

    public class DatBinder extends Binder {
        public DatlibService getService() {
            return DatlibService.this;
        }
    }

    @Override
    public void onCreate() {
        Log.i("LocalService", "onCreate was called");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        // If the process is killed after a start, the system does not recreate the service unless
        // more start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i("LocalService", "onDestroy was called");
    }
}
