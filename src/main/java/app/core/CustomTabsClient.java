package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

/**
 * Wrapper around the connection with the Custom Tabs service. It binds to
 * the service, creates new {@link CustomTabsSession}s and warms up the
 * browser.
 */
public class CustomTabsClient {

	private final CustomTabsService service;

	private final ComponentName componentName;

	/**
	 * Package-private, so only code in app.core can create a client; the service and component
	 * stay fixed for its lifetime.
	 */
	CustomTabsClient(CustomTabsService service, ComponentName componentName) {
		this.service = service;
		this.componentName = componentName;
	}

	/**
	 * Binds to the Custom Tabs service of the given <code>packageName</code>.
	 *
	 * @param context
	 *                          Context to bind with.
	 * @param packageName
	 *                          The package name of the Service to bind to. If
	 *                          it is null or empty, no package is set on the
	 *                          intent.
	 * @param connection
	 *                          The {@link CustomTabsServiceConnection} to use.
	 * @return Whether the binding was successful.
	 */
	public static boolean bindService(Context context, String packageName, CustomTabsServiceConnection connection) {
		Intent i = new Intent("android.support.customtabs.action.CustomTabsService");
		// A null or empty name leaves the intent implicit, so the system picks which installed
		// package handles the action.
		if (!TextUtils.isEmpty(packageName)) {
			i.setPackage(packageName);
		}
		// BIND_AUTO_CREATE starts the service if it is not running; BIND_WAIVE_PRIORITY keeps the
		// bound service process from being raised to this app's priority.
		return context.bindService(i, connection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
	}

	/**
	 * Creates a new session with the service. Callbacks from the service are
	 * passed to <code>callback</code> on the main thread.
	 * 
	 * @return {@link CustomTabsSession} object associated with the new session.
	 *         Returns null if the service refuses it or the call fails.
	 */
	public CustomTabsSession newSession(NavigationListener callback) {
		// The same wrapper goes to the service and into the session, so the session's callbacks
		// are exactly the ones registered here.
		CallbackWrapper wrapper = new CallbackWrapper(this, callback);
		try {
			if (!service.newSession(wrapper))
				return null;
		} catch (RemoteException e) {
			return null;
		}
		return new CustomTabsSession(service, wrapper, componentName);
	}

	/**
	 * Warms up the browser, based on the passed in flags.
	 *
	 * @param flags Flags to configure the warmup process.
	 * @return Whether the warmup succeeded; false if the call fails.
	 */
	public boolean warmup(long flags) {
		try {
			return service.warmup(flags);
		} catch (RemoteException e) {
		}
		return false;
	}
}
