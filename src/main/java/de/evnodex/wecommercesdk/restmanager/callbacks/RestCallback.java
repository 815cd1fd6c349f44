package de.evnodex.wecommercesdk.restmanager.callbacks;

/** Answer of one REST call of the offers SDK: the parsed body, or the HTTP error code. */
public interface RestCallback<T> {

    void onSuccess(T result);

    void onError(int errorCode);
}
