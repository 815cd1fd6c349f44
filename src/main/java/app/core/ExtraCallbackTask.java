/*
 * Runnable posted by CallbackWrapper.onExtraCallback; on the main thread it passes the callback
 * name and argument bundle to the listener's onScreenView.
 */
package app.core;

import android.os.Bundle;

class ExtraCallbackTask
implements Runnable {
	final CallbackWrapper wrapper;
	final String name;
	final Bundle extras;

	ExtraCallbackTask(CallbackWrapper wrapper, String name, Bundle extras) {
		this.wrapper = wrapper;
		this.name = name;
		this.extras = extras;
	}

	@Override
	public void run() {
		wrapper.callback.onScreenView(name, extras);
	}
}
