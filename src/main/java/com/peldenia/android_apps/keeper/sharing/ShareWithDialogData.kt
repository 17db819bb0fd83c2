/*
 * Holds a dialog's title, message and whether it reports an error.
 */
package com.peldenia.android_apps.keeper.sharing

data class ShareWithDialogData(
    val title: String,
    val message: String,
    val isError: Boolean,
)
