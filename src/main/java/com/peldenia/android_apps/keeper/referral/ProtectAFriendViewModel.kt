/*
 * Builds the referral share text once, at construction, and exposes it through a plain accessor
 * and three intent getters. Each getter returns a fresh Intent around the same text. The text
 * stays empty unless the emergency check reports a download, non-empty share content and a
 * non-empty referral URL. Visiting the screen also writes a settings flag on the IO context.
 */
package com.peldenia.android_apps.keeper.referral

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.CoroutineContextProvider
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.database.Settings
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProtectAFriendViewModel(
    private val settings: Settings,
    private val contextProvider: CoroutineContextProvider,
    private val resourceProvider: AndroidResourceProvider,
    emergencyCheck: EmergencyCheck
) : ViewModel() {

    companion object {
        private const val URI_EMAIL_EMPTY = "mailto:"
        private const val URI_SMS_EMPTY = "smsto:"
        private const val MIME_TEXT_PLAIN = "text/plain"
        private const val EXTRA_SMS_BODY = "sms_body"
        /**
         * Matches the download page with an optional locale segment of two lowercase letters, an
         * underscore and two uppercase letters, such as /en_US, before /download.html.
         */
        private const val REGEX_DOWNLOAD_URL = "https://vaultapp.example(/[a-z]{2}_[A-Z]{2})?/download.html"
    }

    // Exceptions from the launched coroutine are swallowed
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    // Share text with the download link replaced by the referral link
    private val referralText: String = if (emergencyCheck.isDownloaded) {
        val referralContent = emergencyCheck.afterLoginShareContent
        if (!referralContent.isNullOrEmpty()) {
            val referralUrl = emergencyCheck.referralV1Url
            if (!referralUrl.isNullOrEmpty()) {
                // Every match is replaced, so content holding two download links gets the referral
                // URL twice.
                referralContent.replace(REGEX_DOWNLOAD_URL.toRegex(), referralUrl)
            } else ""
        } else ""
    } else ""

    fun getReferralText(): String = referralText

    val textMessageReferralIntent: Intent
        get() {
            val intent = Intent()
            intent.action = Intent.ACTION_SENDTO
            intent.data = Uri.parse(URI_SMS_EMPTY)
            // The URI carries no recipient, and the text travels in the sms_body extra.
            intent.putExtra(EXTRA_SMS_BODY, referralText)
            return intent
        }

    val emailReferralIntent: Intent
        get() {
            val intent = Intent()
            intent.action = Intent.ACTION_SENDTO
            intent.data = Uri.parse(URI_EMAIL_EMPTY)
            intent.putExtra(Intent.EXTRA_TEXT, referralText)
            intent.putExtra(Intent.EXTRA_SUBJECT, resourceProvider.getString(R.string.emailsystem_ext_getkeeper))
            return intent
        }

    val genericShareReferralIntent: Intent
        get() {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = MIME_TEXT_PLAIN
            intent.putExtra(Intent.EXTRA_TEXT, referralText)
            // A chooser with no title makes the user pick the target app on each share.
            return Intent.createChooser(intent, null)
        }

    fun protectAFriendScreenVisited() {
        viewModelScope.launch(exceptionHandler) {
            withContext(contextProvider.io) {
                // Runs off the main thread. Any failure is dropped by exceptionHandler and never
                // reaches the caller.
                settings.save("show_referral_icon_animation", false)
            }
        }
    }
}
