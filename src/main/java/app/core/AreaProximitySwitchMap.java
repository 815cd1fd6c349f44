/*
 * Gives each AreaProximityType constant a case number by ordinal, 1 for NEAR and 2 for FAR, while
 * other constants stay 0, so switches can branch on proximity.
 */
package app.core;

import de.evnodex.wecommercesdk.AreaProximityType;

/** @suppress */
public final class AreaProximitySwitchMap {
    public static final int[] $SwitchMap$de$aperto$wecommercesdk$AreaProximityType = new int[AreaProximityType.values().length];

    static {
        $SwitchMap$de$aperto$wecommercesdk$AreaProximityType[AreaProximityType.NEAR.ordinal()] = 1;
        $SwitchMap$de$aperto$wecommercesdk$AreaProximityType[AreaProximityType.FAR.ordinal()] = 2;
    }
}
