package de.daldazo.pdu.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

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
