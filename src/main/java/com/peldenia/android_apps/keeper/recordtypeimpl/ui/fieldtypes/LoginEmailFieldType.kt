/*
 * Provides the username field of a login record, built on the shared email field type, and feeds
 * it login suggestions. The layout is inflated into this view in init before setup() runs.
 * setAutoSuggest binds the suggestion flow to the email input, picks the logins list from each
 * Suggestions value, and passes a callback that does nothing.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeEmailBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields.BaseFieldEmailFieldType
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.AutoSuggestFieldAdapter
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.setAutoSuggest
import kotlinx.coroutines.CoroutineExceptionHandler

class LoginEmailFieldType(context: Context): BaseFieldEmailFieldType(context) {
    override fun baseLabelResId(): Int = R.string.Username
    /**
     * Attaches auto-suggest to emailField, selecting only each Suggestions value's logins list.
     */
    override fun setAutoSuggest(binding: FieldTypeEmailBinding) {
        // Errors while loading suggestions are ignored
        val handler = CoroutineExceptionHandler { _, _ -> }
        binding.setAutoSuggest(
            suggestionsFlow,
            0,
            { it.logins },
            handler,
            { _: Suggestions, _: AutoSuggestFieldAdapter -> },
            binding.emailField
        )
    }

    init {
        // Inflating with attachToParent true adds the layout as a child of this view; binding is
        // set before setup() runs.
        binding = FieldTypeEmailBinding.inflate(LayoutInflater.from(context), this, true)
        setup()
    }
}
