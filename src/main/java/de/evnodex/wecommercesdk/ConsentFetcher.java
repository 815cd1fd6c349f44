package de.evnodex.wecommercesdk;

import app.core.ConsentService;

import app.core.clatga0Qvc;

public interface ConsentFetcher {
   /**
    * The text arrives through the callback as a String, not a return value.
    */
   void loadLegalText(ConsentService.TextId textId, LegalTextVersion version, clatga0Qvc<? super String> callback);
}
