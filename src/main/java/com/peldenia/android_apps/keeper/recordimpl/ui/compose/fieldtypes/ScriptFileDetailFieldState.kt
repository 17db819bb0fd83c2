/*
 * Holds the display data for one script file row, which ScriptDetailField copies into a file row
 * state.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData

/**
 * As a ClickableDetailFieldState, its values also feed toClickParams when its row is tapped.
 */
data class ScriptFileDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val fileSize: String,
    val downloaded: Boolean,
    val fileExt: String,
    val thumbnailFetcherData: FileThumbnailFetcherData.TypedRecordFileData
) : RecordDetailFieldState, ClickableDetailFieldState
