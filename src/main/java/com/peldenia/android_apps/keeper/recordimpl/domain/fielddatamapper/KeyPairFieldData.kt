package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

/** The two keys of a key pair field. */
data class KeyPairFieldData(
    val privateKey: String,
    val publicKey: String
)
