/*
 * Credential that points at another item through a linked reference.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CxfItemReferenceCredential(
    val reference: CxfLinkedItem
) : CxfCredential {
    /**
     * Left out of serialization, so a decoded instance always gets the fixed reference type.
     */
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.itemReferenceType
}
