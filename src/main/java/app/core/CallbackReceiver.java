/*
 * A Parcelable result callback that can be passed across processes. Writing it to a parcel creates
 * a ReceiverStub binder on first use and writes that binder. Reading the parcel rebuilds a
 * TripActionListener proxy from the binder. Results that reach the stub go to onReceiveResult,
 * either posted through handler or called directly on the calling thread.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class CallbackReceiver implements Parcelable {
    TripActionListener callback;
    final Handler handler = null;

    public static final Creator<CallbackReceiver> CREATOR = new Creator<CallbackReceiver>() {
        @Override
        public CallbackReceiver createFromParcel(Parcel in) {
            return new CallbackReceiver(in);
        }

        @Override
        public CallbackReceiver[] newArray(int size) {
            return new CallbackReceiver[size];
        }
    };

    /**
     * On the reading side the callback is a proxy for the writer's stub, so results sent through
     * it are delivered to the object that wrote the parcel.
     */
    CallbackReceiver(Parcel in) {
        this.callback = TripActionListener.Stub.asInterface(in.readStrongBinder());
    }

    /**
     * Subclasses override this to handle results; the default ignores them.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock ensures concurrent writes create at most one stub, so every parcel written from
        // this object carries the same binder.
        synchronized(this){
            if (this.callback == null) {
                this.callback = this.new ReceiverStub();
            }
            out.writeStrongBinder(this.callback.asBinder());
        }
    }

    class ReceiverStub extends TripActionListener.Stub {
        ReceiverStub() {}

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            Handler root = CallbackReceiver.this.handler;
            // With a handler, the result is wrapped in a ResultRunnable and runs on the handler's
            // thread; without one, it runs immediately on the binder call's thread.
            if (root != null) {
                root.post(CallbackReceiver.this.new ResultRunnable(resultCode, resultData));
            } else {
                CallbackReceiver.this.onReceiveResult(resultCode, resultData);
            }

        }
    }

    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            CallbackReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }
}
