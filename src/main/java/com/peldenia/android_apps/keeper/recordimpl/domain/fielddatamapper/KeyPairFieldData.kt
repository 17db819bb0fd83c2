package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

/** The two keys of a key pair field. */
data class KeyPairFieldData(
    val privateKey: String,
    val publicKey: String
) {
    /** True when both keys are empty or whitespace only. */
    val isAllBlank: Boolean
        get() = privateKey.isBlank() && publicKey.isBlank()
}
