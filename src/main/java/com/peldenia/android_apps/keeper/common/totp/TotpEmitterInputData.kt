/*
 * Bundles one code's generation settings with its totp id and its record's title and uid.
 */
package com.peldenia.android_apps.keeper.common.totp

data class TotpEmitterInputData(
    val secret: String,
    val digits: Int,
    val algorithm: String,
    val period: Int,
    val totpId: String,
    val recordTitle: String,
    val recordUid: String
)
