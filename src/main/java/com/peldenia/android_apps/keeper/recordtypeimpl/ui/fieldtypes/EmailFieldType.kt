/*
 * Email input field that inflates its own layout, runs the shared setup, and connects the email
 * text box to suggestions taken from the v3Emails values of suggestionsFlow.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeEmailBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields.BaseFieldEmailFieldType
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.setAutoSuggest
import kotlinx.coroutines.CoroutineExceptionHandler

class EmailFieldType(context: Context) : BaseFieldEmailFieldType(context) {
    /**
     * Any exception passed to this handler is dropped rather than rethrown.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, _ -> /* exceptions are ignored */ };

    init {
        binding = FieldTypeEmailBinding.inflate(LayoutInflater.from(context), this, true)
        setup()
    }

    override fun setAutoSuggest(binding: FieldTypeEmailBinding) {
        // The trailing callback ignores both of its arguments.
        binding.setAutoSuggest(
            suggestionsFlow,
            0,
            { v3 -> v3.v3Emails },
            exceptionHandler,
            { _, _ ->  /* no-op */ },
            binding.emailField,
        )
    }
}
