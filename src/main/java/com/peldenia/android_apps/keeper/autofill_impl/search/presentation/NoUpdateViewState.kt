/*
 * Payload-free view state singleton meaning the screen needs no change.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

internal object NoUpdateViewState: AutofillSearchViewState()
