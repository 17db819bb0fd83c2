/*
 * Helps the two-factor settings set up an authenticator app for a given secret. It offers either a
 * QR code image downloaded from the server or a VIEW intent carrying an otpauth URI. Both paths
 * read the user's email from settings under "email_address".
 */
package com.peldenia.android_apps.keeper.options.twofactor.domain

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.StringRes

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.options.twofactor.data.TwoFactorQrCodeDownloader

class TwoFactorSettingsOtpAuthHelper(
    private val settings: Settings,
    private val twoFactorQrCodeDownloader: TwoFactorQrCodeDownloader,
    private val resourceProvider: ResourceProvider
) {

    fun downloadOtpAuthQrCode(secretKey: String): Bitmap? {
        val emailAddress = settings.getString("email_address")
        return twoFactorQrCodeDownloader.downloadQrCode(secretKey, emailAddress)
    }

    fun createOtpAuthIntent(secretKey: String): Intent {
        val emailAddress = settings.getString("email_address")
        val url = googleAuthenticatorUrl(emailAddress, secretKey)
        return Intent(Intent.ACTION_VIEW).apply { data = url }
    }

    private fun googleAuthenticatorUrl(email: String, secret: String): Uri {
        val url = "otpauth://totp/%s:%s?secret=%s&issuer=%s"
            .format(getString(R.string.keeper), email, secret, getString(R.string.keeper))

        return Uri.parse(url)
    }

    private fun getString(@StringRes resId: Int) = resourceProvider.getString(resId)
}
