/*
 * Maps each TypeVariance ordinal to case numbers 1 to 3 for switch statements; any ordinal not
 * listed stays 0.
 */
package app.core;

public final class VarianceSwitchMap {

   public static final int[] $SwitchMap$app$core$TypeVariance = new int[TypeVariance.values().length];

   static {
      $SwitchMap$app$core$TypeVariance[TypeVariance.INVARIANT.ordinal()] = 1;
      $SwitchMap$app$core$TypeVariance[TypeVariance.IN_VARIANCE.ordinal()] = 2;
      $SwitchMap$app$core$TypeVariance[TypeVariance.OUT_VARIANCE.ordinal()] = 3;
   }
}
