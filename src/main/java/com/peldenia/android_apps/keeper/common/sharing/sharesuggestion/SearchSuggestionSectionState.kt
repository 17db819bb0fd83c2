/*
 * Pairs a section name with its ordered list of search suggestions.
 */
package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion

data class SearchSuggestionSectionState(val name: String, val searchSuggestionStates: List<SearchSuggestionState>)
