/*
 * Payload-free navigation event singleton asking to cancel the search.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

internal object SearchCancelEvent: SearchNavigationEvent()
