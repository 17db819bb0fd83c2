/*
 * Actions sent from the search UI; the filter action carries the search text, which may be null.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

sealed class SearchUiAction {
    class SearchFilterAction(val searchString: String?): SearchUiAction()
}
