/*
 * Carries what showPreDeleteDialog shows and what it passes to onConfirmDelete; presentation
 * defaults to Legacy, and title and actionButtonText default to null, so callers may omit them.
 */
package com.peldenia.android_apps.keeper.vaultapi

data class PreDeleteDialogState(
    val message: String,
    val pendingDeleteKey: String?,
    val success: Boolean,
    val count: Int,
    val presentation: PreDeleteDialogPresentation = PreDeleteDialogPresentation.Legacy,
    val title: String? = null,
    val actionButtonText: String? = null
)
