/*
 * Plain text field that inflates its own binding into this view and attaches it as the root. The
 * inherited setup runs only after the binding has been assigned.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.content.Context
import android.view.LayoutInflater
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FieldTypeTextBinding
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes.baseFields.BaseFieldTextType

open class TextFieldType @JvmOverloads constructor(context: Context) : BaseFieldTextType(context) {

    init {
        binding = FieldTypeTextBinding.inflate(LayoutInflater.from(context), this, true)
        setup()
    }
}
