/*
 * Holds two lists of file records side by side, original and current.
 */
package com.peldenia.android_apps.keeper.recordtype.sharedviewmodel

import com.peldenia.android_apps.keeper.recordtypeapi.ui.FileRecordUiData

data class TypedRecordFileDataSnapshot(
    val original: List<FileRecordUiData>,
    val current: List<FileRecordUiData>,
)
