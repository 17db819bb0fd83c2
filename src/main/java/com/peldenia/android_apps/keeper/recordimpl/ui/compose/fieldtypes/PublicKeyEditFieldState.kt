/*
 * Immutable state for one public-key field on the record edit screen, with the same shape and
 * interfaces as the private-key edit state apart from the key's property name.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

data class PublicKeyEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val publicKey: String,
    val maskState: RecordEditMaskState,
    val error: String? = null
) : RecordEditFieldState, UpdatableValueEditFieldState, MaskableEditFieldState, RequirableEditFieldState, FocusableEditFieldState
