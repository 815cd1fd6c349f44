package de.evnodex.wecommercesdk;

/** Whether the user has the offers turned on (consent given) or off. */
public enum WeCommerceStatus {
    ENABLED,
    DISABLED
}
