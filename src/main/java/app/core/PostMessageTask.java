/*
 * Runnable posted by CallbackWrapper.onPostMessage that delivers the message string and extras to
 * the listener's onEvent on the main thread.
 */
package app.core;

import android.os.Bundle;

class PostMessageTask
implements Runnable {
	final CallbackWrapper wrapper;
	final String message;
	final Bundle extras;

	PostMessageTask(CallbackWrapper wrapper, String message, Bundle extras) {
		this.wrapper = wrapper;
		this.message = message;
		this.extras = extras;
	}

	@Override
	public void run() {
		wrapper.callback.onEvent(message, extras);
	}
}
