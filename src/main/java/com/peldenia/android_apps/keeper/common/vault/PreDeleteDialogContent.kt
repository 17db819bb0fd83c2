package com.peldenia.android_apps.keeper.common.vault

/**
 * The texts of a pre-delete dialog; title and action text stay null where the dialog keeps its
 * defaults.
 */
data class PreDeleteDialogContent(
    val message: String,
    val title: String? = null,
    val actionButtonText: String? = null,
)
