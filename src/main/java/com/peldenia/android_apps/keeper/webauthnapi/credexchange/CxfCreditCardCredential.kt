/*
 * Holds the credit-card fields as optional editable fields, each null when absent, and fixes the
 * credential type to the credit-card tag.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CxfCreditCardCredential(
    val number: CxfEditableField? = null,
    val fullName: CxfEditableField? = null,
    val cardType: CxfEditableField? = null,
    val verificationNumber: CxfEditableField? = null,
    val pin: CxfEditableField? = null,
    val expiryDate: CxfEditableField? = null,
    val validFrom: CxfEditableField? = null
) : CxfCredential {
    /**
     * Transient keeps type out of the serialized fields, so decoding always restores this constant
     * whatever the input holds.
     */
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.creditCardType
}
