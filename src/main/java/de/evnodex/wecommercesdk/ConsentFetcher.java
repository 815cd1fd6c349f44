/*
 * Fetches a legal text by id and version and reports the String result through a RestCallback
 * rather than a return value.
 */
package de.evnodex.wecommercesdk;

import app.core.ConsentService;

import de.evnodex.wecommercesdk.restmanager.callbacks.RestCallback;

public interface ConsentFetcher {
   void loadLegalText(ConsentService.TextId textId, LegalTextVersion version, RestCallback<? super String> callback);
}
