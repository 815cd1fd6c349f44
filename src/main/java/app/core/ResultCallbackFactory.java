/*
 * Wraps offers SDK callbacks for one UiService, and each factory method decides where a failure
 * goes: to the caller's own callback when there is one, otherwise to
 * WeCommerceManager.notifyError.
 */
package app.core;

import de.evnodex.wecommercesdk.UiService;
import de.evnodex.wecommercesdk.WeCommerceCallback;
import de.evnodex.wecommercesdk.WeCommerceManager;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

/**
 * Wraps the callbacks the offers SDK's services hand back to the screens and the SDK facade; one
 * per UI service. Errors nobody handles (no callback, or only a success callback) are reported to
 * the app through WeCommerceManager.notifyError, which shows them.
 */
public final class ResultCallbackFactory {
    /**
     * Only handed back by getUiService; none of the callbacks built here use it.
     */
    private final UiService uiService;

    public ResultCallbackFactory(UiService uiService) {
        this.uiService = uiService;
    }

    public UiService getUiService() {
        return uiService;
    }

    /**
     * A null callback is allowed. Success is then dropped and the error still reaches notifyError,
     * so passing null never hides a failure.
     */
    public <T> WeCommerceCallback<T> createWithCallback(final WeCommerceCallback<T> callback) {
        return new WeCommerceCallback<T>() {
            @Override
            public void onSuccess(T result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(WeCommerceException error) {
                if (callback != null) {
                    callback.onError(error);
                } else {
                    WeCommerceManager.getInstance().notifyError(error);
                }
            }
        };
    }

    /**
     * The given callback only ever sees results. Every error goes to notifyError, since
     * ResultSuccessCallback has no error half.
     */
    public <T> WeCommerceCallback<T> createWithSuccessCallback(final ResultSuccessCallback<T> callback) {
        return new WeCommerceCallback<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(WeCommerceException error) {
                WeCommerceManager.getInstance().notifyError(error);
            }
        };
    }

    /**
     * For calls whose result nobody needs: success is ignored, but every error is still reported
     * through notifyError.
     */
    public <T> WeCommerceCallback<T> createDefaultHandler() {
        return new WeCommerceCallback<T>() {
            @Override
            public void onSuccess(T result) {
            }

            @Override
            public void onError(WeCommerceException error) {
                WeCommerceManager.getInstance().notifyError(error);
            }
        };
    }
}
