/*
 * Runs a service call off the main thread and reports the outcome to a RestCallback. Subclasses
 * implement callService. doInBackground checks the network, then calls it, turning thrown
 * exceptions or an offline state into an error Response. onPostExecute runs on the main thread and
 * calls onSuccess with the body for successful codes, or onError with the status code otherwise.
 */
package app.core;

import retrofit2.Response;
import okhttp3.ResponseBody;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.Arrays;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;
import okhttp3.ResponseBody;
import retrofit2.Response;

public abstract class ServiceCallTask<T> extends AsyncTask<Object, Void, Response<T>> {

	private final RestCallback<T> callback;

	public ServiceCallTask(Object web_api, RestCallback<? super T> callback) {
		// The cast lets a callback declared for a supertype of T receive the T body.
		this.callback = (RestCallback<T>) callback;
	}

	public abstract Response<T> callService(Object... p) throws IOException;

	@Override
	protected Response<T> doInBackground(Object... p) {
		Response<T> response;
		// Failures and a missing network are both reported as a 503 error response
		if (NetworkUtils.isNetworkAvailable(ContextInitializer.getContext())) {
			try {
				// The subclass gets a copy of the execute arguments.
				response = callService(Arrays.copyOf(p, p.length));
			} catch (Exception e) {
				e.printStackTrace();
				// An exception without a message gives an empty error body.
				response =  Response.error(503, ResponseBody.create(null, e.getMessage() != null ? e.getMessage() : ""));
			}
		} else {
			AppLogger.logDebug("bla", "No network connection available");
			response = Response.error(503, ResponseBody.create(null, "No network available"));
		}
		return response;

	}

	@Override
	protected void onPostExecute(Response<T> response) {
		if (response.isSuccessful()) {
			RestCallback<T> callback = this.callback;
			if (callback != null) {
				T body = response.body();
				// A successful response without a body (204 No Content) reaches onSuccess with null.
				callback.onSuccess(body);
			}
		} else {
			if (callback != null) {
				// Only the status code reaches the callback, so both failure cases arrive as 503.
				callback.onError(response.code());
			}
		}
	}

}
