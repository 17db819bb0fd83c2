/*
 * Payload-free search UI action singleton signalling a click on cancel.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

internal object CancelClickAction: SearchUiAction()
