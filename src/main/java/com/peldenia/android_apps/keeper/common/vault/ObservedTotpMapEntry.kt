/*
 * Bundles an ObservedTotp with an optional pair of strings, which may be null.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.totp.ObservedTotp

data class ObservedTotpMapEntry(
    val observedTotp: ObservedTotp,
    val totpPair: Pair<String, String>?,
)
