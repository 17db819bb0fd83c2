/*
 * Imported note credential whose type is fixed to the note type and is never serialized.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CxfNoteCredential(
    val content: CxfEditableField,
) : CxfCredential {
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.noteType
}
