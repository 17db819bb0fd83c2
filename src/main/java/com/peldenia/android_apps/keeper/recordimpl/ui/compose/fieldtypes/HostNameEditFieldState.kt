/*
 * Edit-form state for a host name: a label, the host text, its mask state and an optional error,
 * keyed by a field id.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * Leaving error out gives null, so the state holds no error text.
 */
data class HostNameEditFieldState(
    override val id: RecordUiFieldId,
    val label: String,
    val host: String,
    val maskState: RecordEditMaskState,
    val error: String? = null,
) : RecordEditFieldState,
    UpdatableValueEditFieldState,
    MaskableEditFieldState,
    RequirableEditFieldState,
    FocusableEditFieldState
