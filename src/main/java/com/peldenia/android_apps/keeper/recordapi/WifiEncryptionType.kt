package com.peldenia.android_apps.keeper.recordapi

import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.R

/**
 * The encryption of a Wi-Fi record. The value is what the record stores and what the Wi-Fi QR
 * code's T: part carries; the label is what the user sees.
 */
enum class WifiEncryptionType(private val value: String, @StringRes val labelRes: Int) {
    WPA("WPA", R.string.wifi_encryption_wpa),
    WEP("WEP", R.string.wifi_encryption_wep),
    NONE("nopass", R.string.wifi_encryption_none);

    fun getValue(): String = value

    companion object {
        fun fromValue(value: String): WifiEncryptionType? = entries.firstOrNull { it.value == value }

        fun getDefault(): WifiEncryptionType = WPA

        fun defaultType(): WifiEncryptionType = getDefault()
    }
}
