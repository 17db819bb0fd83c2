/*
 * Gives editable field states a common RecordUiFieldId for identification.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

interface RecordEditFieldState {
    val id: RecordUiFieldId
}
