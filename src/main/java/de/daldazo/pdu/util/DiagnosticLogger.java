/*
 * Singleton that passes diagnostic text with an integer id to logMessage; logPduState tags the
 * vehicle's fingerprint state with the fixed id 1337.
 */
package de.daldazo.pdu.util;

import android.content.Context;

import java.util.Random;

import app.core.FingerprintManager;

public final class DiagnosticLogger {
    public static final DiagnosticLogger INSTANCE = new DiagnosticLogger();
    private static final Random random = new Random();

    private DiagnosticLogger(){
        /*empty*/
    }

    public final void validateContext(Context context) {
    }

    public final void logPduState(String vin){
        logMessage(1337, "PDU State: " + FingerprintManager.INSTANCE.getState(vin));
    }

    public final void logWithRandomId(String content) {
        // Ids come from one shared Random and may be negative or repeat.
        logMessage(random.nextInt(), content);
    }

    public final void logMessage(int id, String content) {
    }
}
