/*
 * Provides a shared Function1 that ignores the GuideInform it receives, for status checks that
 * need no follow-up.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import de.daldazo.avacar.model.car.GuideInform;

final class NoOpGuideInformListener implements Function1<GuideInform, Unit> {
    public static final NoOpGuideInformListener instance = new NoOpGuideInformListener();

    NoOpGuideInformListener() {
    }

    @Override
    public Unit invoke(GuideInform it) {
        return Unit.INSTANCE;
    }
}
