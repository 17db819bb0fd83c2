/*
 * Completion check for the wait task started after the input-method settings open. It is true only
 * while the held activity is still reachable and InstallationHelper reports the keyboard
 * installed.
 */
package com.peldenia.android_apps.keeper.fastfill

import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper

class WaitForKeyboardInstalledTask(compatActivity: AppCompatActivity) : BaseWaitTask(compatActivity) {
    override fun tag(): String {
        return WaitForKeyboardInstalledTask::class.java.simpleName
    }

    override fun isSetupTaskComplete(): Boolean {
        val activity = compatActivityWeakReference.get()
        return activity != null && InstallationHelper.isKeeperFillKeyboardInstalled(activity)
    }
}
