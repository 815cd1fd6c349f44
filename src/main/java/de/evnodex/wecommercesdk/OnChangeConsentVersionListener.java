package de.evnodex.wecommercesdk;

import kotlin.Metadata;


@Metadata(
   mv = {1, 1, 15},
   d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b",
   d2 = {"Lde/evnodex/wecommercesdk/OnChangeConsentVersionListener;", "", "changed", "", "version", "Lde/evnodex/wecommercesdk/LegalTextVersion;", "termsType", "Lde/evnodex/wecommercesdk/TermsType;", "wecommercesdk_release"}
)
public interface OnChangeConsentVersionListener {

   void changed(LegalTextVersion version, TermsType termsType);
}
