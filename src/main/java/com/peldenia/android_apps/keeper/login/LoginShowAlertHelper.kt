/*
 * Shows a login alert to the user as either a toast or a modal dialog, depending on the alert type
 * in the params. A dialog can also offer account recovery, which starts the recovery activity from
 * the same host activity.
 */
package com.peldenia.android_apps.keeper.login

import android.app.Activity
import android.content.DialogInterface
import android.view.WindowManager
import android.widget.Toast
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.login.AccountRecoveryOption
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryActivityReference
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder
import com.peldenia.android_apps.keeper.login.presenters.BaseLoginPresenter
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class LoginShowAlertHelper(private val activity: Activity) {

    /**
     * A non-null message overrides messageBody. The toast branch ignores the title, the positive
     * callback and the recovery option.
     */
    fun showAlert(showAlertParams: ShowAlertParams, onShowAlertPositiveClick: (ShowAlertParams) -> Unit, message: String? = null) {
        val messageToUse = message ?: showAlertParams.messageBody

        if (BaseLoginPresenter.AlertType.TOAST == showAlertParams.alertType) {
            DisplayUtils.makeSecureToast(activity, messageToUse, Toast.LENGTH_LONG).show()
        } else {
            val alertBuilder = SecureAlertDialogBuilder(activity)
                .setTitle(showAlertParams.title)
                .setMessage(messageToUse)
                .setPositiveButton(R.string.OK) { _: DialogInterface?, _: Int -> onShowAlertPositiveClick(showAlertParams) }

            // The forgot-password button is added only when recovery is Available.
            if (showAlertParams.accountRecoveryOption == AccountRecoveryOption.Available) {
                alertBuilder.setNegativeButton(R.string.recovery_forgotpass) { _, _ -> startAccountRecovery(activity) }
            }

            // The dialog cannot be cancelled, so it closes only through one of its buttons. The
            // window type is set before show().
            val alert = alertBuilder.setCancelable(false).create()
            alert.window
                ?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            alert.show()
        }
    }

    /**
     * Builds the recovery intent from the stored email_address setting. The outcome comes back to
     * this activity under request code 100.
     */
    private fun startAccountRecovery(activity: Activity) {
        val userName = Database.getStringSetting("email_address")
        activity.startActivityForResult(RecoveryActivityReference.createIntent(activity, userName), 100)
    }

}
