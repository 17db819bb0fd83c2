package com.peldenia.android_apps.keeper.layout

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * Autocomplete field whose suggestion list opens on tap or focus at any text length. Filtering can
 * be switched off so typing no longer narrows the list.
 */
class SpinnerWithCustomInput : AppCompatAutoCompleteTextView {

    //Flag to determine if the AutoCompleteTextView should be filtered
    //based on the text input.
    private var filterResults = true

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        //Show the suggestions when tapping or focusing on the view.
        setOnClickListener { showFilteredDropDown() }
        onFocusChangeListener = OnFocusChangeListener { _, _ -> showFilteredDropDown() }

        //Manage the filtering and input state.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                //If filtering is disabled when text starts to change, dismiss the
                //suggestions so that the stale filtered list isn't shown.
                if (!filterResults) {
                    dismissDropDown()
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                //If there's no text and we're focused, show the suggestions.
                if (s.toString().isEmpty() && hasFocus()) {
                    showFilteredDropDown()
                }
            }
        })
    }

    private fun showFilteredDropDown() {
        // Passes -1 as the key code because no key triggered this. With filtering off, the
        // override skips the filter and the adapter keeps its last list.
        performFiltering(text.toString(), -1)
        showDropDown()
    }

    override fun performFiltering(text: CharSequence, keyCode: Int) {
        //Only do actual filtering when it is enabled via filterResults.
        if (filterResults) {
            super.performFiltering(text, keyCode)
        }
    }

    /**
     * Because this is always true, empty text still filters and the dropdown can open on an empty
     * field.
     */
    override fun enoughToFilter(): Boolean {
        //Allow the dropdown list to show regardless of text input length.
        return true
    }

    /**
     * When false, typed text stops narrowing the list, and each text change dismisses the
     * dropdown.
     */
    fun setFilterResults(newFilterResults: Boolean) {
        filterResults = newFilterResults
    }
}
