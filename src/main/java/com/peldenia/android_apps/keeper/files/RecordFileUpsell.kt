/*
 * Chooses and shows a purchase dialog after a file upload is refused. setupAndShowUpsell maps the
 * result code and the free-trial flag to a purchase id and payment mode. showUpsell then picks the
 * title, message and button text from the account state, and showFileUpsellDialog shows the dialog
 * and tracks an analytics session. The sendEvent field is cleared by showUpsell for accounts that
 * are neither in trial nor actively paid, and the dialog callbacks read it later to skip analytics
 * and payment.
 */
package com.peldenia.android_apps.keeper.files

import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment

class RecordFileUpsell(private val activity: FragmentActivity) {

    /**
     * Only ever set to false, never back to true, so later calls on the same instance also skip
     * analytics and payment.
     */
    private var sendEvent = true

    companion object {
        private const val EXPIRED_FILE_PLAN = "file_plan_expired"
        private val TAG = RecordFileUpsell::class.java.simpleName
    }

    fun setupAndShowUpsell(resultCode: String) {
        // Any other result code, including an empty one, is treated as storage exceeded. Example:
        // the expired code gives storage_expired with mode 11 for a trial account and mode 5
        // otherwise.
        if (EXPIRED_FILE_PLAN == resultCode) {
            if (Global.emergencyCheck.isFreeTrial) {
                showUpsell(AppInitiatedPurchase.Id.storage_expired, 11)
            } else {
                showUpsell(AppInitiatedPurchase.Id.storage_expired, 5)
            }
        } else {
            if (Global.emergencyCheck.isFreeTrial) {
                showUpsell(AppInitiatedPurchase.Id.storage_exceeded, 10)
            } else {
                showUpsell(AppInitiatedPurchase.Id.storage_exceeded, 3)
            }
        }
    }

    fun showUpsell(purchaseId: AppInitiatedPurchase.Id, paymentMode: Int) {
        var title = ""
        var message = ""
        // Default button text; only the inactive-account branch replaces it.
        var buttonText = activity.getString(R.string.learnmo)
        // The first matching branch wins, and trial state is checked first, so a trial account
        // never reaches the paid branches below.
        if (Global.emergencyCheck.isFreeTrial) {
            if (purchaseId === AppInitiatedPurchase.Id.storage_exceeded && paymentMode == 10) {
                title = activity.getString(R.string.totp_limit_reached)
                message = activity.getString(R.string.file_not_enough_uploads)
            } else if (purchaseId === AppInitiatedPurchase.Id.storage_expired && paymentMode == 9) {
                title = activity.getString(R.string.trial_expired)
                message = activity.getString(R.string.file_not_enough_uploads)
            }
        } else if (!Global.emergencyCheck.isActivePaid) {
            title = activity.getString(R.string.file_storage_plan_current_plan_nocolon)
            message = activity.getString(R.string.files_upload_failed)
            buttonText = activity.getString(R.string.OK)
            sendEvent = false
        } else if (Global.emergencyCheck.filePlanType == 0 && purchaseId === AppInitiatedPurchase.Id.storage_exceeded && paymentMode == 3) {
            title = activity.getString(R.string.totp_limit_reached)
            message = activity.getString(R.string.file_max_file_count)
        } else if (purchaseId === AppInitiatedPurchase.Id.storage_expired && paymentMode == 5) {
            title = activity.getString(R.string.commerce_popup_files_plan_expired_title_1)
            message = activity.getString(R.string.file_plan_expired_upload)
        } else if (purchaseId === AppInitiatedPurchase.Id.storage_exceeded && paymentMode == 3) {
            title = activity.getString(R.string.upgrade_plan)
            message = activity.getString(R.string.file_max_file_capacity)
        }

        // When no branch matches, the dialog is still shown, with an empty title and message.
        showFileUpsellDialog(title, message, buttonText, purchaseId, paymentMode)
    }

    private fun showFileUpsellDialog(
        title: String,
        message: String,
        buttonText: String,
        appId: AppInitiatedPurchase.Id?,
        paymentMode: Int
    ) {
        val context: Context = activity
        // The session object is created even when sendEvent is false, but init, next and cancel
        // are called on it only when it is true.
        val purchaseEvent = AnalyticsEventSession(
            context,
            Analytics.AnalyticsEventType.app_initiated_purchase,
            appId?.name ?: ""
        )
        if (sendEvent) {
            purchaseEvent.init()
        }
        val commerceDialog = KeeperDialogFragment.Builder()
            .title(title)
            .message(message)
            .positiveButtonText(buttonText)
            .onClickListener(object : KeeperDialogFragment.KeeperDialogOnClickListener {
                override fun onPositiveButtonClick(dialog: DialogInterface) {
                    // Read when the button is clicked, so it reflects the field's value at that
                    // moment, not when the dialog was built.
                    if (!sendEvent) {
                        return
                    }
                    purchaseEvent.next()
                    // Payment starts only for a non-null purchase id and a positive mode; calls
                    // through showUpsell always pass a non-null id.
                    if (appId != null && paymentMode > 0) {
                        PaymentHelper(context, paymentMode, appId).launchPayment()
                    }
                }

                override fun onNegativeButtonClick(dialog: DialogInterface) {}

                override fun onNeutralButtonClick(dialog: DialogInterface) {}
            })
            .onCancelListener(DialogInterface.OnCancelListener {
                if (sendEvent) {
                    purchaseEvent.cancel()
                }
            })
            .build()
        commerceDialog.show(activity.supportFragmentManager, TAG)
    }
}
