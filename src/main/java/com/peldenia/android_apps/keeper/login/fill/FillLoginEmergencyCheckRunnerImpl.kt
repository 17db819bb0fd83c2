/*
 * Runs an emergency check on a background thread and lets the caller collect the result later,
 * waiting at most a given time. runEmergencyCheck must be called before getEmergencyCheck, which
 * otherwise throws IllegalAccessError. An interrupted wait, a failed check or a timeout all yield
 * the shared NO_EMERGENCY_CHECK default instead of an exception.
 */
package com.peldenia.android_apps.keeper.login.fill

import android.content.Context
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class FillLoginEmergencyCheckRunnerImpl(context: Context, private val emergencyCheck: EmergencyCheck): FillLoginProcessor.FillEmergencyCheckRunner {

    private var emergencyCheckFuture: FutureTask<EmergencyCheck>? = null
    /**
     * Holding the application context means the background task keeps no reference to a caller's
     * Activity.
     */
    private val context: Context = context.applicationContext

    override fun runEmergencyCheck() {
        val task = Callable {
            emergencyCheck.checkForNotification(context)
            emergencyCheck
        }

        emergencyCheckFuture = FutureTask(task)
        val executor = Executors.newFixedThreadPool(1)
        executor.execute(emergencyCheckFuture!!)
        // shutdown after execute lets the single worker finish the queued task and then end,
        // without accepting more work.
        executor.shutdown()
    }

    override fun getEmergencyCheck(timeoutMillis: Long): EmergencyCheck {
        return emergencyCheckFuture?.let { future ->
            try {
                // Blocks the calling thread for up to timeoutMillis; on timeout the background
                // check keeps running and its result is not used.
                val emergencyCheck = future.get(timeoutMillis, TimeUnit.MILLISECONDS)
                emergencyCheck
            } catch (e: InterruptedException) {
                NO_EMERGENCY_CHECK
            } catch (e: ExecutionException) {
                NO_EMERGENCY_CHECK
            } catch (e: TimeoutException) {
                NO_EMERGENCY_CHECK
            }
        } ?: throw IllegalAccessError("tried to get emergency check result without running emergency check")
    }

    companion object {
        private const val TAG = "FillLoginEmergencyCheckRunnerImpl"

        val NO_EMERGENCY_CHECK = EmergencyCheck()
    }
}
