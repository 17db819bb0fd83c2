package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState

/**
 * Both positional arguments take the receiver's value.
 */
internal fun Boolean.toDetailMaskState() = RecordDetailMaskState(this, this)

/**
 * One Boolean sets both flags, so a masked field can be toggled and an unmasked one cannot.
 */
internal fun Boolean.toEditMaskState() = RecordEditMaskState(
    masked = this,
    maskToggleEnabled = this
)
