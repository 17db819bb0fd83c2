/*
 * Carries a verification code and the link it came from as a Parcelable intent extra, which lets
 * the approval activity detect, read and remove a deep link.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceApprovalActivityDeepLinkParams(
    val verificationCode: String,
    val unsanitizedUri: Uri,
) : Parcelable {

    fun putInIntent(intent: Intent) {
        intent.putExtra(KEY, this)
    }

    companion object {
        private const val KEY = "DeviceApprovalActivity_deep_link_params"

        /**
         * Returns null if the intent, its extras or this key is missing.
         */
        fun fromIntent(intent: Intent?): DeviceApprovalActivityDeepLinkParams? =
            intent?.extras?.getParcelable(KEY)

        fun clearFromIntent(intent: Intent?) {
            // getExtras() returns a copy, so the extra must be removed from the intent itself
            intent?.removeExtra(KEY)
        }
    }
}
