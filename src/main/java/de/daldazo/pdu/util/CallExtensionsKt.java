package de.daldazo.pdu.util;

import retrofit2.Response;

import kotlin.jvm.functions.Function1;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import java.net.UnknownHostException;

import com.google.android.gms.common.api.ApiException;
import retrofit2.Call;
import retrofit2.Callback;
import kotlin.Unit;
import app.core.VwcLogger;

@Metadata(d1 = "\0 \n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0003\n\u0002\b\u0003\u001aM\u0010\0\u001a\u0004\u0018\u00010\u0001\"\u0004\b\0\u0010\u0002*\b\u0012\u0004\u0012\u0002H\u00020\u00032\u0018\u0010\u0004\u001a\u0014\u0012\n\u0012\b\u0012\u0004\u0012\u0002H\u00020\u0006\u0012\u0004\u0012\u00020\u00010\u00052\u0014\b\u0002\u0010\u0007\u001a\u000e\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\u00010\u0005\u00a2\u0006\u0002\u0010\t\u001a\u001e\u0010\n\u001a\n\u0012\u0004\u0012\u0002H\u0002\u0018\u00010\u0006\"\u0004\b\0\u0010\u0002*\b\u0012\u0004\u0012\u0002H\u00020\u0003\u00a8\u0006\u000b", d2 = {"executeAsync",
        "", "T", "Lretrofit2/Call;", "successCallback", "Lkotlin/Function1;", "Lretrofit2/Response;", "failureCallback",
        "", "(Lretrofit2/Call;Lkotlin/jvm/functions/Function1;Lkotlin/jvm/functions/Function1;)Lkotlin/Unit;",
        "executeSync", "pdulib_release"}, mv = {1, 1, 15})
public final class CallExtensionsKt {
    public static final <T> Unit executeAsync(Call<T> $this$executeAsync, Function1<? super Response<T>, Unit> successCallback, Function1<? super Throwable, Unit> failureCallback) {
        Intrinsics.checkNotNullParameter($this$executeAsync,"$this$executeAsync");
        Intrinsics.checkNotNullParameter(successCallback,"successCallback");
        Intrinsics.checkNotNullParameter(failureCallback,"failureCallback");

        try {
            // lets the catch clause below name exceptions that the call may throw undeclared
            if (false) {
                throw (UnknownHostException) null;
            }
            if (false) {
                throw (ApiException) null;
            }
            $this$executeAsync.enqueue(new Callback<T>() {
                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call,"call");
                    Intrinsics.checkNotNullParameter(t,"t");
                    failureCallback.invoke(t);
                }

                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    Intrinsics.checkNotNullParameter(call,"call");
                    Intrinsics.checkNotNullParameter(response,"response");
                    VwcLogger.Companion.logError("pdulib", "Resultcode of DataSending: " + response.code());
                    successCallback.invoke(response);
                }
            });
            return Unit.INSTANCE;
        } catch (UnknownHostException | ApiException  e) {
            VwcLogger.Companion companion = VwcLogger.Companion;
            String stackTraceString = Log.getStackTraceString(e);
            Intrinsics.checkNotNullExpressionValue(stackTraceString,"Log.getStackTraceString(e)");
            companion.logError("pdulib", stackTraceString);

        }
        return null;
    }

    // variant used when the failure callback is omitted (bit 2 of the mask set)
    public static Unit executeAsync(Call call, Function1 successCallback, Function1 failureCallback, int mask, Object marker) {
        if ((mask & 2) != 0) {
            failureCallback = DefaultFailureCallback.INSTANCE;
        }

        return executeAsync(call, successCallback, failureCallback);
    }

    public static final <T> Response<T> executeSync(Call<T> $this$executeSync) {
        Intrinsics.checkNotNullParameter($this$executeSync,"$this$executeSync");

        try {
            try {
                // lets the catch clause below name the exception the call may throw undeclared
                if (false) {
                    throw (ApiException) null;
                }
                Response<T> response = $this$executeSync.execute();
                VwcLogger.Companion.logError("pdulib", "Resultcode of DataSending: " + response.code());
                return response;
            } catch (UnknownHostException | ApiException  e) {
                VwcLogger.Companion companion = VwcLogger.Companion;
                String stackTraceString = Log.getStackTraceString(e);
                Intrinsics.checkNotNullExpressionValue(stackTraceString,"Log.getStackTraceString(e)");
                companion.logError("pdulib", stackTraceString);
            }
            return null;
        } catch (Throwable undeclared) {
            // other I/O errors propagate without being declared
            throw sneakyThrow(undeclared);
        }
    }

    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
