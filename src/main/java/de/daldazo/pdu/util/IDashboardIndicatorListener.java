package de.daldazo.pdu.util;

import java.util.List;

import app.core.FingerprintManager;
import app.core.WarningLight;

/**
 * Listener of the dashboard indicator reading (PDUManager): the warning lights of a car once a
 * sync finished, the state of the car's fingerprint reading and its progress count.
 */
public interface IDashboardIndicatorListener {
    void onSyncFinished(String vin, List<WarningLight> warnings);

    void onFingerprintStateChanged(FingerprintManager.State state);

    void onCountChanged(int count);
}
