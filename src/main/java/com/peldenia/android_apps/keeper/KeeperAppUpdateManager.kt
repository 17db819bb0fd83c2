/*
 * Drives Google Play in-app updates and escalates from a flexible to an immediate update once
 * updates have been offered often enough. startUpdateCheck registers the install-state listener
 * and fetches update info. When an update is available, it reads a skip count from
 * SecureDeviceStorage under update_skip_count, picks the update type and increments the count. It
 * then launches the flow through a launcher made by registerUpdateLauncher. completeUpdate resets
 * the count only when finishing succeeds. Each startUpdateCheck replaces the stored listener, and
 * unregisterInstallStateListener removes only that latest one.
 */
package com.peldenia.android_apps.keeper

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class KeeperAppUpdateManager(
    context: Context,
    private val secureDeviceStorage: SecureDeviceStorage
) {
    companion object {
        /**
         * This is the skip count at which IMMEDIATE is chosen: counts 0 and 1 give FLEXIBLE, and 2
         * or more give IMMEDIATE.
         */
        private const val UPDATE_CHECK_LIMIT = 2

        /**
         * Factory method to register the update launcher.
         */
        @JvmStatic
        fun registerUpdateLauncher(
            activity: AppCompatActivity,
            callback: (ActivityResult) -> Unit
        ): ActivityResultLauncher<IntentSenderRequest> {

            // AndroidX rejects this registration once the activity's lifecycle has reached
            // STARTED, so it must be called during creation. Every result, whatever its code,
            // reaches the callback.
            return activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode != Activity.RESULT_OK) {
                    // Cancelled or failed updates are still passed on to the callback.
                }
                callback(result)
            }
        }
    }

    /**
     * The application context is held instead of the passed-in context, so the manager does not
     * keep an activity alive.
     */
    private val appContext = context.applicationContext
    private val appUpdateManager = AppUpdateManagerFactory.create(appContext)
    private var installStateListener: InstallStateUpdatedListener? = null

    fun startUpdateCheck(
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        stateUpdatedListener: InstallStateUpdatedListener
    ) {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // The listener is stored so a later unregister can find it, and a later call overwrites
        // this reference.
        installStateListener = stateUpdatedListener

        appUpdateManager.registerListener(stateUpdatedListener)

        // Only success is handled, so a failed info request launches no flow and leaves the count
        // as it was.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            handleUpdateInfo(appUpdateInfo, activityResultLauncher)
        }
    }

    /**
     * Complete the update flow.
     */
    fun completeUpdate() {
        appUpdateManager.completeUpdate()
            .addOnSuccessListener {
                // Only a successful completion clears the count, so after a failure the next offer
                // keeps escalating.
                resetSkipCount()
            }
            .addOnFailureListener {
            }
    }

    fun unregisterInstallStateListener() {
        installStateListener?.let { appUpdateManager.unregisterListener(it) }
    }



    private fun handleUpdateInfo(
        appUpdateInfo: AppUpdateInfo,
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    ) {

        // Any other availability starts no flow and leaves the count unchanged.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            val skipCount = getSkipCount()
            // For example, a stored "1" reads as 1, which is below the limit and gives FLEXIBLE.
            // The flow then stores "2", so the next available update is IMMEDIATE.
            val updateType = getUpdateType(skipCount)

            startUpdateFlow(appUpdateInfo, updateType, activityResultLauncher)
        }
    }

    private fun startUpdateFlow(
        appUpdateInfo: AppUpdateInfo,
        updateType: Int,
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        appUpdateInfo.availableVersionCode()
        appUpdateInfo.updatePriority()
        appUpdateInfo.clientVersionStalenessDays()
        appUpdateInfo.packageName()

        // The count rises before the flow launches, regardless of what the user then chooses.
        incrementSkipCount()

        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            activityResultLauncher,
            AppUpdateOptions.newBuilder(updateType).build()
        )
    }

    private fun getUpdateType(skipCount: Int): Int {
        val updateType = if (skipCount >= UPDATE_CHECK_LIMIT) {
            AppUpdateType.IMMEDIATE
        } else {
            AppUpdateType.FLEXIBLE
        }
        return updateType
    }

    fun incrementSkipCount() {
        val currentSkipCount = getSkipCount()
        // At Int.MAX_VALUE this addition wraps to a negative number, which then reads as below the
        // limit.
        val newSkipCount = currentSkipCount + 1
        secureDeviceStorage.putString(
            "update_skip_count",
            newSkipCount.toString()
        )
    }

    fun resetSkipCount() {
        secureDeviceStorage.putString(
            "update_skip_count",
            "0"
        )
    }
    /**
     * A missing or non-numeric stored string reads as 0, because the count is kept as a decimal
     * string through putString and getString.
     */
    private fun getSkipCount(): Int {
        val skipCountString =
            secureDeviceStorage.getString("update_skip_count")
        val skipCount = skipCountString?.toIntOrNull() ?: 0
        return skipCount
    }
}
