/*
 * Runs contact actions for an activity. An e-mail chooser with two items and a phone chooser with
 * three items, both built with DismissOnPauseAlertDialogBuilder, lead to dialing, e-mailing, SMS
 * or copying. Each outward action builds an implicit intent and starts it only when
 * resolveActivity finds a handler. Otherwise a long Snackbar on the activity's content view
 * reports that the feature is not supported. Copying calls the caller's onCopy callback first and
 * then puts the text on the clipboard.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.google.android.material.snackbar.Snackbar

internal class RecordPreviewHelper(private val activity: FragmentActivity) {

    /**
     * The handler check runs before the tel: data is set, so it only asks whether any activity
     * handles ACTION_DIAL at all.
     */
    internal fun dialPhoneNumber(phoneNumber: String) {
        val dialIntent: Intent = Intent("android.intent.action.DIAL")
        if (dialIntent.resolveActivity(activity.packageManager) != null) {
            // The number goes into the URI string unchanged.
            dialIntent.data = Uri.parse("tel:$phoneNumber")
            activity.startActivity(dialIntent)
        } else {
            showFeatureNotSupported()
        }
    }

    /**
     * showContactOptions matches a tapped item by comparing its text with these labels, so the
     * labels must stay in step with the checks there.
     */
    internal fun buildContactOptions(): Array<CharSequence> {
        return arrayOf(
            activity.getString(R.string.Call),
            activity.getString(R.string.SendToMMS),
            activity.getString(R.string.Copy),
        )
    }

    private fun sendEmail(emailAddress: String) {
        val emailIntent: Intent = Intent("android.intent.action.SENDTO", Uri.parse("mailto:$emailAddress"))
        if (emailIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(emailIntent)
        } else {
            showFeatureNotSupported()
        }
    }

    private fun sendSms(smsNumber: String) {
        // This uses VIEW with an smsto: URI rather than SENDTO.
        val messageIntent: Intent = Intent("android.intent.action.VIEW", Uri.parse("smsto:$smsNumber"))
        if (messageIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(messageIntent)
        } else {
            showFeatureNotSupported()
        }
    }

    private fun showFeatureNotSupported() {
        // android.R.id.content is the activity's content root and serves as the Snackbar's anchor
        // view.
        val rootView: View = activity.findViewById(android.R.id.content)
        val snackBarMessage: String = activity.getString(R.string.FeatureNotSupported)
        Snackbar.make(activity, rootView, snackBarMessage, Snackbar.LENGTH_LONG)
            .show()
    }

    fun showEmailOptions(emailAddress: String, onCopy: () -> Unit) {
        val emailOptions: Array<CharSequence> = arrayOf(
            activity.getString(R.string.SendEmail),
            activity.getString(R.string.Copy),
        )
        val alertDialog: AlertDialog = DismissOnPauseAlertDialogBuilder(activity)
            .setItems(
                emailOptions,
                { _, whichItem ->
                    when (whichItem) {
                        // Indexes follow emailOptions: 0 is SendEmail and 1 is Copy. Any other
                        // index does nothing.
                        0 -> {
                            sendEmail(emailAddress)
                        }
                        1 -> {
                            // The caller's callback runs before the text reaches the clipboard.
                            onCopy()
                            copyToClipboard(emailAddress)
                        }
                    }
                },
            )
            .create()
        alertDialog.show()
    }

    fun showContactOptions(contactNumber: String, onCopy: () -> Unit) {
        val contactOptions: Array<CharSequence> = buildContactOptions()
        val alertDialog: AlertDialog = DismissOnPauseAlertDialogBuilder(activity)
            .setItems(
                contactOptions,
                { _, whichItem ->
                    if (activity.getString(R.string.Call).contentEquals(contactOptions[whichItem])) {
                        dialPhoneNumber(contactNumber)
                    }
                    if (activity.getString(R.string.SendToMMS).contentEquals(contactOptions[whichItem])) {
                        sendSms(contactNumber)
                    }
                    if (activity.getString(R.string.Copy).contentEquals(contactOptions[whichItem])) {
                        onCopy()
                        copyToClipboard(contactNumber)
                    }
                },
            )
            .create()
        alertDialog.show()
    }

    internal fun copyToClipboard(text: String) {
        // ClipboardManager shows a toast with the copied text and starts the clipboard timeout.
        ClipboardManager().copyToClipboard(activity, text, true, true)
    }
}
