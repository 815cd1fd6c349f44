package app.core;

import de.evnodex.wecommercesdk.LegalTextVersion;

/** Versions of one legal text: the latest one and the one the user accepted (null if none). */
public class ConsentContent {
    private final LegalTextVersion latestVersion;
    private final LegalTextVersion acceptedVersion;

    public ConsentContent(LegalTextVersion latestVersion, LegalTextVersion acceptedVersion) {
        this.latestVersion = latestVersion;
        this.acceptedVersion = acceptedVersion;
    }

    public LegalTextVersion getLatestVersion() { return latestVersion; }
    public LegalTextVersion getAcceptedVersion() { return acceptedVersion; }
}
