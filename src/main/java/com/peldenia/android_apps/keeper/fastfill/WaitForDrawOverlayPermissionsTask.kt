/*
 * Completion check for the wait task started after the overlay settings open. It is true only
 * while the held activity is still reachable and InstallationHelper reports drawing over apps
 * enabled.
 */
package com.peldenia.android_apps.keeper.fastfill

import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper

class WaitForDrawOverlayPermissionsTask(compatActivity: AppCompatActivity) : BaseWaitTask(compatActivity) {
    override fun tag(): String {
        return WaitForDrawOverlayPermissionsTask::class.java.simpleName
    }

    override fun isSetupTaskComplete(): Boolean {
        val activity = compatActivityWeakReference.get()
        return activity != null && InstallationHelper.isDrawOverAppEnabled(activity)
    }
}
