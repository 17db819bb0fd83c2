/*
 * Holds the display values for one file, shared by the detail and edit state builders.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData

class FileUiInfo(
    val title: String,
    val fileSize: String,
    val fileExt: String,
    val downloaded: Boolean,
    val thumbnailData: FileThumbnailFetcherData
)
