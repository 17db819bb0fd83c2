/*
 * Groups three Compose colors: tints for a title, a subtitle and a restore icon.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

import androidx.compose.ui.graphics.Color

data class DeletedRecordsSelectedColors(
        val titleTint: Color,
        val subtitleTint: Color,
        val restoreIconTint: Color
)
