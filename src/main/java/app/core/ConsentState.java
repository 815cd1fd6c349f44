package app.core;

/**
 * {@link ConsentState} represents the states of the users' consent.
 */
public enum ConsentState {
    /**
     * The user still has to decide whether to grant consent.
     */
    CONSENT_NEEDED,

    /**
     * The user has granted consent.
     */
    HAS_CONSENT,
}
