/*
 * Payload-free view state singleton meaning no list item is selected.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

internal object NoItemSelectedViewState: AutofillSearchViewState()
