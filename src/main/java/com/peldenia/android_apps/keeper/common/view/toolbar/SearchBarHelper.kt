/*
 * Keeps an empty search field from holding focus: when the collapsible app bar fully collapses, or
 * the keyboard's done action is pressed, the field gives focus to its container and the keyboard
 * hides. Both listeners are attached in init when the helper is built. setupSearchBar and
 * removeSearchBar swap the SearchBar listener and its text, and then show or hide the bar.
 */
package com.peldenia.android_apps.keeper.common.view.toolbar

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.peldenia.android_apps.keeper.layout.SearchBar
import com.peldenia.android_apps.keeper.utils.view.KeyboardUtil
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class SearchBarHelper(
    private val searchBar: SearchBar,
    collapsibleAppBarLayout: AppBarLayout
) {

    private val toolbarCollapseListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
            clearFocusIfEmpty()
        }
    }

    private val searchKeyboardDoneListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clearFocusIfEmpty()
        }
        // Returning false does not consume the action, so default editor handling still runs.
        false
    }

    fun setupSearchBar(
        initialSearch: String? = null,
        listener: SearchBar.Listener
    ) {
        // The listener is detached before the initial text is written so that any notification
        // from that write doesn't reach a listener; a null initialSearch keeps the current text.
        searchBar.setListener(null)
        initialSearch?.let {
            searchBar.search = it
        }
        searchBar.setListener(listener)
        showSearchBar()
    }

    fun removeSearchBar() {
        // The listener is detached first so that clearing the text is not reported to it.
        searchBar.setListener(null)
        setSearch("")
        hideSearchBar()
    }

    fun showSearchBar() {
        // Moves the cursor to the end of any existing text before the bar is shown.
        searchBar.searchField.setSelection(searchBar.searchField.text.length)
        searchBar.visibility = View.VISIBLE
        clearFocusIfEmpty()
    }

    fun hideSearchBar() {
        searchBar.visibility = View.GONE
        hideKeyboard()
    }

    fun setSearch(search: String) {
        searchBar.search = search
    }

    fun getSearch(): String {
        return searchBar.search
    }

    val isSearching: Boolean
        get() {
            return searchBar.isSearching
        }

    fun showKeyboard() {
        KeyboardUtil.showKeyboardIn(searchBar.searchField)
    }

    private fun hideKeyboard() {
        KeyboardUtil.hideKeyboardFrom(searchBar.searchField)
    }

    /**
     * If the focused search field is empty, moves focus from it to the search
     * container and hides the keyboard. Called when the toolbar is collapsed,
     * when the keyboard's done action is pressed, and when the search bar is shown.
     */
    fun clearFocusIfEmpty() {
        if (searchBar.searchField.hasFocus() && searchBar.searchField.text.isNullOrEmpty()) {
            searchBar.searchField.clearFocus()
            searchBar.searchContainer.requestFocus()
            hideKeyboard()
        }
    }

    /**
     * This block comes after the listener properties because Kotlin runs initializers in order;
     * placed earlier, it would register null listeners.
     */
    init {
        searchBar.searchField.setOnEditorActionListener(searchKeyboardDoneListener)
        collapsibleAppBarLayout.addOnOffsetChangedListener(toolbarCollapseListener)
    }
}
