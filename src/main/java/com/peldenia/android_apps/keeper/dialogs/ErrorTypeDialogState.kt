package com.peldenia.android_apps.keeper.dialogs

/**
 * What ErrorTypeDialog shows: a title, the error text, and the label of its one button.
 */
data class ErrorTypeDialogState(
    val title: String,
    val text: String,
    val actionButton: String
)
