/*
 * Pairs a credential type string with a supported COSE signing algorithm.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.webauthndata

import com.peldenia.android_apps.keeper.passkeyapi.CoseAlgorithm

data class KeeperPublicKeyCredentialParameters(
    val type: String,
    val alg: CoseAlgorithm
)
