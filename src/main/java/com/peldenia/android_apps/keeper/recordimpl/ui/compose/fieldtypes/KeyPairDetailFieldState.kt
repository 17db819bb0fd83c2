/*
 * Detail-view state for a key pair, made of a public-key child and a private-key child.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class KeyPairDetailFieldState(
    override val id: RecordUiFieldId,
    val publicKeyFieldState: PublicKeyDetailFieldState,
    val privateKeyFieldState: PrivateKeyDetailFieldState
) : RecordDetailFieldState,
    RootDetailFieldState,
    ParentDetailFieldState {
    /**
     * Builds a new two-element list on every read, with the public key first.
     */
    override val children: List<RecordDetailFieldState>
        get() = listOf(publicKeyFieldState, privateKeyFieldState)
}
