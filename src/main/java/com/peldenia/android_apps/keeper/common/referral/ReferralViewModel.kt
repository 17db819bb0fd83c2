/*
 * Builds the three intents a user can pick to send a referral (SMS, email, or any app through the
 * system share chooser) and records that the referral bottom sheet has been shown. All referral
 * texts are read once from emergencyCheck when the ViewModel is built, so every intent made later
 * reuses those same strings. The only write goes through Settings, run on a coroutine owned by
 * viewModelScope.
 */
package com.peldenia.android_apps.keeper.common.referral

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper

class ReferralViewModel(
    private val settings: Settings,
    contextProvider: CoroutineContextProvider,
    emergencyCheck: EmergencyCheck
) : ViewModel() {
    companion object {
        private const val URI_EMAIL_EMPTY = "mailto:"
        private const val URI_SMS_EMPTY = "smsto:"
        private const val EXTRA_SMS_BODY = "sms_body"
        private const val MIME_TEXT_PLAIN = "text/plain"
    }

    val referralFormattedAmount: String = emergencyCheck.referralFormattedAmount
    private val referralEmailSubject = emergencyCheck.referralEmailSubject
    private val referralEmailBody = emergencyCheck.referralEmailBody
    private val referralEmailBodyLink = emergencyCheck.referralEmailBodyLink
    /**
     * The link goes in its own paragraph after a blank line; for example, body "Join" and link "L"
     * give "Join", an empty line, then "L".
     */
    private val referralEmailBodyFull = "$referralEmailBody${System.lineSeparator()}${System.lineSeparator()}$referralEmailBodyLink"
    val referralText: String = emergencyCheck.referralText
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    fun getTextMessageReferralIntent(): Intent {
        return Intent().apply {
            action = Intent.ACTION_SENDTO
            // ACTION_SENDTO with a bare "smsto:" limits the handlers to messaging apps and leaves
            // the recipient for the user to fill in.
            data = Uri.parse(URI_SMS_EMPTY)
            putExtra(EXTRA_SMS_BODY, referralText)
        }
    }

    fun getEmailReferralIntent(): Intent {
        return Intent().apply {
            action = Intent.ACTION_SENDTO
            // A bare "mailto:" limits the handlers to email apps with no preset recipient.
            data = Uri.parse(URI_EMAIL_EMPTY)
            putExtra(Intent.EXTRA_TEXT, referralEmailBodyFull)
            putExtra(Intent.EXTRA_SUBJECT, referralEmailSubject)
        }
    }

    fun getGenericShareReferralIntent(): Intent {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = MIME_TEXT_PLAIN
            putExtra(Intent.EXTRA_TEXT, referralText)
        }
        // Wrapping the intent in a chooser with a null title makes the system show its picker with
        // a default heading, not open a saved default app.
        return Intent.createChooser(intent, null)
    }

    /**
     * The flag is set to false so the referral icon animation stops; the save runs in the IO
     * context and so stays off the main thread.
     */
    fun referralBottomSheetShown() {
        coroutineHelper.launchOnMain {
            coroutineHelper.ioContext {
                settings.save("show_referral_icon_animation", false)
            }
        }
    }
}
