/*
 * Offers two ways to hand a TOTP secret to an authenticator app. One is a QR bitmap fetched
 * through the downloader. The other is a VIEW intent carrying an otpauth uri. Both read the
 * account email from settings under "email_address".
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.annotation.StringRes

import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.twofactorimpl.setup.data.TwoFactorQrCodeDownloader

import javax.inject.Inject

internal class TwoFactorSettingsOtpAuthHelper @Inject constructor(
    private val settings: SettingsInterface,
    private val twoFactorQrCodeDownloader: TwoFactorQrCodeDownloader,
    private val resourceProvider: ResourceProvider
) {
    /**
     * Performs a network download, so it returns null when the server sends nothing or undecodable
     * bytes.
     */
    fun downloadOtpAuthQrCode(secretKey: String): Bitmap? = twoFactorQrCodeDownloader.downloadQrCode(
        secretKey,
        settings.getString("email_address")
    )

    fun createOtpAuthIntent(secretKey: String): Intent {
        val otpAuthUrl = googleAuthenticatorUrl(
            settings.getString("email_address"),
            secretKey
        )
        return Intent(Intent.ACTION_VIEW).apply {
            data = otpAuthUrl
        }
    }

    private fun googleAuthenticatorUrl(email: String, secret: String): Uri = Uri.parse(
        String.format(
            "otpauth://totp/%s:%s?secret=%s&issuer=%s",
            getString(R.string.keeper),
            email, secret, getString(R.string.keeper)
        )
    )

    private fun getString(@StringRes resId: Int): String = resourceProvider.getString(resId)
}
