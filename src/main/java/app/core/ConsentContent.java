package app.core;

import de.evnodex.wecommercesdk.LegalTextVersion;

/** Versions of one legal text: the latest one and the one the user consented to (null if none). */
public class ConsentContent {
    private final LegalTextVersion latestVersion;
    private final LegalTextVersion consentedVersion;

    public ConsentContent(LegalTextVersion latestVersion, LegalTextVersion consentedVersion) {
        this.latestVersion = latestVersion;
        this.consentedVersion = consentedVersion;
    }

    public LegalTextVersion getLatestVersion() { return latestVersion; }
    public LegalTextVersion getConsentedVersion() { return consentedVersion; }
}
