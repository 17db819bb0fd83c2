/*
 * Builds the view for a custom text field. The constructor inflates the custom-field layout into
 * this view and then runs the base setup. The overrides put the edit and read-only value layouts
 * under the privacy screen, feed the record's text values to the value input as suggestions, and
 * show the display label on the read-only layout.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeCustomFieldBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields.BaseFieldCustomTextType
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.setAutoSuggest
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineExceptionHandler

class CustomTextType(context: Context) : BaseFieldCustomTextType(context) {
    /**
     * The handler's body is empty, so any exception from the suggestion coroutine that reaches it
     * is dropped silently.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    init {
        // The binding is assigned before setup() is called.
        binding = FieldTypeCustomFieldBinding.inflate(LayoutInflater.from(context), this, true)

        setup()
    }

    override fun setUpAutoSuggest(binding: FieldTypeCustomFieldBinding) {

        binding.setAutoSuggest(
            suggestionsFlow,
            0,
            { it.v3TextValues },
            exceptionHandler,
            { _, _ -> },
            binding.customFieldValue
        )
    }

    override fun getPrivacyScreenFields(enable: Boolean?): Set<TextInputLayout> {
        return binding?.run {
            setOf(customFieldValueLayout, roCustomFieldValueLayout)
        } ?: emptySet()
    }

    override fun setDisplayLabel(displayLabel: String) {
        binding?.roCustomFieldValueLayout?.hint = displayLabel
    }
}
