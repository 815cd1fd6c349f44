/*
 * Lists the states a dongle connection passes through, from not started through Bluetooth
 * discovery and dongle checks to success or a VIN or authorization failure, and a listener that
 * receives each new state.
 */
package de.daldazo.avacar.connectivity;

public interface ConnectionProgress {

    enum ConnectionState {
        NOT_STARTED,
        BLUETOOTH_DISCOVERY_STARTED,
        BLUETOOTH_CONNECTION_STARTED,
        BLUETOOTH_OK_DONGLE_STARTET,
        BLUETOOTH_OK_DONGLE_AUTHORIZED,
        VIN_FAILURE,
        AUTHORIZATION_FAILURE,
        BLUETOOTH_OK_DONGLE_VERIFICATION,
        BLUETOOTH_OK_DONGLE_OK
    }

    interface StateListener {
        void onStateChanged2(ConnectionState state);
    }
}
