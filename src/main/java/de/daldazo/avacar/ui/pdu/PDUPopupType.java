package de.daldazo.avacar.ui.pdu;

/**
 * Which popup the home screen shows after the dongle's data onboarding: the consent for the found
 * warning lights, the onboarding error, or none.
 */
public enum PDUPopupType {
    NONE,
    SUCCESS,
    ERROR
}
