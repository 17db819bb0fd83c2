/*
 * Search UI action carrying the filter text, which may be null.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

internal class SearchFilterAction(val searchString: String?): SearchUiAction()
