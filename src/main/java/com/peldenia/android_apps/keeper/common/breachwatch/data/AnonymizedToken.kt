package com.peldenia.android_apps.keeper.common.breachwatch.data

/**
 * BreachWatch Anonymized Token class for API response
 */
class AnonymizedToken(
    val domainToken: ByteArray,
    val emailToken: ByteArray,
    val passwordToken: ByteArray
)
