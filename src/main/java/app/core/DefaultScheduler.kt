/*
 * Runs a strategy-driven loop that sends batches of PDU requests over a Connection and waits for
 * their responses before it picks the next batch. scheduleNext is the hub: it checks the stop
 * conditions, asks the strategy for items, marks the scheduler busy, sends each item through
 * sendPdu and arms a 10-second timeout that frees the busy flag if no answer comes. Each response
 * returns through the listener to onResponse, which passes it to the strategy and clears busy; the
 * listener then schedules again unless the scheduler is paused. Send failures go to handleError,
 * which may end the run and report through the error callback. A strategy must be set before
 * start.
 */
package app.core

import app.core.AppLogger
import com.mivanix.datlib.Connection
import com.mivanix.datlib.IPDUListener
import com.mivanix.datlib.PDUProtocol
import com.mivanix.datlib.PDUResponse
import com.mivanix.datlib.TPDUCommunicationParameter
import com.mivanix.datlib.TPDURequest
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class DefaultScheduler
// Constructor
constructor(private var connection: Connection? = null) :
    PduScheduler {

    // Set through configure or the start overloads. scheduleNext reads it in its first log line,
    // so starting before it is assigned throws an uninitialized-property exception.
    lateinit var schedulerStrategy: ISchedulerStrategy

    // Fields
    private var shouldStop = false
    // Holds the timeout timer of the current batch. It is replaced on each batch and cancelled by
    // onResponse and stop.
    private var timer: Timer? = null
    var isStarted: Boolean = false
    // Volatile because the listener, the timer thread and stop all write it, while scheduleNext
    // reads it as the gate that allows only one batch in flight.
    @Volatile
    private var isBusy = false
    // While this is true, responses, errors and the timeout do not schedule the next batch.
    var isPaused: Boolean = false
    private var finishedCallback: () -> Unit = { }
    private var errorCallback: (Exception) -> Unit = { }
    // Start of the run in whole seconds, passed to the strategy with each response. It stays -1
    // until start runs.
    private var startTime = -1L

    // Methods
    /**
     * Logs the given parameters in a neatly formatted way.
     */
    private fun logPduRequest(
        pin: Int,
        proto: PDUProtocol,
        timeOut: Int,
        params: Array<TPDUCommunicationParameter>,
        requests: Array<TPDURequest>
    ) {
        AppLogger.setTag("pdulib")
        var paramsFormatted = "TPDUCommunicationParameter { "
        for (param in params) {
            paramsFormatted += "\n\t\t ID: ${param.ID}, Value: ${param.Value}"
        }
        paramsFormatted += "\n}"

        var requestFormatted = "TPDURequests { "
        for (req in requests) {
            requestFormatted +=
                ("\n\t\t Index: ${req.index}, Max: ${req.CP_P2Max}, RepCount: ${req.CP_RepeatReqCountApp}" +
                        ", ContIfFail: ${req.ContinueIfFail}")
            requestFormatted += "\n\t\t Datafield: [ "
            var first = true

            for (b in req.DataField) {
                if (!first) {
                    requestFormatted += ", "
                } else {
                    first = false
                }
                requestFormatted += b.toInt()
            }
            requestFormatted += " ]"
        }
        AppLogger.setTag("pdulib")
        AppLogger.logError("" +
                "\\\n sendPDU( $pin, $proto, $timeOut, \n" +
                "\t$paramsFormatted, \n" +
                "\t$requestFormatted \n" +
                ")")
    }

    // The strategy is reset on every error. If the strategy will not proceed, the run is marked
    // stopped and the error callback runs. Busy is cleared in either case, so the following
    // scheduleNext sends the next batch or, seeing shouldStop, calls stop without the finished
    // callback.
    private fun handleError(e: Exception) {
        AppLogger.setTag("pdulib")
        AppLogger.logWarning(e.localizedMessage)
        schedulerStrategy.reset()
        if (!schedulerStrategy.shouldProceedOnError()) {
            AppLogger.setTag("pdulib")
            AppLogger.logInfo("Should not proceed on Error. Stopping..")
            shouldStop = true
            isStarted = false
            errorCallback(e)
        }
        isBusy = false
        // just continue
        if (!isPaused) {
            scheduleNext()
        }
    }

    // With no connection set, the send is skipped and no response arrives, so only the timeout
    // frees the scheduler. Exceptions from conversion or sending propagate to scheduleNext.
    private fun sendPdu(pick: PickedItem) {

        val request: ScheduleRequest = pick.request
        val protocol: PDUProtocol = DatLibConverter.toPduProtocol(request.proto)
        val parameters: Array<TPDUCommunicationParameter> =
            request.params.map { DatLibConverter.toCommunicationParameter(it) }
                .toTypedArray()
        val requests: Array<TPDURequest> =
            request.requests.map { DatLibConverter.toTpduRequest(it) }
                .toTypedArray()

        AppLogger.logError("Asam: ${pick.request.describe()}")
        logPduRequest(request.pin, protocol, request.timeOut, parameters, requests)
        connection?.sendPDU(
            request.pin, protocol, request.timeOut,
            parameters, requests, false,
            object : IPDUListener {
                // The response is stamped with the current time in milliseconds before the
                // strategy sees it.
                override fun onPDUresponse(response: PDUResponse) {
                    this@DefaultScheduler.onResponse(
                        DatLibConverter.toResponse(
                            response,
                            Date().getTime()
                        ), pick
                    )
                    if (!isPaused) {
                        scheduleNext()
                    }
                }
            }
        )
    }

    // The pending timeout is cancelled before busy is cleared, so the timer does not also schedule
    // for this batch. A nonzero errorCode is only logged, and the strategy still receives the
    // response.
    private fun onResponse(value: PduResponseWithInt, originalPicked: PickedItem) {

        AppLogger.setTag("pdulib")
        timer?.cancel()
        AppLogger.logError("Scheduler onResponse - value: $value")
        if (value.errorCode != 0) {
            AppLogger.logInfo("Error in PDU response - errorCode ${value.errorCode}")
        }

        schedulerStrategy.onResponse(startTime, value, originalPicked)

        isBusy = false // can be called next
    }

    private fun scheduleNext() {
        AppLogger.setTag("pdulib")
        AppLogger.logError("Scheduler - scheduleNext, isBusy=$isBusy, shouldStop=$shouldStop, strategyShouldStop=${schedulerStrategy.shouldStop()}, isStarted=$isStarted")
        // While a batch is in flight, the call does nothing. The response, an error or the timeout
        // calls it again once busy is cleared.
        if (!isBusy) {
            // A requested stop ends without the finished callback; only the strategy's own stop
            // runs it.
            if (shouldStop) {
                stop{}
                return
            }
            if (schedulerStrategy.shouldStop()) {
                stop{}
                finishedCallback()
                return
            }
            if (isStarted) {
                // The lock is shared with configure, pause and continueScheduling. It is
                // reentrant, so handleError's nested scheduleNext can enter it again.
                synchronized(this) {
                    val pickedList = schedulerStrategy.pickItems()
                    // An empty pick leaves busy false and arms no timer, so nothing runs until
                    // something else, such as continueScheduling, calls scheduleNext.
                    if (pickedList.isNotEmpty()) {
                        isBusy = true // is set to false in {@code onResponse()}
                        for (item in pickedList) {
                            item.time = Date().time
                            try {
                                sendPdu(item)
                            } catch (e: Exception) {
                                AppLogger.setTag("pdulib")
                                AppLogger.logError("Problem while sending PDU", e)
                                handleError(e)
                                // After the first failing send, the rest of the batch is skipped,
                                // but the timeout below is still armed.
                                break
                            }
                        }
                        // Release the busy flag if no response arrives in time
                        timer?.cancel()
                        val task = object : TimerTask() {
                            override fun run() {
                                isBusy = false
                                if (!isPaused) {
                                    scheduleNext()
                                }
                            }
                        }
                        // A daemon timer does not keep the JVM alive. A fresh Timer is needed for
                        // each batch because a cancelled Timer cannot schedule again.
                        timer = Timer(true)
                        // For example, a batch sent at t=0 with no response has busy cleared at
                        // t=10000 ms, followed by the next pick unless paused.
                        timer?.schedule(task, TimeUnit.SECONDS.toMillis(10L))
                    }
                }
            }
        }
    }

    /**
     * Starts async scheduling of all set requests.
     */
    override fun start() {
        // A repeated start is ignored, although the callback overloads have already replaced the
        // callbacks by then.
        if (isStarted) {
            return
        }
        AppLogger.setTag("pdulib")
        AppLogger.logError("Starting ${schedulerStrategy.javaClass.simpleName}")
        isStarted = true
        shouldStop = false
        // For example, 1234567 ms gives 1234 s.
        startTime = System.currentTimeMillis() / 1000L
        // Start it
        scheduleNext()
    }

    /**
     * Can be called asynchronously at any time to stop this scheduler.
     */
    override fun stop(function: () -> Unit) {
        // Marks the scheduler as stopped, cancels the timer and releases the busy flag it would
        // have released, logs and runs the given function.
        AppLogger.logError("pdulib", "Scheduler stop called")
        shouldStop = true
        isStarted = false
        timer?.cancel()
        isBusy = false
        function()
    }

    @Synchronized
    override fun continueScheduling() {
        // Clears the pause and tries to schedule at once. If a batch is still in flight, the call
        // does nothing, and the response or timeout continues the loop.
        isPaused = false
        scheduleNext()
    }

    // Taking the lock makes a swap wait until a batch being picked and sent has finished.
    override fun configure(connection: Connection) {
        synchronized(this) {
            this.connection = connection
        }
    }

    override fun configure(strategy: ISchedulerStrategy) {
        synchronized(this) {
            this.schedulerStrategy = strategy
        }
    }

    // Delegates to the PduScheduler default implementation.
    override fun start(
        strategy: ISchedulerStrategy, connection: Connection,
        finishedCallback: () -> Unit
    ) {
        super.start(strategy, connection, finishedCallback)
    }

    override fun start(
        strategy: ISchedulerStrategy, connection: Connection,
        finishedCallback: () -> Unit, errorCallback: (Exception) -> Unit
    ) {
        super.start(strategy, connection, finishedCallback, errorCallback)
    }

    // Stores the finished callback, then starts. The callback runs only when the strategy reports
    // that it should stop.
    override fun start(finishedCallback: () -> Unit) {
        this.finishedCallback = finishedCallback
        start()
    }

    // The error callback is stored before start, so it is already in place for errors in the first
    // batch.
    override fun start(finishedCallback: () -> Unit, errorCallback: (Exception) -> Unit) {
        this.errorCallback = errorCallback
        start(finishedCallback)
    }

    override fun pick(
        strategy: ISchedulerStrategy,
        finishCallback: () -> Unit, exceptionCallback: (Exception) -> Unit
    ): Boolean {
        return super.pick(strategy, finishCallback, exceptionCallback)
    }

    @Synchronized
    override fun pause() {
        AppLogger.setTag("pdulib")
        AppLogger.logError("scheduler paused")
        isPaused = true
    }

}
