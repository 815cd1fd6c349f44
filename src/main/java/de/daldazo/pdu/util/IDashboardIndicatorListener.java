package de.daldazo.pdu.util;

import java.util.List;

import app.core.FingerprintManager;
import app.core.WarningLight;

/**
 * Listener of the dashboard indicator reading (PDUManager): the warning lights of a car once a
 * sync finished, the state of the car's fingerprint reading and its progress count.
 */
public interface IDashboardIndicatorListener extends IPDUOnboardingListener {
    void onSyncFinished(String vin, List<WarningLight> warnings);

    void onFingerprintStateChanged(FingerprintManager.State state);

    void onCountChanged(int count);

    // The onboarding notifications under this listener's names: the state of the fingerprint
    // reading, the warning lights once onboarding has finished, and the count of ECUs found.

    @Override
    default void onOnboardingStateChanged(FingerprintManager.State state) {
        onFingerprintStateChanged(state);
    }

    @Override
    default void onOnboardingFinished(String vin, List<WarningLight> availableWarningLights) {
        onSyncFinished(vin, availableWarningLights);
    }

    @Override
    default void onOnboardingNewECU(int newCount) {
        onCountChanged(newCount);
    }
}
