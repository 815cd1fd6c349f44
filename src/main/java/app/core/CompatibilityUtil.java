package app.core;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;


@Metadata(d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"}, d2 = {"Lde/daldazo/avacar/backend_integration/vcf/CompatibilityUtil;", "", "()V", "Companion", "app_skodaRelease"}, mv = {1, 1, 15})
public final class CompatibilityUtil {
    public static final Companion Companion = new Companion(null);

    @Metadata(d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0007\u00a8\u0006\t"}, d2 = {"Lde/daldazo/avacar/backend_integration/vcf/CompatibilityUtil$Companion;", "", "()V", "getVehicleCompatibilities", "", "vin", "", "compatibilityListener", "Lde/daldazo/avacar/backend_integration/vcf/ICompatibilityListener;", "app_skodaRelease"}, mv = {1, 1, 15})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Loads the compatibilities on a background thread and reports the result to the listener.
        public final void getVehicleCompatibilities(String vin, ICompatibilityListener compatibilityListener) {
            Intrinsics.checkNotNullParameter(vin, "vin");
            Intrinsics.checkNotNullParameter(compatibilityListener, "compatibilityListener");
            new Thread(new CompatibilityRunnable(vin, compatibilityListener)).start();
        }
    }
}
