package de.daldazo.pdu.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;


@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lde/daldazo/pdu/util/MeasurementUtil;",
        "", "()V", "Companion", "pdulib_release"}, mv = {1, 1, 15})
public final class MeasurementUtil {

public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
        this();
    }

    public final String[] getKeys() {
        return MeasurementUtil.getMeasurementKeys();
    }
}


   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private static final String[] measurementKeys = new String[]{"stateOfCharge"};

    public static final String[] getMeasurementKeys() {
        return measurementKeys;
    }
}
