/*
 * Builds the view for a hidden custom text field. It uses the same layout as the plain custom text
 * field, but the privacy screen is on by default and password input type is disallowed.
 * Suggestions come from the record's hidden values instead of its text values, and the edit-mode
 * hints are replaced with fixed hidden-field strings.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import com.peldenia.android_apps.keeper.recordtypeapi.R
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeCustomFieldBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields.BaseFieldCustomTextType
import com.peldenia.android_apps.keeper.suggestionsapi.adapter.setAutoSuggest
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineExceptionHandler

class CustomTextTypeHidden(context: Context) : BaseFieldCustomTextType(context) {
    init {
        binding = FieldTypeCustomFieldBinding.inflate(LayoutInflater.from(context), this, true)

        setup()
    }

    /**
     * The privacy screen starts on for this field, so the value is masked until it is switched
     * off.
     */
    override val privacyScreenDefaultOn: Boolean = true

    override val allowPasswordInputType: Boolean = false

    override fun setUpAutoSuggest(binding: FieldTypeCustomFieldBinding) {
        // A new handler with an empty body is created on each call, so errors from the suggestion
        // coroutine are dropped.
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

        binding.setAutoSuggest(
            suggestionsFlow,
            0,
            { it.v3HiddenValues },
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
        binding?.apply {
            // Only the read-only layout shows the passed label. The edit-mode name and value hints
            // on the next two lines always use fixed resource strings.
            roCustomFieldValueLayout.hint = displayLabel
            customFieldNameLayout.hint = context.getString(R.string.hidden_field_name)
            customFieldValueLayout.hint = context.getString(R.string.hidden_field)
        }
    }
}
