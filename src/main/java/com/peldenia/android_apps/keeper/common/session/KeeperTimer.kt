/*
 * Runs a suspend action after a delay given in seconds, either once or repeatedly at that
 * interval, inside a coroutine launched through CoroutineHelper. Timers are built only through
 * getTimer, and the countdown begins only through restart, because start is private. Both restart
 * and cancelTimer clear canRunAction, which the running job checks before each run. Any error
 * thrown by the action is swallowed.
 */
package com.peldenia.android_apps.keeper.common.session

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Simple timer that executes action after timer expire
 * The timer duration is given in seconds.
 */
class KeeperTimer private constructor(
    private val timerName: String,
    private var timerDuration: Long,
    coroutineScope: CoroutineScope,
    contextProvider: CoroutineContextProvider,
    private val action: suspend () -> Unit
) {
    companion object {
        private const val TAG = "KeeperTimer"

        fun getTimer(
            timerName: String,
            timerDuration: Long,
            repeat: Boolean,
            coroutineScope: CoroutineScope,
            contextProvider: CoroutineContextProvider,
            action: suspend () -> Unit
        ): KeeperTimer {
            return KeeperTimer(
                timerName,
                timerDuration,
                coroutineScope,
                contextProvider,
                action
            ).also {
                it.repeatAction.set(repeat)
            }
        }
    }

    /**
     * Read after the first delay, so a restart that changes it affects the next countdown.
     */
    internal val repeatAction = AtomicBoolean(false)

    internal val canRunAction = AtomicBoolean(true)

    private val coroutineHelper = CoroutineHelper(
        coroutineScope,
        contextProvider
    )

    private var job: Job? = null

    private val lock = Any()

    private fun start() {
        canRunAction.set(true)
        // Converts seconds to milliseconds, so a duration of 5 waits 5000 ms.
        val durationMilliseconds = timerDuration * 1000
        synchronized(lock) {
            // Cancelling the old job under the lock leaves at most one countdown running per
            // timer.
            job?.cancel()
            job = coroutineHelper.launchOnMain {
                coroutineHelper.defaultContext {
                    delay(durationMilliseconds)
                    if (!repeatAction.get()) {
                        if (canRunAction.get()) {
                            tryAction()
                        }
                    } else {
                        // In repeat mode the action runs after the first delay, then once per
                        // interval, until canRunAction turns false.
                        while (canRunAction.get()) {
                            tryAction()
                            delay(durationMilliseconds)
                        }
                    }
                }
            }
        }
    }

    /**
     * restart with new delay
     * @param [newDelay] new delay if not positive then use existing delay. Default 0
     * @param [repeat] restart with repeat flag. Default false
     */
    fun restart(newDelay: Long = 0, repeat: Boolean = false) {
        repeatAction.set(repeat)
        // A zero or negative value keeps the current duration, so restart() reuses it.
        if (newDelay > 0) timerDuration = newDelay
        // cancelTimer clears canRunAction, and start sets it back to true.
        cancelTimer()
        start()
    }

    /**
     * Cancel a timer
     */
    fun cancelTimer(message: String = "") {
        canRunAction.set(false)
        job?.cancel(CancellationException(message))
    }

    /**
     * Catches every Throwable, so a failing action does not end the repeat loop.
     */
    private val tryAction = suspend {
        try {
            action()
        } catch (ignored: Throwable) {
        }
    }

}
