/*
 * Bundles a TOTP code and its period with the record's title and ids.
 */
package com.peldenia.android_apps.keeper.common.totp

data class ObservedTotp(
    val totp: String,
    val period: Int,
    val totpId: String,
    val recordTitle: String,
    val recordUid: String
)
