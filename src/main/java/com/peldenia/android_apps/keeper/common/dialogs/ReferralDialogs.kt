/*
 * Shows referral offers. showOffer builds an alert from a custom layout and starts an analytics
 * session. On accept it opens the referral bottom sheet in supported countries, or the activity
 * named by ProtectAFriendActivityReference elsewhere; declining or cancelling ends the session as
 * cancelled. showReferral shows the bottom sheet only while the activity is at least started.
 */
package com.peldenia.android_apps.keeper.common.dialogs

import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.reference.activity.ProtectAFriendActivityReference
import com.peldenia.android_apps.keeper.common.referral.ReferralBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder

object ReferralDialogs {
    @JvmStatic
    fun showOffer(
        activity: BaseFragmentActivity?, title: String?, message1: String?, message2: String?,
        buttonText: String?, cancelButtonText: String?,
        analyticsId: String?, referralSupportedCountry: Boolean
    ) {
        // Inflated with a null parent, so the layout root's own layout params are not applied; the
        // dialog's setView hosts the view instead.
        val view =
            LayoutInflater
                .from(activity)
                .inflate(R.layout.referral_message, null)
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.message1).text = message1
        view.findViewById<TextView>(R.id.message2).text = message2
        val session =
            AnalyticsEventSession(
                activity,
                Analytics.AnalyticsEventType.notification,
                analyticsId
            )
        session.init()
        with(
            DismissOnPauseAlertDialogBuilder(activity, R.style.Theme_AppCompat_Light_Dialog)
                .setView(view)
        ) {
            // The dialog is dismissed and the session advanced before any navigation. With a null
            // activity, nothing is opened.
            setPositiveButton(buttonText) { dialog, which ->
                dialog.dismiss()
                session.next()
                if (activity != null) {
                    if (referralSupportedCountry) {
                        showReferral(activity)
                    } else {
                        launchReferralActivity(activity)
                    }
                }
            }
            setNegativeButton(cancelButtonText) { dialog, which ->
                dialog.dismiss()
                session.cancel()
            }
            // Back or an outside touch ends the session the same way as the cancel button.
            setOnCancelListener { session.cancel() }
            show()
        }
    }

    /**
     * Used when referral is not supported in the user's country; it starts the activity class that
     * the reference object names.
     */
    private fun launchReferralActivity(activity: BaseFragmentActivity) {
        activity.startActivity(
            Intent(activity, ProtectAFriendActivityReference.ACTIVITY_CLASS)
        )
    }

    @JvmStatic
    fun showReferral(activity: FragmentActivity) {
        // Do not show it if the activity has been saved already
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            return

        // show() commits a fragment transaction, which throws if it runs after the activity's
        // state has been saved. That is why the lifecycle check above must stay in place.
        ReferralBottomSheetDialogFragment()
            .show(activity.supportFragmentManager, ReferralBottomSheetDialogFragment.TAG)
    }
}
