package app.core;

/** The success half of a callback of the offers SDK. */
public interface ResultSuccessCallback<T> {
    void onSuccess(T result);
}
