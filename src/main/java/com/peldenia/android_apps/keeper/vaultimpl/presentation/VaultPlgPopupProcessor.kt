/*
 * Decides whether to queue the free-plan record-limit PLG dialog, and shows it when the shared
 * popup queue reaches it. enqueuePopups reads readiness and the limit flag from the view model.
 * refreshPopupState then marks the model not ready and sets isFreeRecordLimitChecked. The queued
 * block holds only a weak activity reference. It shows the dialog through the payment helper,
 * choosing the family or unlimited variant from a global flag.
 */
package com.peldenia.android_apps.keeper.vaultimpl.presentation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupType
import com.peldenia.android_apps.keeper.vaultimpl.VaultActivityViewModel
import java.lang.ref.WeakReference
import java.util.Objects

class VaultPlgPopupProcessor(
    activity: FragmentActivity,
    private val viewModel: VaultActivityViewModel,
    private val popupProcessor: PopupProcessor,
    private val paymentHelper: PaymentHelperInterface
) {

    /**
     * Weak so that a queued popup does not keep a finished activity alive; showPlgPopup gives up
     * once the reference is cleared.
     */
    private val activityRef = WeakReference(activity)

    fun enqueuePopups() {
        if (viewModel.isReady && viewModel.isFreeRecordLimitExceeded) {
            // Drops any pending PURCHASE popup so that only the PLG one is offered for the
            // exceeded limit.
            popupProcessor.remove(PopupType.PURCHASE)
            popupProcessor.enqueue(PopupType.PLG) {
                showPlgPopup(this)
            }
        }
    }

    fun refreshPopupState() {
        // Enqueues before markNotReady, since enqueuePopups needs isReady to still be true.
        enqueuePopups()
        viewModel.markNotReady()
        viewModel.isFreeRecordLimitChecked = true
    }

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity, viewModel: VaultActivityViewModel) = VaultPlgPopupProcessor(
            activity = activity,
            viewModel = viewModel,
            paymentHelper = PaymentHelperProvider(Objects.requireNonNull(activity.applicationContext))
                .provide(),
            popupProcessor = PopupProcessor.instance
        )

        private fun showPlgPopup(plgPopupProcessor: VaultPlgPopupProcessor) {
            val activity: FragmentActivity = plgPopupProcessor.activityRef.get() ?: return
            // If the activity is below STARTED when the queue runs this block, the dialog is
            // skipped and nothing re-enqueues it.
            if (!plgPopupProcessor.isActivityStarted(activity)) return
            val plgDialogType: PlgDialogType = if (Global.instance.isKeeperFamily) {
                PlgDialogType.FREE_PLAN_RECORD_LIMIT_REACHED_FAMILY
            } else {
                PlgDialogType.FREE_PLAN_RECORD_LIMIT_REACHED_UNLIMITED
            }

            plgPopupProcessor.paymentHelper.showPlgDialog(
                activity,
                1,
                AppInitiatedPurchase.Id.alert,
                plgDialogType
            )
        }
    }

    private fun isActivityStarted(activity: FragmentActivity) =
        activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

}
