/*
 * Payload-free view state singleton reporting that dataset generation failed.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

internal object FailedToGenerateDatasetViewState: AutofillSearchViewState()
