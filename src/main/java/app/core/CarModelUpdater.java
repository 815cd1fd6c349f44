/*
 * A static hook for applying a TripUsage to a ChallengeObserver; its empty body has no effect.
 */
package app.core;

import de.daldazo.avacar.model.car.TripUsage;

public final class CarModelUpdater {
	public static void update(ChallengeObserver entity, TripUsage tripUsage) {}
}
