package de.evnodex.wecommercesdk;

import kotlin.Metadata;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;
import app.core.ErrorCallback;
import app.core.ResultSuccessCallback;


@Metadata(d1 = {"\0\u001a\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\0*\u0006\b\0\u0010\u0001 \u00002\u00020\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H&J\u0015\u0010\u0007\u001a\u00020\u00042\u0006\u0010\b\u001a\u00028\0H&\u00a2\u0006\u0002\u0010\t\u00a8\u0006\n"}, d2 = {"Lde/evnodex/wecommercesdk/WeCommerceCallback;", "T", "", "onError", "", "error", "Lde/evnodex/wecommercesdk/error/exceptions/WeCommerceException;", "onSuccess", "result", "(Ljava/lang/Object;)V", "wecommercesdk_release"}, mv = {1, 1, 15})
public interface WeCommerceCallback<T> extends ErrorCallback, ResultSuccessCallback<T> {

    void onError(WeCommerceException error);

    void onSuccess(T result);

}
