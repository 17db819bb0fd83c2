/*
 * Holds a fill prompt with a required first line and an optional, nullable second line.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

data class AutofillSearchFillDisclaimer(
    val promptLine1: String,
    val promptLine2: String?
)
