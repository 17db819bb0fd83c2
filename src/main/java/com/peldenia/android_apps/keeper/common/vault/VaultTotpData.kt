package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.otpapi.ObservedTotp

/**
 * Data class representing TOTP (Time-based One-Time Password) information for vault rows.
 *
 * @param observedTotp The observed TOTP instance
 * @param totpPair The current TOTP pair
 */
data class VaultTotpData(
    val observedTotp: ObservedTotp?,
    val totpPair: Pair<*, *>?,
)
