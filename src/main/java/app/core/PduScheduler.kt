package app.core

import com.mivanix.datlib.Connection

/**
 * A scheduler that runs one [ISchedulerStrategy] on a car connection: it sends the strategy's picks
 * and hands it the responses until the strategy says stop.
 */
interface PduScheduler {

    fun start()

    fun stop(function: () -> Unit)

    fun continueScheduling()

    fun configure(connection: Connection)

    fun configure(strategy: ISchedulerStrategy)

    fun start(finishedCallback: () -> Unit)

    fun start(finishedCallback: () -> Unit, errorCallback: (Exception) -> Unit)

    fun pause()

    /** Runs the strategy on the connection; the callback hears its end. */
    fun start(strategy: ISchedulerStrategy, connection: Connection, finishedCallback: () -> Unit) {
        configure(strategy)
        configure(connection)
        start(finishedCallback)
    }

    /** Runs the strategy on the connection; the callbacks hear its end or its failure. */
    fun start(
        strategy: ISchedulerStrategy, connection: Connection,
        finishedCallback: () -> Unit, errorCallback: (Exception) -> Unit
    ) {
        configure(strategy)
        configure(connection)
        start(finishedCallback, errorCallback)
    }

    /** Runs the strategy on the connection configured before; true when it was started. */
    fun pick(
        strategy: ISchedulerStrategy,
        finishCallback: () -> Unit, exceptionCallback: (Exception) -> Unit
    ): Boolean {
        configure(strategy)
        start(finishCallback, exceptionCallback)
        return true
    }
}
