/*
 * Groups the file entries of one file reference under an outer title, as a root and parent node of
 * the detail tree.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

data class FileRefDetailFieldState(
    override val id: RecordUiFieldId,
    val outerTitle: String,
    val fileFieldStates: List<RecordDetailFieldState>
) : RecordDetailFieldState, RootDetailFieldState, ParentDetailFieldState {
    /**
     * This is the same list as fileFieldStates, so walks over children see each file entry
     * directly.
     */
    override val children: List<RecordDetailFieldState>
        get() = fileFieldStates
}
