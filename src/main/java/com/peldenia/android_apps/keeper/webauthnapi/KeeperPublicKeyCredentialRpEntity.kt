package com.peldenia.android_apps.keeper.webauthnapi

/**
 * Internal representation of PublicKeyCredentialRpEntity.
 */
data class KeeperPublicKeyCredentialRpEntity(
    val id: String,
    val name: String
)
