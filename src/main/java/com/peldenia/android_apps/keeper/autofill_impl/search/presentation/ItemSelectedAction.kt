/*
 * Search UI action carrying the list index of the selected item.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

internal class ItemSelectedAction(val index: Int): SearchUiAction()
