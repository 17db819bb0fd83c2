/*
 * Immutable input for RecordDetailFileField. If outerTitle is null or blank, no header is shown.
 * If downloaded is false, a cloud icon is added.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData

data class RecordDetailFileFieldState(
    val outerTitle: String?,
    val title: String,
    val size: String,
    val downloaded: Boolean,
    val fileExt: String,
    val thumbnailFetcherData: FileThumbnailFetcherData,
)
