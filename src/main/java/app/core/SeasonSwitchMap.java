/*
 * Static lookup table, filled once when the class loads, giving switch code a fixed label for each
 * tire season.
 */
package app.core;

import de.daldazo.avacar.model.car.Tire;

// Maps Tire.TireType ordinals to switch case labels.
public final class SeasonSwitchMap {
    /**
     * Sized to the number of constants; any TireType not assigned below keeps the default 0, which
     * is none of the labels 1 to 4.
     */
    public static final int[] $SwitchMap$de$volkswagen$avacar$model$car$Tire$TireType = new int[Tire.TireType.values().length];

    static {
        $SwitchMap$de$volkswagen$avacar$model$car$Tire$TireType[Tire.TireType.WINTER.ordinal()] = 1;
        $SwitchMap$de$volkswagen$avacar$model$car$Tire$TireType[Tire.TireType.SUMMER.ordinal()] = 2;
        $SwitchMap$de$volkswagen$avacar$model$car$Tire$TireType[Tire.TireType.All_SEASON.ordinal()] = 3;
        $SwitchMap$de$volkswagen$avacar$model$car$Tire$TireType[Tire.TireType.NORDICS.ordinal()] = 4;
    }
}
