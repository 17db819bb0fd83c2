/*
 * Builds and shows the record screen's dialogs, toasts and purchase prompts. Each call takes the
 * host activity, fragment or fragment manager, so the injected instance keeps no UI state between
 * calls. Most alerts go through KeeperDialogFragment.Builder. Button clicks reach caller code
 * through a KeeperDialogEventReceiver that pairs a main-looper Handler with a
 * SimpleDialogEventReceiver overriding only the buttons it needs. Most text comes from the passed
 * activity's getString, but the password-change and high-risk dialogs read strings from the
 * injected ResourceProvider. Purchases go through the injected paymentHelper, a
 * PaymentHelperProvider built on the activity, or RecordFileUpsell.
 */
package com.peldenia.android_apps.keeper.recordtype.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.files.RecordFileUpsell
import com.peldenia.android_apps.keeper.dialogs.KeeperCustomDialogFragment
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.files.RecordFileCameraOrExistingDialog
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewEvent
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import javax.inject.Inject

/**
 * Created by injection; resourceProvider backs the private getString helper, and paymentHelper is
 * used only by the TOTP prompt.
 */
class RecordTypeFragmentDialogs @Inject constructor(
    private val resourceProvider: ResourceProvider,
    private val paymentHelper: PaymentHelperInterface
) {

    companion object {
        /**
         * Taken from the class's simple name, so it follows a rename of the class.
         */
        val TAG: String = RecordTypeFragmentDialogs::class.java.simpleName
    }

    fun toastResourceMessage(
        context: Context,
        @StringRes resourceId: Int
    ) {
        // The toast is built by DisplayUtils.makeSecureToast rather than Toast.makeText and stays
        // up for Toast.LENGTH_LONG.
        DisplayUtils.makeSecureToast(context, resourceId, Toast.LENGTH_LONG).show()
    }

    /**
     * Passes AppInitiatedPurchase.Id.NONE as the purchase id and forwards dialogType unchanged to
     * the injected payment helper.
     */
    fun displayTotpPaidFeature(fragmentActivity: BaseFragmentActivity, dialogType: PlgDialogType) {
        paymentHelper.launchPaymentWithPlgDialog(
            fragmentActivity,
            2,
            AppInitiatedPurchase.Id.NONE,
            dialogType
        )
    }

    /**
     * Title and button text are resolved from the activity's resources; the optional listener runs
     * on a positive click through the shared receiver.
     */
    fun displayDialog(
        fragmentActivity: FragmentActivity,
        @StringRes titleResId: Int,
        message: String?,
        @StringRes positiveButtonResId: Int,
        positiveClickListener: (() -> Unit)? = null
    ) {
        // A null message ends the call before anything is built, so no dialog appears and the
        // listener never runs.
        message ?: return
        val keeperDialogFragment = KeeperDialogFragment.Builder()
            .title(fragmentActivity.getString(titleResId))
            .message(message)
            .positiveButtonText(fragmentActivity.getString(positiveButtonResId))
            .setEventReceiver(expiredStoragePlanForEnterpriseReceiver(positiveClickListener))
            .build()
        // The dialog is shown under KeeperCustomDialogFragment.TAG, not KeeperDialogFragment.TAG,
        // so any lookup by tag must use that value.
        keeperDialogFragment.show(
            fragmentActivity.supportFragmentManager,
            KeeperCustomDialogFragment.TAG
        )
    }

    /**
     * Delegates to the String-title overload with an empty title; the message is non-null here, so
     * there is no early return as in the resource-id overload.
     */
    fun displayDialogWithoutTitle(
        message: String,
        @StringRes positiveButtonResId: Int,
        activity: FragmentActivity
    ) {
        displayDialog("", message, positiveButtonResId, activity)
    }

    /**
     * The title is used as given, and the receiver is built without a listener, so the positive
     * button runs no caller code.
     */
    fun displayDialog(
        title: String,
        message: String,
        @StringRes positiveButtonResId: Int,
        activity: FragmentActivity
    ) {
        val keeperDialogFragment = KeeperDialogFragment.Builder()
            .title(title)
            .message(message)
            .positiveButtonText(activity.getString(positiveButtonResId))
            .setEventReceiver(expiredStoragePlanForEnterpriseReceiver())
            .build()
        keeperDialogFragment.show(
            activity.supportFragmentManager,
            KeeperCustomDialogFragment.TAG
        )
    }

    /*
        Used to display a popup reminding the user to upgrade their storage
     */
    fun displayStoragePaymentRequired(
        fragmentActivity: FragmentActivity,
        paymentMode: Int,
        purchaseId: AppInitiatedPurchase.Id,
        uploadOrDownload: FilesViewEvent.UploadOrDownload
    ) {
        val recordFileUpsell = RecordFileUpsell.newInstance(fragmentActivity)
        // Maps the view event onto RecordFileUpsell's own enum; any event where isUpload() is
        // false becomes Download.
        val upload =
            if (uploadOrDownload.isUpload()) RecordFileUpsell.UploadOrDownload.Upload else RecordFileUpsell.UploadOrDownload.Download
        // purchaseId and paymentMode are passed through unchanged.
        recordFileUpsell.showUpsell(
            purchaseId, paymentMode,
            upload
        )
    }

    /*
        Used to display warning about Enterprise File Plan
     */
    fun displayEnterpriseFilePlanNotActive(
        activity: FragmentActivity,
        @StringRes titleResId: Int,
        @StringRes messageResId: Int
    ) {
        // No event receiver is set, so pressing OK runs no caller code. This is the only dialog in
        // this class shown under KeeperDialogFragment.TAG.
        val keeperDialogFragment = KeeperDialogFragment.Builder()
            .title(activity.getString(titleResId))
            .message(activity.getString(messageResId))
            .positiveButtonText(activity.getString(R.string.OK))
            .iconId(0)
            .build()
        keeperDialogFragment.show(
            activity.supportFragmentManager,
            KeeperDialogFragment.TAG
        )
    }

    fun displayRecordFileCameraOrExistingDialog(fragment: Fragment) {
        val dialog = RecordFileCameraOrExistingDialog()
        // Links the dialog back to the calling fragment with request code 0, while the dialog
        // itself is shown through the activity's fragment manager.
        dialog.setTargetFragment(fragment, 0)
        dialog.show(
            fragment.requireActivity().supportFragmentManager,
            "RecordFileCameraOrExistingDialog"
        )
    }

    /**
     * Shared by both displayDialog overloads. With a null listener the override's safe call does
     * nothing, so a positive click runs no caller code.
     */
    private fun expiredStoragePlanForEnterpriseReceiver(onPositiveButtonClick: (() -> Unit)? = null): KeeperDialogEventReceiver {
        return KeeperDialogEventReceiver(
            Handler(
                Looper.getMainLooper()
            ), object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    onPositiveButtonClick?.invoke()
                }
            }
        )
    }

    // Prompts the user to purchase the watch features
    fun displayWatchPaymentPopup(
        activity: FragmentActivity,
        purchaseEvent: AnalyticsEventSession
    ) {
        // The title is empty and the message and OK text come from resources. A cancel, such as a
        // back press, ends the analytics session through the cancel listener, as the
        // negative-button path in payWatchFeature does.
        val keeperDialogFragment = KeeperDialogFragment.Builder()
            .title("")
            .message(activity.getString(R.string.watch_payment_popup_generic))
            .positiveButtonText(activity.getString(R.string.OK))
            .setEventReceiver(payWatchFeature(activity, purchaseEvent))
            .onCancelListener(DialogInterface.OnCancelListener {
                purchaseEvent.cancel()
            })
            .build()
        keeperDialogFragment.show(
            activity.supportFragmentManager,
            "watch_features_for_paid_user"
        )
    }

    private fun payWatchFeature(
        activity: FragmentActivity,
        purchaseEvent: AnalyticsEventSession
    ): KeeperDialogEventReceiver {
        // On a positive click the session gets init() and then next() before launchPayment is
        // called. The payment helper here comes fresh from PaymentHelperProvider(activity), not
        // from the injected paymentHelper, and the purchase id is watch_favorite.
        return KeeperDialogEventReceiver(
            Handler(
                Looper.getMainLooper()
            ), object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    purchaseEvent.init()
                    purchaseEvent.next()
                    PaymentHelperProvider(activity).getPaymentHelper().launchPayment(
                        activity,
                        1,
                        AppInitiatedPurchase.Id.watch_favorite
                    )
                }

                override fun onNegativeButtonClick() {
                    purchaseEvent.cancel()
                }
            })
    }

    /**
     * Shown under RecordTypeFragment.TAG with no event receiver; the message is shown exactly as
     * given and only the title and button are localized.
     */
    fun showGenericError(activity: FragmentActivity, message: String) {
        KeeperDialogFragment.Builder()
            .title(activity.getString(R.string.Error))
            .message(message)
            .positiveButtonText(activity.getString(R.string.OK))
            .build().show(
                activity.supportFragmentManager,
                RecordTypeFragment.TAG
            )
    }

    /**
     * Shows a confirmation dialog asking the user to confirm a password change.
     *
     * @param parentFragmentManager The fragment manager to show the dialog from
     * @param onPositiveButtonClick Callback invoked when the user clicks Yes
     */
    fun promptToConfirmPasswordChange(
        parentFragmentManager: FragmentManager,
        onPositiveButtonClick: () -> Unit
    ) {
        // Wraps the callback so that only Yes reaches the caller; No and any dismissal run nothing
        // here.
        val keeperDialogEventReceiver =
            KeeperDialogEventReceiver(Handler(Looper.getMainLooper()),
                object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        onPositiveButtonClick()
                    }
                })
        // cancelable(false) forces an explicit Yes or No. All strings come from ResourceProvider
        // rather than a Context.
        KeeperDialogFragment.Builder()
            .title(getString(R.string.Confirm))
            .message(getString(R.string.ChangeExistingValue))
            .positiveButtonText(getString(R.string.Yes))
            .negativeButtonText(getString(R.string.No))
            .cancelable(false)
            .setEventReceiver(keeperDialogEventReceiver).build()
            .show(parentFragmentManager, "change_password_confirm")
    }

    /**
     * Shows an info dialog explaining High risk password status and how to resolve it.
     *
     * @param parentFragmentManager The fragment manager to show the dialog from
     */
    fun showBreachWatchHighRiskInfoDialog(context: Context, parentFragmentManager: FragmentManager) {
        // context is used only to read the theme's colorError tint; all text comes from
        // ResourceProvider, with the subtitle and body built by the two helpers below.
        KeeperCustomDialogFragment.Builder()
            .topDrawable(R.drawable.ic_warning_filled_red_24dp)
            .topDrawableTint(ThemeUtil.getThemeColorInt(context, R.attr.colorError))
            .title(getString(R.string.high_risk_password))
            .subtitle(getHighRiskInfoSubtitle())
            .message(getHowToResolveSteps())
            .positiveButton(getString(R.string.got_it))
            .build()
            .show(parentFragmentManager, KeeperCustomDialogFragment.TAG)
    }

    private fun getHighRiskInfoSubtitle(): String {
        // trimIndent drops the first and last blank lines and the shared indentation. The result
        // is the description, one blank line, then the how-to-resolve heading, e.g. "A\n\nB".
        return """
                ${getString(R.string.high_risk_description)}
                
                ${getString(R.string.how_to_resolve)}
                """.trimIndent()
    }

    private fun getHowToResolveSteps(): String {
        // The same trimming gives "1. <step>", a blank line, then "2. <step>". The numbers are
        // literal text, not list markup.
        return """
                1. ${getString(R.string.how_to_resolve_1)}
                
                2. ${getString(R.string.how_to_resolve_2)}
                """.trimIndent()
    }

    private fun getString(@StringRes resId: Int): String {
        // The single point through which the password-change and high-risk dialogs read their
        // strings.
        return resourceProvider.getString(resId)
    }
}
