package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal data class CxfNoteCredential(
    val content: CxfEditableField,
) : CxfCredential {
    @Transient val type: String = CxfCredentialType.noteType
}
