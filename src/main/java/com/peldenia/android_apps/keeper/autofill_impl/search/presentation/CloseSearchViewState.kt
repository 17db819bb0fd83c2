/*
 * Payload-free view state singleton telling the search screen to close.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

internal object CloseSearchViewState: AutofillSearchViewState()
