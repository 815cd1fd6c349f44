package app.core;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import de.evnodex.wecommercesdk.WeCommerceManager;

import app.core.ch;
import app.core.ed;
import app.core.ph;
import app.core.qf;

import app.core.zg;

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
            final qf loggingInterceptor = new qf();
            loggingInterceptor.dG4XlsXYvK(qf.dG4XlsXYvK.NONE);
            final ed.Ok5d3GuVcN builder = new ed.Ok5d3GuVcN();
            builder.dG4XlsXYvK(loggingInterceptor);
            builder.Ok5d3GuVcN(60000L, TimeUnit.MILLISECONDS);
            builder.c37lQFKZC2(60000L, TimeUnit.MILLISECONDS);
            builder.dG4XlsXYvK(60000L, TimeUnit.MILLISECONDS);
            final ed build = builder.dG4XlsXYvK();
            final Gson create = new GsonBuilder().registerTypeAdapter(ConsentContent.class, new LegalTextStatusDeserializer()).registerTypeAdapter(HistoryEvent.class, new HistoryEventAdapter()).create();
            final zg.Ok5d3GuVcN builder2 = new zg.Ok5d3GuVcN();
            final WeCommerceManager instance = WeCommerceManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "WeCommerceManager.getInstance()");
            builder2.dG4XlsXYvK(instance.getEnvironmentBaseUrl());
            builder2.dG4XlsXYvK(build);
            builder2.dG4XlsXYvK(ph.dG4XlsXYvK());
            builder2.dG4XlsXYvK(ch.dG4XlsXYvK(create));
            return builder2.dG4XlsXYvK().dG4XlsXYvK(clazz);
        }
    }
}
