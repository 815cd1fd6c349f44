/*
 * Maps the ordinals of ConsentState and WeCommerceStatus to case numbers 1 and 2, filled once in
 * the static initializer.
 */
package de.evnodex.wecommercesdk;

import app.core.ConsentState;


// Ordinal lookup tables used by switch statements over these enums.
public final class WeCommerceStatusMapping {
   /**
    * Sized by values().length, so constants that are not listed keep the entry 0 and match no
    * case.
    */
   public static final int[] $SwitchMap$app$core$ConsentState = new int[ConsentState.values().length];
   public static final int[] $SwitchMap$de$aperto$wecommercesdk$WeCommerceStatus;

   static {
      $SwitchMap$app$core$ConsentState[ConsentState.CONSENT_NEEDED.ordinal()] = 1;
      $SwitchMap$app$core$ConsentState[ConsentState.HAS_CONSENT.ordinal()] = 2;
      $SwitchMap$de$aperto$wecommercesdk$WeCommerceStatus = new int[WeCommerceStatus.values().length];
      $SwitchMap$de$aperto$wecommercesdk$WeCommerceStatus[WeCommerceStatus.ENABLED.ordinal()] = 1;
      $SwitchMap$de$aperto$wecommercesdk$WeCommerceStatus[WeCommerceStatus.DISABLED.ordinal()] = 2;
   }
}
