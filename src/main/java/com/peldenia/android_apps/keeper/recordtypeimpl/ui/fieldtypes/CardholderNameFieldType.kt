/*
 * A cardholder-name text field that reuses the base text type: it inflates the text layout into
 * itself and, after the base setup, switches the edit field to text input that capitalises each
 * word.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater

import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeTextBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields.BaseFieldTextType

class CardholderNameFieldType(context: Context) : BaseFieldTextType(context) {

    init{
        binding = FieldTypeTextBinding.inflate(LayoutInflater.from(context) , this , true)
        setup()
    }

    override fun setup() {
        super.setup()

        binding?.also {
            it.textField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
    }
}
