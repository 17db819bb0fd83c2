/*
 * Gathers the record screen's dialogs, upsells and toast behind one class. The only state it holds
 * is the injected ResourceProvider. Each public method builds and shows one dialog on the fragment
 * manager of the activity or fragment the caller passes. Some methods resolve text through the
 * passed activity, while others resolve it through getString and so through the resource provider.
 * Button callbacks are attached by overriding SimpleDialogEventReceiver methods. In showDialog and
 * promptToConfirmPasswordChange that receiver is wrapped in a KeeperDialogEventReceiver with a
 * main-looper Handler.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.files.RecordFileUpsell
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperCustomDialogFragment
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordFileCameraOrExistingDialog
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.google.android.material.color.MaterialColors

class RecordFragmentDialogs(private val resourceProvider: ResourceProvider) {

    companion object {
        private val TAG = RecordFragmentDialogs::class.java.simpleName
    }

    /**
     * A null message makes the method return without showing anything. Title and button text are
     * resolved through the passed activity, not the resource provider. If positiveClickListener is
     * null, the positive tap invokes no caller code.
     */
    fun showDialog(
        fragmentActivity: FragmentActivity,
        titleResId: Int,
        message: String? = null,
        positiveButtonResId: Int,
        positiveClickListener: (() -> Unit)? = null
    ) {

        message ?: return

        KeeperDialogFragment.Builder()
            .title(fragmentActivity.getString(titleResId))
            .message(message)
            .positiveButtonText(fragmentActivity.getString(positiveButtonResId))
            .setEventReceiver(expiredStoragePlanForEnterpriseReceiver(positiveClickListener))
            .build().show(fragmentActivity.supportFragmentManager, KeeperCustomDialogFragment.TAG)
    }

    /**
     * Takes already resolved strings and sets no event receiver, so its button carries no caller
     * callback.
     */
    fun showSimpleDialog(
        title: String,
        message: String,
        positiveButton: String,
        activity: FragmentActivity
    ) {
        KeeperDialogFragment.Builder()
            .title(title)
            .message(message)
            .positiveButtonText(positiveButton)
            .build()
            .show(activity.supportFragmentManager, KeeperDialogFragment.TAG)
    }

    fun showErrorDialog(
        activity: FragmentActivity,
        titleResId: Int,
        messageResId: Int
    ) {
        // Strings come from the activity, and the button is always the OK string. Unlike the other
        // builders here, this one sets the icon id explicitly to 0.
        KeeperDialogFragment.Builder()
            .title(activity.getString(titleResId))
            .message(activity.getString(messageResId))
            .positiveButtonText(activity.getString(R.string.OK))
            .iconId(0)
            .build()
            .show(
                activity.supportFragmentManager,
                KeeperDialogFragment.TAG
            )
    }

    /**
     * Admins get a single OK button wired to positiveClick. Other users get a request storage
     * button wired to positiveClick and a later button wired to negativeClick. Both dialogs use
     * the Error type builder and show directly on the activity's fragment manager without a
     * separate build call.
     */
    fun displayEnterpriseStorageAlmostFull(
        fragmentActivity: FragmentActivity,
        isAdmin: Boolean,
        positiveClick: () -> Unit,
        negativeClick: () -> Unit
    ) {
        if (isAdmin) {
            KeeperDialogFragment.Builder(DialogTypes.Error, fragmentActivity)
                .title(getString(R.string.storage_almost_full))
                .message(getString(R.string.add_more_storage))
                .positiveButtonText(getString(R.string.OK))
                .setEventReceiver(object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        positiveClick()
                    }
                })
                .show(fragmentActivity.supportFragmentManager)
        } else {
            KeeperDialogFragment.Builder(DialogTypes.Error, fragmentActivity)
                .title(getString(R.string.storage_almost_full))
                .message(getString(R.string.please_contact_your_administrator_request))
                .positiveButtonText(getString(R.string.request_storage))
                .negativeButtonText(getString(R.string.later))
                .setEventReceiver(object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        positiveClick()
                    }

                    override fun onNegativeButtonClick() {
                        negativeClick()
                    }
                })
                .show(fragmentActivity.supportFragmentManager)
        }
    }

    /**
     * Follows the same admin and non-admin split as displayEnterpriseStorageAlmostFull, with a
     * different title. Only a positive callback is taken, and neither receiver overrides the
     * negative click, so tapping later runs no caller code.
     */
    fun displayEnterpriseStorageFull(
        fragmentActivity: FragmentActivity,
        isAdmin: Boolean,
        positiveClick: () -> Unit
    ) {
        if (isAdmin) {
            KeeperDialogFragment.Builder(DialogTypes.Error, fragmentActivity)
                .title(getString(R.string.storage_limit_reached))
                .message(getString(R.string.add_more_storage))
                .positiveButtonText(getString(R.string.OK))
                .setEventReceiver(object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        positiveClick()
                    }
                })
                .show(fragmentActivity.supportFragmentManager)
        } else {
            KeeperDialogFragment.Builder(DialogTypes.Error, fragmentActivity)
                .title(getString(R.string.storage_limit_reached))
                .message(getString(R.string.please_contact_your_administrator_request))
                .positiveButtonText(getString(R.string.request_storage))
                .negativeButtonText(getString(R.string.later))
                .setEventReceiver(object : SimpleDialogEventReceiver() {
                    override fun onPositiveButtonClick() {
                        positiveClick()
                    }
                })
                .show(fragmentActivity.supportFragmentManager)
        }
    }

    /**
     * The target fragment with request code 0 links the dialog's result to the passed fragment.
     * The dialog is shown on the activity's fragment manager, not the fragment's own.
     */
    fun showCameraOrExistingDialog(fragment: Fragment) {
        val dialog = RecordFileCameraOrExistingDialog()
        dialog.setTargetFragment(fragment, 0)
        dialog.show(fragment.requireActivity().supportFragmentManager, "RecordFileCameraOrExistingDialog")
    }

    fun showFileUpsell(
        fragmentActivity: FragmentActivity,
        paymentMode: Int,
        purchaseId: AppInitiatedPurchase.Id,
        uploadOrDownload: RecordFileUpsell.UploadOrDownload
    ) {
        RecordFileUpsell.newInstance(fragmentActivity)
            .showUpsell(purchaseId, paymentMode, uploadOrDownload)
    }

    /**
     * The caller's listener is nullable and is called through a safe call. The wrapper receives a
     * Handler bound to the main looper.
     */
    private fun expiredStoragePlanForEnterpriseReceiver(positiveClickListener: (() -> Unit)?) = KeeperDialogEventReceiver(
        Handler(Looper.getMainLooper()),
        object : SimpleDialogEventReceiver() {
            override fun onPositiveButtonClick() {
                positiveClickListener?.invoke()
            }
        }
    )

    /**
     * trimIndent strips the shared indentation, leaving the description, an empty line, then the
     * how-to-resolve text.
     */
    private fun getHighRiskDescription() = """
                ${getString(R.string.high_risk_description)}
                
                ${getString(R.string.how_to_resolve)}
                """.trimIndent()

    /**
     * Produces two numbered steps separated by an empty line; showHighRiskPasswordWarning appends
     * it after the description.
     */
    private fun getHowToResolveSteps() = """
                1. ${getString(R.string.how_to_resolve_1)}
                
                2. ${getString(R.string.how_to_resolve_2)}
                """.trimIndent()

    /**
     * Every unqualified getString call in this class resolves through the injected
     * ResourceProvider, not a Context.
     */
    private fun getString(resId: Int) = resourceProvider.getString(resId)

    fun promptToConfirmPasswordChange(
        parentFragmentManager: FragmentManager,
        onPositiveButtonClick: () -> Unit
    ) {
        // The dialog is not cancelable, so it closes only through a button, and only the positive
        // button is given a handler.
        val confirmPasswordChangeReceiver = KeeperDialogEventReceiver(
            Handler(Looper.getMainLooper()),
            object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    onPositiveButtonClick()
                }
            }
        )

        KeeperDialogFragment.Builder()
            .title(getString(R.string.Confirm))
            .message(getString(R.string.ChangeExistingValue))
            .positiveButtonText(getString(R.string.Yes))
            .negativeButtonText(getString(R.string.No))
            .cancelable(false)
            .setEventReceiver(confirmPasswordChangeReceiver)
            .build()
            .show(parentFragmentManager, "change_password_confirm")
    }

    fun showHighRiskPasswordWarning(
        context: Context,
        parentFragmentManager: FragmentManager
    ) {
        // The warning icon is tinted with the theme's colorError, or with 0 if that attribute does
        // not resolve. The message is the description block, an empty line, then the numbered
        // steps.
        KeeperCustomDialogFragment.Builder()
            .topDrawable(R.drawable.ic_warning_filled_red_24dp)
            .topDrawableTint(MaterialColors.getColor(context, R.attr.colorError, 0))
            .title(getString(R.string.high_risk_password))
            .message(getHighRiskDescription() + "\n\n" + getHowToResolveSteps())
            .positiveButton(getString(R.string.got_it))
            .build()
            .show(parentFragmentManager, KeeperCustomDialogFragment.TAG)
    }

    fun showToast(context: Context, resourceId: Int) {
        // Uses a long duration and is built through DisplayUtils.makeSecureToast rather than
        // Toast.makeText.
        DisplayUtils.makeSecureToast(context, resourceId, Toast.LENGTH_LONG).show()
    }
}
