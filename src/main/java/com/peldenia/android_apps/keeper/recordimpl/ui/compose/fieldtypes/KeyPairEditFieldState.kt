/*
 * Holds the edit-screen state of a key pair field: a public-key child, a private-key child and
 * flags for dragging and deleting the whole pair.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class KeyPairEditFieldState(
    override val id: RecordUiFieldId,
    val publicKeyFieldState: PublicKeyEditFieldState,
    val privateKeyFieldState: PrivateKeyEditFieldState,
    val draggable: Boolean,
    val deletable: Boolean,
) : RecordEditFieldState,
    ParentEditFieldState,
    RootEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState {
    /**
     * Built anew on each read, always with the public key first and the private key second.
     */
    override val children: List<RecordEditFieldState>
        get() = listOf(
            publicKeyFieldState,
            privateKeyFieldState
        )
}
