/*
 * Describes a file attachment row on the detail screen: its title, size text, extension,
 * downloaded flag and the data needed to fetch its thumbnail. The row can be clicked.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData

data class FileDetailFieldState(
    override val id: RecordUiFieldId,
    val title: String,
    val fileSize: String,
    val downloaded: Boolean,
    val fileExt: String,
    val thumbnailFetcherData: FileThumbnailFetcherData
) : RecordDetailFieldState, ClickableDetailFieldState
