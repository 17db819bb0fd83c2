package com.peldenia.android_apps.keeper.recordtypeimpl.ui

import android.text.InputType
import android.widget.EditText
import android.widget.TextView

/**
 * Helper class for setting up the masking(hiding) of input on a [TextView]
 */
class FieldMaskedInputType {

    /**
     * Returns the correct input type and character hiding methods based on params passed in.
     * @param textField textField on the Edit Mode UI
     * @param originalMaxLines amount of lines allowed in the field
     * @param isNumericField determines if the field is a number or not
     * @param allowPasswordInputType determines if the field should hide its characters or not
     * @return correct [TextView] input[InputType] and character hiding methods
     */
    fun getMaskedInputType(
        textField: TextView,
        originalMaxLines: Int,
        isNumericField: Boolean,
        allowPasswordInputType: Boolean
    ): Int {
        var inputType: Int
        // An input type combines a class with a variation. The password variation only takes
        // effect when it is ORed with its matching class.
        if (isNumericField) {
            inputType = if (allowPasswordInputType) {
                val tempInputType =
                    applyInputType(InputType.TYPE_NULL, InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                applyInputType(tempInputType, InputType.TYPE_CLASS_NUMBER)
            } else {
                applyInputType(InputType.TYPE_NULL, InputType.TYPE_CLASS_NUMBER)
            }
        } else {
            inputType = if (allowPasswordInputType) {
                val tempInputType =
                    applyInputType(InputType.TYPE_NULL, InputType.TYPE_TEXT_VARIATION_PASSWORD)
                applyInputType(tempInputType, InputType.TYPE_CLASS_TEXT)
            } else {
                applyInputType(InputType.TYPE_NULL, InputType.TYPE_CLASS_TEXT)
            }
        }

        // Only the multi-line flag is carried over from the field's current input type; every
        // other existing flag is dropped.
        inputType = inputType or (textField.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE)

        // A view that is not an EditText and originally showed more than one line stays multi-line
        // text.
        if (textField !is EditText && originalMaxLines > 1) {
            inputType = removeInputType(inputType, InputType.TYPE_MASK_CLASS)
            inputType = applyInputType(inputType, InputType.TYPE_CLASS_TEXT)
            inputType = applyInputType(inputType, InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        }
        return inputType
    }

    /**
     * OR only adds bits, so a flag that is already set is never cleared.
     */
    private fun applyInputType(target: Int, inputType: Int): Int {
        return target or inputType
    }

    private fun removeInputType(target: Int, oldInputType: Int): Int {
        return target and oldInputType.inv()
    }
}
