package de.daldazo.pdu.logic.scheduler;

import app.core.ISchedulerStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs a scheduler strategy (e.g. the tingel tour) on the car connection when it may run now;
 * the callbacks hear its end or its failure.
 */
public interface IScheduler {
    /** False when the strategy was not started. */
    boolean schedule(ISchedulerStrategy strategy, Function0<Unit> finishCallback, Function1<Exception, Unit> exceptionCallback);
}
