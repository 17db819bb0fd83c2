/*
 * Inputs for RecordFileIcon: thumbnail source, fallback extension text and an optional spinner
 * flag.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData

data class RecordFileIconState(
    val thumbnailFetcherData: FileThumbnailFetcherData,
    val fileExt: String,
    val showProgressBar: Boolean = false,
)
