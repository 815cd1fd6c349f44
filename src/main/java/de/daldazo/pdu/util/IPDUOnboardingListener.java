package de.daldazo.pdu.util;

import app.core.FingerprintManager;
import app.core.WarningLight;

import java.util.List;

/**
 * Told by the PDU manager how the onboarding of a car's diagnostics goes. Only the state change
 * must be handled; the other two may be ignored.
 */
public interface IPDUOnboardingListener {
    void onOnboardingStateChanged(FingerprintManager.State state);

    /**
     * The car's warning lights are known.
     */
    default void onOnboardingFinished(String vin, List<WarningLight> availableWarningLights) {
    }

    /**
     * The number of control units found changed.
     */
    default void onOnboardingNewECU(int newCount) {
    }
}
