/*
 * Generates random channel identifiers and copies the stored wear-device token expiration into the
 * app authentication parameters. The migration maps both day counts through TwoFactorExpiration
 * and writes only when the current parameter maps to Invalid and the stored setting does not.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.utils

import android.content.Context
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration

object TwoFactorUtils {
    /**
     * Channel UIDs are always this many random bytes, 16.
     */
    private const val TwoFactorChannelUidLen = 16

    fun generateChannelUid(): ByteArray = EncryptionUtil.generateRandBytesOfLength(TwoFactorChannelUidLen)

    @JvmStatic
    fun migrateDeviceTokenExpirationSetting(context: Context) {
        val appContext = context.applicationContext
        val settings = SettingsProvider(appContext).getSettings()
        val value2FA = TwoFactorExpiration.getTwoFactorExpirationForDays(settings.getInt("wear_device_token_expire_days"))
        val value2FADefault = TwoFactorExpiration.getTwoFactorExpirationForDays(AppAuthenticationParams.INSTANCE.getDeviceTokenExpireDays())
        // Example: if the parameters hold a day count that maps to Invalid and the setting holds
        // one that maps to a real expiration, the setting's raw day count is copied. A valid
        // existing value is never overwritten.
        if (value2FADefault == TwoFactorExpiration.Invalid && value2FA != TwoFactorExpiration.Invalid) {
            AppAuthenticationParams.INSTANCE.setDeviceTokenExpireDays(settings.getInt("wear_device_token_expire_days"))
        }
    }
}
