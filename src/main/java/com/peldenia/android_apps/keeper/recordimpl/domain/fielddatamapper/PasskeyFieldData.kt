package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

data class PasskeyFieldData(
    private val username: String,
    private val relyingParty: String,
    private val createdDate: Long?
) {
    fun getCreatedDate() = createdDate

    fun getRelyingParty() = relyingParty

    fun getUsername() = username

    /**
     * A blank username or relying party, or a missing date, makes the passkey invalid.
     */
    fun isValid() = username.isNotBlank() && relyingParty.isNotBlank() && createdDate != null
}
