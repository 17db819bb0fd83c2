/*
 * Pairs a credential type string with one accepted COSE algorithm.
 */
package com.peldenia.android_apps.keeper.webauthnapi

data class KeeperPublicKeyCredentialParameters(
    val type: String,
    val alg: CoseAlgorithm
)
