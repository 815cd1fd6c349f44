package de.evnodex.wecommercesdk;

/** Which legal text a terms screen shows, and why. */
public enum TermsType {
    ACCEPT_TERMS,
    DATA_SECURITY,
    CONSENT_UPDATE,
    DATA_SECURITY_UPDATE,
    DATA_SECURITY_AND_CONSENT_UPDATE
}
