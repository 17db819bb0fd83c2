/*
 * Starts the identity and payments activity only when the restrictCreateIdentityPaymentRecords
 * enforcement is off, and shows a restriction dialog otherwise. Both entry points share
 * getLaunchIntent, which always sets the new-payment-card flag. launch runs from a
 * FragmentActivity, while launchFromKeeperFill accepts any Context, adds a new-task flag and
 * reports whether the activity was started.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.reference.Reference
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementDialogUtil
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil

class IdentityAndPaymentsActivityReference : Reference() {

    companion object {
        /* ktlint-disable max-line-length */
        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsActivity")
        /* ktlint-enable max-line-length */
        const val EXTRA_LAUNCH_NEW_PAYMENT_CARD = "launch_new_payment_card"

        private fun getLaunchIntent(context: Context, launchNewPaymentCard: Boolean): Intent {
            return Intent(context, ACTIVITY_CLASS)
                .putExtra(EXTRA_LAUNCH_NEW_PAYMENT_CARD, launchNewPaymentCard)
        }

        @JvmStatic
        fun launch(activity: FragmentActivity, launchNewPaymentCard: Boolean) {
            // When restricted, the activity is never started and the restriction dialog for a
            // FragmentActivity is shown instead.
            if (EnforcementUtil.getBoolean(Enforcement.restrictCreateIdentityPaymentRecords)) {
                EnforcementDialogUtil.showFeatureRestrictedDialog(activity)
            } else {
                activity.startActivity(
                    getLaunchIntent(
                        activity,
                        launchNewPaymentCard
                    )
                )
            }
        }

        @JvmStatic
        fun launchFromKeeperFill(context: Context, launchNewPaymentCard: Boolean): Boolean {
            // The KeeperFill variant shows a different dialog and returns false, which lets
            // callers see that nothing was launched.
            if (EnforcementUtil.getBoolean(Enforcement.restrictCreateIdentityPaymentRecords)) {
                EnforcementDialogUtil.showKeeperFillFeatureRestrictedDialog(context)
                return false
            } else {
                // FLAG_ACTIVITY_NEW_TASK is added because Android requires it when startActivity
                // is called from a context that is not an Activity.
                getLaunchIntent(context, launchNewPaymentCard)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .let { context.startActivity(it) }
                return true
            }
        }
    }
}
