/*
 * Builds a referral message once, when the ViewModel is created, by taking the share text from the
 * emergency check and swapping its download link for the referral URL. It then hands that same
 * text to three intents: SMS, email and a generic share chooser. When the screen is visited, it
 * saves a setting on the IO context inside viewModelScope.
 */
package com.peldenia.android_apps.keeper.common.referral

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper

class ProtectAFriendViewModel(
    private val settings: Settings,
    private val resourceProvider: AndroidResourceProvider,
    contextProvider: CoroutineContextProvider,
    emergencyCheck: EmergencyCheck
) : ViewModel() {

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Assigned once in init and never changed; it is an empty string if the content is not
     * downloaded or if the share text or referral URL is null or empty.
     */
    val referralText: String

    init {
        referralText = when {
            emergencyCheck.isDownloaded -> {
                val shareContent: String? = emergencyCheck.afterLoginShareContent
                if (shareContent.isNullOrEmpty()) {
                    ""
                } else {
                    val referralUrl: String? = emergencyCheck.referralV1Url
                    if (referralUrl.isNullOrEmpty()) {
                        ""
                    } else {
                        val regex = REGEX_DOWNLOAD_URL.toRegex()
                        regex.replace(shareContent, referralUrl)
                    }
                }
            }
            else -> ""
        }
    }

    fun getTextMessageReferralIntent() = Intent().apply {
        action = Intent.ACTION_SENDTO
        // The SMS URI has no recipient, so the user picks one in the messaging app.
        data = Uri.parse(URI_SMS_EMPTY)
        putExtra(EXTRA_SMS_BODY, referralText)
    }

    fun getEmailReferralIntent() = Intent().apply {
        action = Intent.ACTION_SENDTO
        data = Uri.parse(URI_EMAIL_EMPTY)
        putExtra(Intent.EXTRA_TEXT, referralText)
        putExtra(Intent.EXTRA_SUBJECT, resourceProvider.getString(R.string.emailsystem_ext_getkeeper))
    }

    fun getGenericShareReferralIntent() = Intent().apply {
        action = Intent.ACTION_SEND
        type = MIME_TEXT_PLAIN
        putExtra(Intent.EXTRA_TEXT, referralText)
    }.let { shareIntent ->
        Intent.createChooser(shareIntent, null)
    }

    fun protectAFriendScreenVisited() {
        // The job belongs to viewModelScope, so it is cancelled if the ViewModel is cleared before
        // the save runs.
        coroutineHelper.launchOnMain {
            coroutineHelper.ioContext { settings.save("show_referral_icon_animation", false) }
        }
    }

    companion object {
        private const val MIME_TEXT_PLAIN = "text/plain"
        private const val URI_SMS_EMPTY = "smsto:"
        private const val URI_EMAIL_EMPTY = "mailto:"
        private const val EXTRA_SMS_BODY = "sms_body"
        /**
         * The optional group matches a locale path segment such as /en_US between the domain and
         * download.html.
         */
        private const val REGEX_DOWNLOAD_URL = "https://keepersecurity.[a-z]{2,3}(/[a-z]{2}_[A-Z]{2})?/download.html"
    }
}
