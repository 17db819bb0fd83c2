package com.peldenia.android_apps.keeper.common.bi

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.AccountSummaryHelper
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityInterface
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.veltalix.proto.AccountSummary

/**
 * Helper for showing storage exceeded warnings to enterprise admins.
 *
 * This helper directly shows a dialog on the activity.
 */
object StorageExceededHelper {

    /**
     * Shows a storage warning dialog to enterprise admins when storage is almost full or exceeded.
     * Uses AccountSummaryHelper to determine if the storage is within threshold/over limit.
     * Automatically checks if the activity is started before showing the dialog.
     * Includes a minimum enterprise license check (filePlanType > 0).
     *
     * @param activity The activity to show the dialog on
     * @param activityInterface Notified before the dialog is shown
     * @param accountSummary AccountSummary.AccountSummaryElements from the server
     */
    @JvmStatic
    fun showStorageWarning(
        activity: FragmentActivity?,
        activityInterface: VaultActivityInterface?,
        accountSummary: AccountSummary.AccountSummaryElements?
    ) {
        // A null activity or summary, or a finishing activity, returns quietly with no dialog.
        if (activity == null || activity.isFinishing || accountSummary == null) {
            return
        }

        // Only show for enterprise admins
        if (!accountSummary.isEnterpriseAdmin) {
            return
        }

        // Minimum enterprise license check
        if (accountSummary.license.filePlanType <= 0) {
            // A filePlanType of zero or less skips the warning.
            return
        }

        val accountSummaryHelper = AccountSummaryHelper(accountSummary)
        val fileCapacity = accountSummaryHelper.fileStorageUsage()
        // Almost-full is tested first, so if both checks are true the almost-full message is
        // shown.
        val message = when {
            accountSummaryHelper.isStorageAlmostFull(fileCapacity) -> activity.getString(R.string.storage_almost_full)
            accountSummaryHelper.isStorageLimitReached(fileCapacity) -> activity.getString(R.string.storage_limit_reached)
            else -> null
        }

        // Show dialog only if there's a message AND the activity is in Started state
        if (message != null && isActivityStarted(activity)) {
            // The callback runs only when the dialog is actually about to be shown. If the
            // activity is not started, both are skipped and nothing retries them later.
            activityInterface?.onECPayNowDialogState()

            // Shown as an Error dialog with only an OK button. The title is the storage state, and
            // the body always asks for more storage.
            KeeperDialogFragment.Builder(DialogTypes.Error, activity)
                .title(message)
                .message(activity.getString(R.string.add_more_storage))
                .positiveButtonText(activity.getString(R.string.OK))
                .show(activity.supportFragmentManager)
        }
    }

    /**
     * Checks if an activity is at least in the STARTED state.
     */
    fun isActivityStarted(activity: FragmentActivity): Boolean {
        val lifecycle = activity.lifecycle
        // isAtLeast(STARTED) is true for both STARTED and RESUMED.
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }
}
