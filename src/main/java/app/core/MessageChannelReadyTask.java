/*
 * Runnable posted by CallbackWrapper.onMessageChannelReady that passes the extras bundle to the
 * listener's onLaunch on the main thread.
 */
package app.core;

import android.os.Bundle;

class MessageChannelReadyTask implements Runnable {
	final CallbackWrapper wrapper;
	final Bundle extras;

	MessageChannelReadyTask(CallbackWrapper wrapper, Bundle extras) {
		this.wrapper = wrapper;
		this.extras = extras;
	}

	@Override
	public void run() {
		wrapper.callback.onLaunch(extras);
	}
}
