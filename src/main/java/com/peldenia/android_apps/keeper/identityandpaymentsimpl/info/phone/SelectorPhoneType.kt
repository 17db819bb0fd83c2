/*
 * A Material auto-complete field whose suggestion list opens on a click, on any focus change, and
 * when the text is cleared while the field has focus. Filtering works even from an empty field,
 * because enoughToFilter always returns true. With filterResults off, performFiltering leaves the
 * adapter filter alone and the list is dismissed before every text change.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.MaterialAutoCompleteTextView

class SelectorPhoneType : MaterialAutoCompleteTextView {

    constructor(context: Context?) : super(context!!) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * When false, the adapter filter is never applied and typing closes the drop-down instead of
     * narrowing it.
     */
    private var filterResults = true

    fun setFilterResults(filterResults: Boolean) {
        this.filterResults = filterResults
    }

    private fun init() {
        setOnClickListener { showFilteredDropDown() }
        // The focus flag is ignored, so this fires both on gaining and on losing focus.
        onFocusChangeListener = OnFocusChangeListener { _, _ -> showFilteredDropDown() }

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if(!filterResults) {
                    //no filter, no dropdown.
                    dismissDropDown()
                }
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Deleting the last character while focused reopens the list, filtered on the
                // empty text.
                if(s.isNotEmpty().not() && hasFocus()) {
                    showFilteredDropDown()
                }
            }
        })
    }

    private fun showFilteredDropDown() {
        // Filters on the current text before showing, so the list matches what is already typed.
        performFiltering(text.toString(), -1)
        showDropDown()
    }

    override fun performFiltering(text: CharSequence, keyCode: Int) {
        if(filterResults) {
            super.performFiltering(text, keyCode)
        }
    }

    override fun enoughToFilter(): Boolean {
        // Don't require a minimum length before filtering. This includes an empty string before
        // the user has entered any input
        return true
    }
}
