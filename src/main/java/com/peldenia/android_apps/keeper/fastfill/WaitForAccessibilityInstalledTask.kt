/*
 * Counts as a finished setup step once the accessibility service is installed, or at once when the
 * device doesn't support it, reading the activity through a weak reference.
 */
package com.peldenia.android_apps.keeper.fastfill

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.common.keeperfill.InstallationHelper

class WaitForAccessibilityInstalledTask(appCompatActivity: AppCompatActivity) :
    BaseWaitTask(appCompatActivity) {

    override fun tag(): String = WaitForAccessibilityInstalledTask::class.java.simpleName

    override fun isSetupTaskComplete(): Boolean {
        val context = compatActivityWeakReference.get()
        // Returns false whenever the activity has been garbage collected, even if the service is
        // installed or unsupported.
        return context != null && (!InstallationHelper.isAccessibilityServiceSupported() || InstallationHelper.isAccessibilityInstalled(
            context))
    }
}
