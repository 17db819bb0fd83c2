/*
 * Holds the TOTP state and optional code pair shown on one vault row.
 */
package com.peldenia.android_apps.keeper.vault

import com.peldenia.android_apps.keeper.common.totp.ObservedTotp

data class VaultTotpData(
    val observedTotp: ObservedTotp?,
    val totpPair: Pair<String, String>?,
)
