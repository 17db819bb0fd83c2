/*
 * Wires one or more autocomplete text fields to one shared suggestions adapter, which is refilled
 * from a state flow while the binding's root view is attached.
 */
@file:JvmName("ExtKt")

package com.peldenia.android_apps.keeper.suggestionsapi.adapter

import androidx.viewbinding.ViewBinding
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.utilsui.ViewCoroutineHelper
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow

fun ViewBinding.setAutoSuggest(
    suggestionsFlow: MutableStateFlow<Suggestions>,
    type: Int,
    suggestionSet: (Suggestions) -> Set<String>,
    exceptionHandler: CoroutineExceptionHandler,
    onBeforeAcceptSuggestions: (Suggestions, AutoSuggestFieldAdapter) -> Unit,
    vararg views: MaterialAutoCompleteTextView
): AutoSuggestFieldAdapter? {

    // With no fields the function returns null, creates no adapter and starts no collection.
    if(views.isEmpty()) return null

    val suggestionAdapter =
        AutoSuggestFieldAdapter(
            root.context,
            android.R.layout.simple_dropdown_item_1line,
            type
        )

    views.forEach {
        it.setAdapter(suggestionAdapter)
    }

    ViewCoroutineHelper(root, exceptionHandler).launchOnAttach {
        // A StateFlow delivers its current value first and then each change. The hook runs for
        // every value, but accept is skipped for empty suggestions, so only the hook sees those.
        suggestionsFlow.collect { suggestions ->
            onBeforeAcceptSuggestions.invoke(suggestions, suggestionAdapter)
            if (!suggestions.isEmpty()) {
                suggestionAdapter.accept(suggestionSet.invoke(suggestions))
            }
        }
    }
    return suggestionAdapter
}
