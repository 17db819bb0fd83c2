/*
 * Wraps an inflated search field and clear icon, and relays every text change to an optional
 * listener. The text watcher calls searchChanged after each edit, which notifies the listener and
 * shows the clear icon only while the text is not blank. Tapping the clear icon sets search to
 * empty, which runs through the same watcher path, so the listener receives "" and the icon hides.
 */
package com.peldenia.android_apps.keeper.layout

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.peldenia.android_apps.keeper.layout.databinding.SearchBarBinding

class SearchBar : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    interface Listener {
        fun onSearchChanged(search: String)
    }

    /**
     * Inflated with attachToRoot true, so the layout becomes this view's children; it must be
     * declared before searchField and searchContainer, which read from it.
     */
    private val binding: SearchBarBinding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)
    val searchField: EditText = binding.searchBar
    val searchContainer: ConstraintLayout = binding.searchContainer

    private var listener: Listener? = null
    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // A null Editable is reported as an empty string.
        override fun afterTextChanged(s: Editable?) { searchChanged(s?.toString() ?: "")}
    }
    init {
        searchField.addTextChangedListener(searchTextWatcher)
        binding.searchClearIcon.setOnClickListener { search = "" }
        // Sets the starting icon state, since no text change has fired yet.
        updateClearIconVisibility()
    }

    fun setListener(listener: Listener?){
        this.listener = listener
    }

    /**
     * Setting this fires the watcher, so the listener is notified of programmatic changes too.
     */
    var search: String
        get() = searchField.text.toString()
        set(search) = searchField.setText(search)

    /**
     * Whitespace-only text such as "  " counts as not searching.
     */
    val isSearching: Boolean
        get() = !searchField.text.isBlank()

    private fun searchChanged(search: String){
        listener?.onSearchChanged(search)
        updateClearIconVisibility()
    }
    private fun updateClearIconVisibility(){
        binding.searchClearIcon.visibility = if (isSearching) View.VISIBLE else View.GONE
    }
}
