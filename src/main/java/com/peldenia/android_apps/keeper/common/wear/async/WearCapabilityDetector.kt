/*
 * Asks the Play services capability client for reachable nodes that advertise "keeper_wearable",
 * then turns the result into KeeperWearableDevice lists with WearUtils.parseCapabilityInfo.
 * detectCapabilities starts the query on the injected executor and reports through a callback.
 * getConnectedDevices runs the same query but blocks until it finishes.
 */
package com.peldenia.android_apps.keeper.common.wear.async

import android.content.Context
import com.peldenia.android_apps.keeper.common.wear.data.KeeperWearableDevice
import com.peldenia.android_apps.keeper.common.wear.util.WearUtils
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

class WearCapabilityDetector(context: Context,
                             private val executorService: ExecutorService) {

    /**
     * Keeps only the application context, so the detector does not hold the Context it was built
     * with.
     */
    private val applicationContext = context.applicationContext

    fun detectCapabilities(capabilitiesCallback: CapabilitiesCallback) {
        // Only the start of the query runs on the executor. The Task listener has no executor of
        // its own, so it runs on the main thread.
        run(Runnable {
            Wearable.getCapabilityClient(applicationContext)
                .getCapability("keeper_wearable", CapabilityClient.FILTER_REACHABLE)
                .addOnCompleteListener {
                    // Runs on both success and failure, because the whole task goes to the parser.
                    capabilitiesCallback.capabilitiesDetected(WearUtils.parseCapabilityInfo(it))
                }
        })
    }

    /**
     * Blocks the calling thread until the reachable devices with the capability are known, so it
     * must run off the main thread. A failed lookup gives an empty list.
     */
    fun getConnectedDevices(): List<KeeperWearableDevice> {
        val task = Wearable.getCapabilityClient(applicationContext)
            .getCapability("keeper_wearable", CapabilityClient.FILTER_REACHABLE)
        try {
            Tasks.await(task)
        } catch (e: ExecutionException) {
            // parseCapabilityInfo reads the failed task as no devices.
        } catch (e: InterruptedException) {
            // Restores the interrupt flag so that callers further up can still see it.
            Thread.currentThread().interrupt()
        }
        return WearUtils.parseCapabilityInfo(task)
    }

    private fun run(runnable: Runnable) {
        // Runs on the injected executor, not the common pool. The returned future is not kept.
        CompletableFuture.runAsync(runnable, executorService)
    }

    interface CapabilitiesCallback {

        fun capabilitiesDetected(capabilities: List<KeeperWearableDevice>)
    }

}
