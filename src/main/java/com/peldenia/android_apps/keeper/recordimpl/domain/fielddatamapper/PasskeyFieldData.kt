/*
 * Holds a passkey's username, relying party and creation time; isValid needs all three set.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper

data class PasskeyFieldData(
    val username: String,
    val relyingParty: String,
    val createdDate: Long?
) {

    fun isValid() = username.isNotBlank() && relyingParty.isNotBlank() && createdDate != null
}
