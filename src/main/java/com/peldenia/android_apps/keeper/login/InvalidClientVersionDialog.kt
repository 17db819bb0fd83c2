/*
 * Tells the user that the app must be updated and offers an update button. The button opens this
 * app's store listing only when the payment helper reports that Google Play is on the device.
 * Otherwise the button just closes the dialog.
 */
package com.peldenia.android_apps.keeper.login

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.common.util.URLHelper
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder

class InvalidClientVersionDialog(private val activity: AppCompatActivity) {

    fun showDialog() {
        val dialogTitle = activity.getString(R.string.please_update_generic_title)
        val positiveButton = activity.getString(R.string.emailsystem_ios_update_action)
        val message = activity.getString(R.string.please_update_generic_new)

        val builder = SecureAlertDialogBuilder(activity)
        builder.setTitle(dialogTitle)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ ->
                if (PaymentHelperProvider(activity).getPaymentHelper()
                        .hasGooglePlay(activity)
                ) {
                    launchPlayStoreForUpdate()
                }
            }
        builder.create().show()
    }

    private fun launchPlayStoreForUpdate() {
        val helper = URLHelper()
        // Opens the Play Store details page for this package by handing a market-scheme URI to
        // URLHelper.
        helper.launchBrowser(activity, "market://details?id=com.peldenia.android_apps.keeper")
    }
}
