package de.evnodex.wecommercesdk.error;

/** The kind of a WeCommerceException, as the SDK reports it to the app. */
public enum ErrorType {
    ERROR_NETWORK,
    ERROR_AUTHENTICATION,
    ERROR_USER_NOT_INITIALIZED,
    ERROR_NO_CONSENT,
    ERROR_MISSING_LEGAL_TEXT,
    ERROR_MISSING_LOCATION_PERMISSION,
    ERROR_MISSING_LOCATION_FUNCTIONALITY,
    ERROR_LOCATION_DISABLED,
    ERROR_LOCATION_UNAVAILABLE
}
