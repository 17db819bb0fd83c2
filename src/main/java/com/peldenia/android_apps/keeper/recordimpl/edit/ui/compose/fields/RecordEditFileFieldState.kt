/*
 * Carries one file row's display data: title, size and extension as strings, an uploading flag,
 * title-edit permission and thumbnail data.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData

data class RecordEditFileFieldState(
    val title: String,
    val size: String,
    val fileExt: String,
    val uploading: Boolean,
    val editTitleAllowed: Boolean,
    val thumbnailFetcherData: FileThumbnailFetcherData
)
