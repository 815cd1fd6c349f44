package app.core;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import de.evnodex.wecommercesdk.WeCommerceManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b \u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lde/evnodex/wecommercesdk/restmanager/services/RestService;",
        "", "()V", "Companion", "wecommercesdk_release"}, mv = {1, 1, 15})
public abstract class RestService {
    public static final Companion Companion;

    static {
        Companion = new Companion(null);
    }

    public RestService() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        // Builds a service client for the given interface against the configured environment.
        public final <S> S create(final Class<S> clazz) {
            Intrinsics.checkNotNullParameter(clazz, "clazz");
            final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(loggingInterceptor);
            clientBuilder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
            final OkHttpClient build = clientBuilder.build();
            final Gson create = new GsonBuilder().registerTypeAdapter(ConsentContent.class, new LegalTextStatusDeserializer()).registerTypeAdapter(HistoryEvent.class, new HistoryEventAdapter()).create();
            final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            final WeCommerceManager instance = WeCommerceManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "WeCommerceManager.getInstance()");
            retrofitBuilder.baseUrl(instance.getEnvironmentBaseUrl());
            retrofitBuilder.client(build);
            retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(create));
            return retrofitBuilder.build().create(clazz);
        }
    }
}
