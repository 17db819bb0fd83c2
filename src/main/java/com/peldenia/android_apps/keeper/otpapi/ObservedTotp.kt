/*
 * Holds one TOTP code with its period and its record's identity.
 */
package com.peldenia.android_apps.keeper.otpapi

data class ObservedTotp(
    val totp: String,
    val period: Int,
    val totpId: String,
    val recordTitle: String,
    val recordUid: String,
)
