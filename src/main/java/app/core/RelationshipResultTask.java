/*
 * Runnable posted by CallbackWrapper.onRelationshipValidationResult that passes the relation code,
 * requested origin, result flag and extras, in that order, to the listener's onNavigate on the
 * main thread.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

class RelationshipResultTask implements Runnable {
	final CallbackWrapper wrapper;
	final int relation;
	final Uri uri;
	final boolean requested;
	final Bundle extras;

	RelationshipResultTask(CallbackWrapper wrapper, int relation, Uri uri, boolean requested, Bundle extras) {
		this.wrapper = wrapper;
		this.relation = relation;
		this.uri = uri;
		this.requested = requested;
		this.extras = extras;
	}

	@Override
	public void run() {
		wrapper.callback.onNavigate(relation, uri, requested, extras);
	}
}
