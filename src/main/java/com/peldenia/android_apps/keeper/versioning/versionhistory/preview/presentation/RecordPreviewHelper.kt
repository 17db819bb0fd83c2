/*
 * Carries out the phone, email and copy actions offered when a previewed field is tapped, using
 * the hosting activity for intents, dialogs and strings. The public dialog methods show a
 * cancelable list of options. A chosen option leads to dialing, sending a message or an email, or
 * copying the view's text to the clipboard. Each external action first checks that some app can
 * handle its intent; if none can, it shows a long secure toast saying the feature is not
 * supported.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class RecordPreviewHelper constructor(private val activity: FragmentActivity) {
    fun call(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        // The check runs on the bare ACTION_DIAL intent, and the tel: URI is attached only after
        // it passes.
        if (CoreUtils.canIntentBeHandled(activity, intent)) {
            intent.data = Uri.parse("tel:$phoneNumber")
            activity.startActivity(intent)
        } else {
            DisplayUtils.makeSecureToast(activity, activity.getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show()
        }
    }

    fun showStringCopiedMessage(tv: TextView) {
        // The copy feedback shows the contents only when the TextView is not masked; for example,
        // a masked password is copied with showContents set to false.
        showStringCopiedMessage(tv.text.toString(), !TextMasker.isMasked(tv))
    }

    fun showPhoneDialog(tv: TextView, contactNumber: String) {
        // Offer call, send to MMS or copy
        val options: Array<CharSequence> = this.phoneDialogOptions
        val builder = DismissOnPauseAlertDialogBuilder(activity)
        // The tapped option is found by comparing its label with each string resource, so this
        // handler keeps working whatever order phoneDialogOptions uses.
        builder.setItems(options) { _, which ->
            if (activity.getString(R.string.Call).contentEquals(options[which])) call(contactNumber)
            if (activity.getString(R.string.SendToMMS).contentEquals(options[which])) sendTextMessage(contactNumber)
            if (activity.getString(R.string.Copy).contentEquals(options[which])) showStringCopiedMessage(tv)
        }

        builder.createCancelable().show()
    }

    fun showEmailDialog(tv: TextView, emailAddress: String) {
        val options: Array<CharSequence> = arrayOf<CharSequence>(
            activity.getString(R.string.SendEmail),
            activity.getString(R.string.Copy)
        )
        val builder = DismissOnPauseAlertDialogBuilder(activity)
        // Unlike the phone dialog, options here are matched by position: 0 is SendEmail and 1 is
        // Copy, as in the array above, so reordering the array means changing these indices.
        builder.setItems(options) { dialog, which ->
            if (0 == which) {
                sendEmail(emailAddress)
            } else if (1 == which) {
                showStringCopiedMessage(tv)
            }
        }
        builder.createCancelable().show()
    }

    private fun sendEmail(emailAddress: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$emailAddress"))
        if (CoreUtils.canIntentBeHandled(activity, emailIntent)) {
            activity.startActivity(emailIntent)
        } else {
            DisplayUtils.makeSecureToast(activity, activity.getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show()
        }
    }

    private fun sendTextMessage(smsNumber: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("smsto:$smsNumber"))
        if (CoreUtils.canIntentBeHandled(activity, intent)) {
            activity.startActivity(intent)
        } else {
            DisplayUtils.makeSecureToast(activity, activity.getString(R.string.FeatureNotSupported), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Rebuilt from string resources on every access, in the order Call, SendToMMS, Copy.
     */
    private val phoneDialogOptions: Array<CharSequence>
        get() {
            val options: MutableList<CharSequence> = ArrayList()
            options.add(activity.getString(R.string.Call))
            options.add(activity.getString(R.string.SendToMMS))
            options.add(activity.getString(R.string.Copy))
            return options.toTypedArray()
        }

    private fun showStringCopiedMessage(s: String, showContents: Boolean) {
        ClipboardManager().copyToClipboard(activity, s, showContents, true)
    }

}
