/*
 * Describes a file attachment in the edit form, with flags for an upload in progress and for
 * whether the title may be edited. Unlike the detail state, which is only clickable, this field
 * can be updated, dragged, deleted and focused.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData

data class FileEditFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val fileSize: String,
    val fileExt: String,
    val uploading: Boolean,
    val editTitleAllowed: Boolean,
    val thumbnailFetcherData: FileThumbnailFetcherData
) : RecordEditFieldState,
    UpdatableValueEditFieldState,
    DraggableEditFieldState,
    DeletableEditFieldState,
    FocusableEditFieldState
