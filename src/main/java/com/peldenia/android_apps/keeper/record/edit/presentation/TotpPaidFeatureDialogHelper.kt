/*
 * Shows a dialog saying the TOTP limit has been reached, with one button that starts a payment
 * flow and one that declines. The builder sets the title, a centered message, both buttons and a
 * rounded background, then shows the dialog through the activity's support fragment manager under
 * the dialog's own tag.
 */
package com.peldenia.android_apps.keeper.record.edit.presentation

import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper
import com.peldenia.android_apps.keeper.common.dialogs.KeeperCustomDialogFragment
import kotlin.jvm.JvmStatic

object TotpPaidFeatureDialogHelper {

    /**
     * Lets Java callers invoke this as a plain static method on TotpPaidFeatureDialogHelper.
     */
    @JvmStatic
    fun displayTotpPaidFeature(fragmentActivity: FragmentActivity) {
        KeeperCustomDialogFragment.Builder()
                .title(fragmentActivity.getString(R.string.totp_limit_reached))
                .message(fragmentActivity.getString(R.string.totp_limit_message))
                .centerMessage()
                .positiveButton(fragmentActivity.getString(R.string.get_unlimited), object : KeeperCustomDialogFragment.OnClickListener {
                    override fun onClick() {
                        // Each tap builds a new PaymentHelper tied to this activity and launches
                        // payment with the arguments exactly as given.
                        PaymentHelper(fragmentActivity, 2, "").launchPayment()
                    }
                })
                .negativeButton(fragmentActivity.getString(R.string.no_thanks), object : KeeperCustomDialogFragment.OnClickListener {
                    // Does nothing beyond whatever the dialog itself does when a button is tapped.
                    override fun onClick() {}
                })
                .backgroundDrawableResource(R.drawable.rounded_dialog_border)
                .build().show(fragmentActivity.supportFragmentManager, KeeperCustomDialogFragment.TAG)
    }
}
