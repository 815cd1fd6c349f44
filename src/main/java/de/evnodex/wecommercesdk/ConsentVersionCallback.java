/*
 * Callback receiving a changed legal text version together with its terms type.
 */
package de.evnodex.wecommercesdk;

public interface ConsentVersionCallback {

    void changed(LegalTextVersion legalTextVersion, TermsType termsType);
}
