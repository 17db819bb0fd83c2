/*
 * Masks a TextView by switching its input type to a text or numeric password variation. Unmasking
 * puts back the input type the field had at construction, minus any password variation. Each
 * switch also reapplies the saved typeface, keeps the cursor position on EditTexts and dismisses
 * an AutoCompleteTextView's dropdown. isMaskedInputTypeApplied reads a field's masked state from
 * its input type flags alone.
 */
package com.peldenia.android_apps.keeper.common.view.masking

import android.graphics.Typeface
import android.text.InputType
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView

class MaskedInputTypeApplicator(
    private val textField: TextView,
    private val isNumericField: Boolean = false
) : MaskingApplicator {
    companion object {
        fun isMaskedInputTypeApplied(textField: TextView): Boolean {
            // The visible-password variation shares the password variation's bits, so a text field
            // counts as masked only if it is not visible-password. The numeric case compares class
            // and variation exactly.
            return (isInputType(textField.inputType, InputType.TYPE_TEXT_VARIATION_PASSWORD) &&
                    isInputType(
                        textField.inputType,
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    ).not()) ||
                    (textField.inputType and
                            (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) ==
                    (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        }

        private fun isInputType(flags: Int, inputType: Int): Boolean {
            // True only when all bits of inputType are set in flags, not just some of them.
            return (flags and inputType) == inputType
        }
    }

    /**
     * Stored with the password variation removed, so restore gives a non-password type even if the
     * field started out masked. A visible-password type is kept whole, because clearing the shared
     * bits would leave a different variation.
     */
    private val originalProperties: SavedProperties = SavedProperties(
        removeMask(textField.inputType),
        textField.typeface,
        textField.maxLines,
    )


    override fun apply() {
        mask(true)
    }

    override fun restore() {
        mask(false)
    }

    private fun mask(mask: Boolean) {
        // Changing the input type can move the cursor, so the earlier selection start is reapplied
        // afterwards.
        val selectionStart = textField.selectionStart
        textField.inputType = getInputType(mask)
        // A password input type can switch the view to a monospace typeface, so the saved typeface
        // is set again.
        textField.typeface = originalProperties.typeface
        if (textField is EditText) {
            textField.setSelection(selectionStart)
        }
        if (textField is AutoCompleteTextView) textField.dismissDropDown()
    }

    private fun getInputType(mask: Boolean): Int {
        // Building from TYPE_NULL, which has no bits set, yields exactly the class plus the
        // password variation.
        var inputType = when {
            (mask && isNumericField) -> InputType.TYPE_NULL
                .applyInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                .applyInputType(InputType.TYPE_CLASS_NUMBER)
            (mask && !isNumericField) -> InputType.TYPE_NULL
                .applyInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .applyInputType(InputType.TYPE_CLASS_TEXT)
            else -> originalProperties.inputType
        }
        // Carries the field's current multi-line flag into whichever type was chosen.
        inputType = inputType.applyInputType(textField.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        // EditTexts keep the chosen type as is. Only other TextViews get the multi-line adjustment
        // below.
        if (textField is EditText) return inputType
        // Non-edit text fields spanning several lines get multi-line text input.
        if (originalProperties.maxLines > 1) {
            inputType = inputType
                .applyInputType(InputType.TYPE_CLASS_TEXT)
                .applyInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        }
        return inputType
    }

    private fun removeMask(inputType: Int): Int {
        if (isInputType(inputType, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            return inputType
        }
        return inputType.removeInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
    }

    private fun Int.applyInputType(inputType: Int): Int {
        return this or inputType
    }

    private fun Int.removeInputType(inputType: Int): Int {
        return this and inputType.inv()
    }

    private class SavedProperties(
        val inputType: Int,
        val typeface: Typeface?,
        val maxLines: Int,
    )
}
