/*
 * Shows a pay-now alert built from an emergency check and links its two buttons to the fill-login
 * navigator. The dialog appears only when the input provider reports that every text field exists;
 * otherwise nothing is shown. The negative button either logs the user out, when the check locks
 * out login, or launches the after-login target, and then finishes the activity. The positive
 * button finishes the activity with a canceled result and then starts the payment flow, using the
 * check's payment mode and event id.
 */
package com.peldenia.android_apps.keeper.login.fill

import android.app.Activity
import android.content.Context
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.dialogs.PayNowAlertDialog
import com.peldenia.android_apps.keeper.common.dialogs.PayNowInputProvider
import com.peldenia.android_apps.keeper.common.dialogs.PayNowResourceProviderImpl
import com.peldenia.android_apps.keeper.common.dialogs.PayNowViewHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus

class FillLoginPayNowDialog(private val activity: Activity, private val fillLoginNavigator: FillLoginProcessor.FillLoginNavigator, private val loginStatus: LoginStatus): FillLoginProcessor.FillPayNowDialog {

    private val TAG = "FillLoginPayNowDialog"

    override fun showDialog(emergencyCheck: EmergencyCheck) {
        val resourceProvider = AndroidResourceProvider(activity)
        val payNowResourceProvider = PayNowResourceProviderImpl(activity)
        val inputProvider = PayNowInputProvider(emergencyCheck, false)
        val payNowViewHelper = PayNowViewHelper(resourceProvider, payNowResourceProvider)

        val negativeButtonProcessor = createNegativeButtonProcessor(emergencyCheck.isLockedOutLoginAfter,fillLoginNavigator, loginStatus)
        val positiveButtonProcessor = createPositiveButtonProcessor(activity, inputProvider.paymentMode, emergencyCheck.eventId, fillLoginNavigator)
        // When any text field is missing, no dialog is built, and the button processors created
        // above are never used.
        if (inputProvider.allTextFieldsExist()) {
            PayNowAlertDialog.Builder()
                .context(activity)
                .emergencyCheck(emergencyCheck)
                .payNowInputProvider(inputProvider)
                .payNowViewHelper(payNowViewHelper)
                .analyticsId(emergencyCheck.eventId)
                .negativeButtonProcessor(negativeButtonProcessor)
                .positiveButtonProcessor(positiveButtonProcessor)
                .build()
                .showDialog()
        }
    }

    private fun createNegativeButtonProcessor(lockoutAfterLogin: Boolean, fillLoginNavigator: FillLoginProcessor.FillLoginNavigator, loginStatus: LoginStatus): PayNowAlertDialog.NegativeButtonProcessor {
        return PayNowAlertDialog.NegativeButtonProcessor {
            // With lockout after login, the after-login target is never launched; logout is called
            // only if a session is active.
            if (lockoutAfterLogin) {
                if (loginStatus.isLoggedIn()) loginStatus.logout(activity.applicationContext)
            } else {
                // launchAfterLoginIntent throws when the launch intent holds no valid target,
                // before finish is reached.
                fillLoginNavigator.launchAfterLoginIntent()
            }
            fillLoginNavigator.finish()
        }
    }

    private fun createPositiveButtonProcessor(context: Context, paymentMode: Int, analyticsId: String, fillLoginNavigator: FillLoginProcessor.FillLoginNavigator): PayNowAlertDialog.PositiveButtonProcessor {
        return PayNowAlertDialog.PositiveButtonProcessor {
            // The activity is finished with RESULT_CANCELED before the payment helper is launched
            // with the same context.
            fillLoginNavigator.cancelAndFinish()
            val paymentHelperProvider = PaymentHelperProvider(context)
            paymentHelperProvider.getPaymentHelper().launchPayment(context, paymentMode, analyticsId, true)
        }
    }
}
