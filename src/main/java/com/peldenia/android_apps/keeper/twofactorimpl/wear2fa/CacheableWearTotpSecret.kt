/*
 * Serializable holder for one TOTP secret key, stored as JSON per user.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.wear2fa

import kotlinx.serialization.Serializable

@Serializable
data class CacheableWearTotpSecret(val totpSecretKey: String)
