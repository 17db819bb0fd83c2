package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

/**
 * Text for the autofill search error dialog, plus the [AutofillSearchErrorDialogContext] it belongs to.
 */
data class AutofillSearchErrorDialogData(
    val title: String,
    val message: String,
    val actionButtonText: String,
    val dialogContext: AutofillSearchErrorDialogContext
)
