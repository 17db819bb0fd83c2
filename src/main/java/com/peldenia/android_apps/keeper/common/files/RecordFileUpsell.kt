/*
 * Decides which upgrade prompt to show when a record file transfer is refused for storage reasons,
 * and shows it. setupAndShowUpsell turns a result code and the trial flag into a purchase id and
 * payment mode, which it passes to showUpsell. showUpsell checks the account plan and the Global
 * status flags, then either hands off to the payment helper's PLG dialog or builds a plain dialog
 * from string resources. The plain dialog opens an analytics session and starts a payment from its
 * positive button, and the sendEvent field controls both.
 */
package com.peldenia.android_apps.keeper.common.files

import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.resources.R

/**
 * Uses the activity for strings and dialogs, the plan for expired or paid checks, and the helper
 * for PLG dialogs.
 */
class RecordFileUpsell(
    private val activity: FragmentActivity,
    private val accountPlan: AccountPlan,
    private val paymentHelperInterface: PaymentHelperInterface,
) {
    /**
     * Cleared only when the account is neither in free trial nor active paid, and nothing sets it
     * back. After that, this instance's plain dialogs open no analytics session, and their
     * positive button neither logs nor launches a payment.
     */
    private var sendEvent: Boolean = true

    /**
     * Any result code other than the expired-plan constant counts as storage exceeded. Example:
     * file_plan_expired outside a free trial gives storage_expired with payment mode 5.
     */
    fun setupAndShowUpsell(resultCode: String) {
        if (EXPIRED_FILE_PLAN == resultCode) {
            if (isFreeTrial) {
                showUpsell(
                    AppInitiatedPurchase.Id.storage_expired,
                    11
                )
            } else {
                showUpsell(
                    AppInitiatedPurchase.Id.storage_expired,
                    5
                )
            }
        } else {
            if (isFreeTrial) {
                showUpsell(
                    AppInitiatedPurchase.Id.storage_exceeded,
                    10
                )
            } else {
                showUpsell(
                    AppInitiatedPurchase.Id.storage_exceeded,
                    3
                )
            }
        }
    }

    /**
     * The AccountPlan checks run first and win: expiredUnlimited or a trial plan, then
     * expiredFamily, then an active paid storage_exceeded case with file plan id 2. Each of these
     * goes straight to a PLG dialog. Only when none match do the Global flags choose the dialog,
     * and upOrDown only changes the expired-plan message.
     */
    fun showUpsell(purchaseId: AppInitiatedPurchase.Id, paymentMode: Int, upOrDown: UploadOrDownload = UploadOrDownload.Upload) {
        if (accountPlan.expiredUnlimited() || accountPlan.isFreeTrial) {
            displayPlgUpsell(
                paymentMode,
                purchaseId,
                PlgDialogType.TURN_ON_KEEPER_UNLIMITED_PLUS_SECURE_FILE_STORAGE
            )
            return
        } else if (accountPlan.expiredFamily()) {
            displayPlgUpsell(
                paymentMode,
                purchaseId,
                PlgDialogType.TURN_ON_KEEPER_FAMILY_BASIC
            )
            return
        } else if (accountPlan.isActivePaid &&
            (purchaseId == AppInitiatedPurchase.Id.storage_exceeded) &&
            Global.emergencyCheck.filePlan.id == 2
        ) {
            displayPlgUpsell(
                paymentMode,
                purchaseId,
                PlgDialogType.STORAGE_LIMIT_REACHED_FIFTY_GB
            )
            return
        }

        // Defaults for the plain dialog. Each branch below overrides only what differs, so a
        // branch that sets nothing shows the failed-upload text with a learn-more button.
        var title = activity.getString(R.string.file_storage_plan_current_plan_nocolon)
        var message = activity.getString(R.string.files_upload_failed)
        var buttonText = activity.getString(R.string.learnmo)
        // With matching ids, modes 10 and 5 customise the plain dialog, and modes 9 and 3 divert
        // to the Unlimited-plus-storage PLG dialog. Any other combination keeps the default text
        // with an OK button.
        if (isFreeTrial) {
            if (purchaseId == AppInitiatedPurchase.Id.storage_exceeded &&
                paymentMode == 10
            ) {
                title = activity.getString(R.string.totp_limit_reached)
                message = activity.getString(R.string.file_not_enough_uploads)
            } else if (purchaseId == AppInitiatedPurchase.Id.storage_expired &&
                paymentMode == 9
            ) {
                displayPlgUpsell(
                    paymentMode,
                    purchaseId,
                    PlgDialogType.TURN_ON_KEEPER_UNLIMITED_PLUS_SECURE_FILE_STORAGE
                )
                return
            } else if (purchaseId == AppInitiatedPurchase.Id.storage_expired &&
                paymentMode == 5
            ) {
                title = activity.getString(R.string.commerce_popup_files_plan_expired_title_1)
                message = getFilePlanExpiredMessage(upOrDown)
            } else if (purchaseId == AppInitiatedPurchase.Id.storage_exceeded &&
                paymentMode == 3
            ) {
                displayPlgUpsell(
                    paymentMode,
                    purchaseId,
                    PlgDialogType.TURN_ON_KEEPER_UNLIMITED_PLUS_SECURE_FILE_STORAGE
                )
                return
            } else {
                buttonText = activity.getString(R.string.OK)
            }
        } else if (isActivePaid) {
            // With file plan type 0, a storage_exceeded case in mode 3 gets the 10 GB storage
            // dialog instead of the upgrade text below.
            if (filePlanType == 0 &&
                purchaseId == AppInitiatedPurchase.Id.storage_exceeded &&
                paymentMode == 3
            ) {
                displayPlgUpsell(
                    paymentMode,
                    purchaseId,
                    PlgDialogType.TURN_ON_FILE_STORAGE_TEN_GB
                )
                return
            }
            // The plan checks run in order, 100 GB before 50 GB, so the larger plan wins;
            // otherwise 10 GB is chosen.
            if (paymentMode == 5) {
                val dialogType = when {
                    accountPlan.has100GbPlan() -> PlgDialogType.FILE_STORAGE_EXPIRED_HUNDRED_GB
                    accountPlan.has50GbPlan() -> PlgDialogType.FILE_STORAGE_EXPIRED_FIFTY_GB
                    else -> PlgDialogType.FILE_STORAGE_EXPIRED_TEN_GB
                }
                displayPlgUpsell(paymentMode, purchaseId, dialogType)
                return
            } else if (purchaseId == AppInitiatedPurchase.Id.storage_exceeded &&
                paymentMode == 3
            ) {
                title = activity.getString(R.string.upgrade_plan)
                message = activity.getString(R.string.file_max_file_capacity)
            } else {
                buttonText = activity.getString(R.string.OK)
            }
        } else {
            // Neither trial nor active paid: an informational OK dialog with analytics and payment
            // turned off.
            buttonText = activity.getString(R.string.OK)
            sendEvent = false
        }
        showFileUpsellDialog(title, message, buttonText, purchaseId, paymentMode)
    }

    private fun displayPlgUpsell(
        paymentMode: Int,
        analyticsId: AppInitiatedPurchase.Id,
        plgDialogType: PlgDialogType,
    ) {
        this.paymentHelperInterface.launchPaymentWithPlgDialog(
            activity,
            paymentMode,
            analyticsId,
            plgDialogType,
        )
    }

    private fun getFilePlanExpiredMessage(upOrDown: UploadOrDownload): String {
        return if (upOrDown == UploadOrDownload.Upload) {
            activity.getString(R.string.file_plan_expired_upload)
        } else {
            activity.getString(R.string.file_plan_expired)
        }
    }

    enum class UploadOrDownload {
        Upload,
        Download
    }

    /**
     * The analytics session is named by the purchase id, or empty when it is null. It advances
     * through next() on the positive button or cancel() on cancel. A payment launches only for a
     * non-null id with a positive mode, so mode 0 logs but launches nothing.
     */
    private fun showFileUpsellDialog(title: String?, message: String?, buttonText: String?, purchaseId: AppInitiatedPurchase.Id?, paymentMode: Int) {
        val purchaseEvent = AnalyticsEventSession(
            activity, Analytics.AnalyticsEventType.app_initiated_purchase, purchaseId?.value ?: "")
        if (this.sendEvent) {
            purchaseEvent.init()
        }
        val dialogFragment = KeeperDialogFragment.Builder()
            .title(title)
            .message(message)
            .positiveButtonText(buttonText)
            .setEventReceiver(object : SimpleDialogEventReceiver() {
                // Reads sendEvent at click time, not when the dialog was built.
                override fun onPositiveButtonClick() {
                    if (!sendEvent) {
                        return
                    }
                    purchaseEvent.next()
                    // Uses a helper freshly obtained from the provider with the activity, not the
                    // injected one.
                    if (purchaseId != null && paymentMode > 0) {
                        PaymentHelperProvider(activity).getPaymentHelper().launchPayment(
                            activity, paymentMode, purchaseId
                        )
                    }
                }

                override fun onCancel() {
                    if (sendEvent) purchaseEvent.cancel()
                }
            })

        val fragmentManager = activity.supportFragmentManager
        dialogFragment.show(fragmentManager, TAG)
    }

    /**
     * These read Global.emergencyCheck on every access rather than keeping a snapshot.
     */
    private val isFreeTrial: Boolean
        get() = Global.emergencyCheck.isFreeTrial

    private val isActivePaid: Boolean
        get() = Global.emergencyCheck.isActivePaid

    private val filePlanType: Int
        get() = Global.emergencyCheck.filePlanType

    companion object {

        /**
         * Pairs a fresh AccountPlan with a helper obtained through the application context.
         */
        @JvmStatic
        fun newInstance(activity: FragmentActivity): RecordFileUpsell {
            val plan = AccountPlan()
            val paymentHelper = PaymentHelperProvider(activity.applicationContext).getPaymentHelper()
            return RecordFileUpsell(activity, plan, paymentHelper)
        }

        private const val TAG = "RecordFileUpsell"
        private const val EXPIRED_FILE_PLAN = "file_plan_expired"
    }
}
