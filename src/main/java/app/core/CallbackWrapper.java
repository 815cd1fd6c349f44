/*
 * Receives callbacks from the bound service and, unless the listener is null, copies each call's
 * arguments into a Runnable that is posted to a main-looper Handler. When it runs, that Runnable
 * calls the matching listener method through this wrapper's callback field.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/**
 * Forwards the service's callbacks to the listener on the main thread.
 */
class CallbackWrapper
extends CustomTabsCallback.Stub // Stub to implement on aidl
{
	final NavigationListener callback;
	/**
	 * Built on the main looper, so posted tasks run on the main thread rather than the thread that
	 * delivered the service call, and they run in the order they were posted.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	CallbackWrapper(CustomTabsClient client, NavigationListener callback) {
		this.callback = callback;
	}

	@Override
	public void onNavigationEvent(int navigationEvent, Bundle extras) {
		// With no listener the event is dropped here, and the same check opens every callback, so
		// a posted task never reads a null listener; the field is final, so it cannot become null
		// later.
		if (callback == null) {
			return;
		}
		handler.post(new NavigationEventTask(this, navigationEvent, extras));
	}

	@Override
	public void onMessageChannelReady(Bundle extras) throws RemoteException {
		if (callback == null) {
			return;
		}
		handler.post(new MessageChannelReadyTask(this, extras));
	}

	@Override
	public void onPostMessage(String message, Bundle extras) throws RemoteException {
		if (callback == null) {
			return;
		}

		handler.post(new PostMessageTask(this, message, extras));
	}

	@Override
	public void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras)
			throws RemoteException {
		if (callback == null) {
			return;
		}

		// The service's result flag becomes the task's requested field and reaches the listener as
		// its third argument.
		handler.post(new RelationshipResultTask(this, relation, requestedOrigin, result, extras));
	}

	@Override
	public void onExtraCallback(String callbackName, Bundle args) throws RemoteException {
		if (callback == null) {
			return;
		}

		handler.post(new ExtraCallbackTask(this, callbackName, args));
	}
}
