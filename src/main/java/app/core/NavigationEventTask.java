/*
 * Runnable posted by CallbackWrapper.onNavigationEvent; when the main-thread Handler runs it, the
 * stored event code and extras go to the listener's onNavigateTo.
 */
package app.core;

import android.os.Bundle;

class NavigationEventTask implements Runnable {
	final CallbackWrapper wrapper;
	final int event;
	final Bundle extras;

	NavigationEventTask(CallbackWrapper wrapper, int navigationEvent, Bundle extras) {
		this.wrapper = wrapper;
		this.event = navigationEvent;
		this.extras = extras;
	}

	@Override
	public void run() {
		wrapper.callback.onNavigateTo(event, extras);
	}
}
