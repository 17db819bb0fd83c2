/*
 * Bundles one TOTP's generation settings with the id and title of its record.
 */
package com.peldenia.android_apps.keeper.otpapi

data class TotpEmitterInputData(
    val secret: String,
    val digits: Int,
    val algorithm: String,
    val period: Int,
    val totpId: String,
    val recordTitle: String,
    val recordUid: String,
)
