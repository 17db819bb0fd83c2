/*
 * Holds the two display-ready date strings that DeletedRecordFooter renders.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.footer

data class DeletedRecordFooterState(
    val dateModified: String,
    val dateDeleted: String
)
