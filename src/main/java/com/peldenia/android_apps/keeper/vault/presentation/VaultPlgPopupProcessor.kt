/*
 * Queues an upsell dialog when a user on their first login has reached the free-plan record limit.
 * processPlgPopups runs the check and then updates the view model: first login is cleared and the
 * limit check is flagged as done. The check reads isFirstLogin, so the flag is cleared only after
 * the check has run. The queued popup runs later, so it reaches the activity through a weak
 * reference and launches the payment dialog only if that activity still exists and is at least
 * started.
 */
package com.peldenia.android_apps.keeper.vault.presentation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupType
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.vault.VaultActivityViewModel
import java.lang.ref.WeakReference

class VaultPlgPopupProcessor(
    fragmentActivity: FragmentActivity,
    private val vaultActivityViewModel: VaultActivityViewModel,
    private val popupProcessor: PopupProcessor,
    private val paymentHelperInterface: PaymentHelperInterface,
    private val settingsProvider: SettingsProvider
) {

    /**
     * Held weakly because the queued popup lambda can outlive the activity, and a strong reference
     * from it would keep a destroyed activity reachable.
     */
    private val fragmentActivityRef = WeakReference(fragmentActivity)

    fun processPlgPopups() {
        checkForFreeRecordLimit()

        // Called only after checkForFreeRecordLimit, because that check needs isFirstLogin to
        // still be true.
        vaultActivityViewModel.setFirstLoginToFalse()
        vaultActivityViewModel.hasFreeRecordLimitBeenChecked = true
    }

    private fun checkForFreeRecordLimit() {
        if (vaultActivityViewModel.isFirstLogin && vaultActivityViewModel.isFreeRecordLimitReached()) {
            // Any queued PURCHASE popup is cleared before the PLG popup is added to the queue.
            popupProcessor.clearPopupByType(PopupType.PURCHASE)
            popupProcessor.add(PopupType.PLG) {
                val fragmentActivity = fragmentActivityRef.get()
                // The lambda runs when the popup queue reaches it. If the activity was collected
                // or has fallen below STARTED, for example when it is stopped, the popup does
                // nothing.
                if (fragmentActivity != null && fragmentActivity.isAtLeastStarted()) {
                    // Family accounts get the family variant of the record-limit dialog, and all
                    // others get the unlimited variant.
                    val dialogType = if (Global.emergencyCheck.isKeeperFamily) PlgDialogType.FREE_PLAN_RECORD_LIMIT_REACHED_FAMILY
                    else PlgDialogType.FREE_PLAN_RECORD_LIMIT_REACHED_UNLIMITED
                    paymentHelperInterface.launchPaymentWithPlgDialog(fragmentActivity, 1, AppInitiatedPurchase.Id.alert, dialogType)
                }
            }
        }
    }

    /**
     * True for STARTED and RESUMED, and false for CREATED, INITIALIZED and DESTROYED.
     */
    private fun FragmentActivity.isAtLeastStarted(): Boolean =
        lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    companion object {
        // Builds the payment and settings helpers from the application context, so they do not
        // hold the activity itself.
        @JvmStatic
        fun newInstance(fragmentActivity: FragmentActivity, vaultViewModel: VaultActivityViewModel): VaultPlgPopupProcessor =
            VaultPlgPopupProcessor(fragmentActivity, vaultViewModel, PopupProcessor.instance, PaymentHelperProvider(fragmentActivity.applicationContext).getPaymentHelper(), SettingsProvider(fragmentActivity.applicationContext))
    }
}
