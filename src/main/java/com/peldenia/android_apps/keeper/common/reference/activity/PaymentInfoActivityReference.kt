/*
 * Opens the payment info activity, found by class name, with a boolean extra that says whether to
 * start on a new payment card. If the restrictCreateIdentityPaymentRecords enforcement is on, a
 * restriction dialog is shown instead and no activity starts. launch needs a FragmentActivity.
 * launchFromKeeperFill accepts any Context and returns whether it launched.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.reference.Reference
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementDialogUtil
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil

class PaymentInfoActivityReference : Reference() {
    companion object {
        const val EXTRA_LAUNCH_NEW_PAYMENT_CARD = "launch_new_payment_card"

        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.payment.PaymentInfoActivity")

        /**
         * Both entry points build their intent here, so the extra key and target class stay the
         * same for either caller.
         */
        private fun getLaunchIntent(context: Context, launchNewPaymentCard: Boolean): Intent {
            val intent = Intent(context, ACTIVITY_CLASS)
            intent.putExtra(EXTRA_LAUNCH_NEW_PAYMENT_CARD, launchNewPaymentCard)
            return intent
        }

        @JvmStatic
        fun launch(activity: FragmentActivity, launchNewPaymentCard: Boolean) {
            if (EnforcementUtil.getBoolean(Enforcement.restrictCreateIdentityPaymentRecords)) {
                EnforcementDialogUtil.showFeatureRestrictedDialog(activity)
            } else {
                activity.startActivity(getLaunchIntent(activity, launchNewPaymentCard))
            }
        }

        @JvmStatic
        fun launchFromKeeperFill(context: Context, launchNewPaymentCard: Boolean): Boolean {
            // Returning false tells the fill caller that nothing was launched and only the dialog
            // was shown.
            return if (EnforcementUtil.getBoolean(Enforcement.restrictCreateIdentityPaymentRecords)) {
                EnforcementDialogUtil.showKeeperFillFeatureRestrictedDialog(context)
                false
            } else {
                val launchIntent = getLaunchIntent(context, launchNewPaymentCard)
                // The context here may not be an activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launchIntent)
                true
            }
        }
    }
}
