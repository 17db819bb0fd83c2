package com.peldenia.android_apps.keeper.common.breachwatch.data

/**
 * Enterprise public key and optional enterprise ECC public key
 */
class EnterprisePublicKeys(
    val enterprisePublicKey: ByteArray,
    val enterpriseECCPublicKey: ByteArray?
)
