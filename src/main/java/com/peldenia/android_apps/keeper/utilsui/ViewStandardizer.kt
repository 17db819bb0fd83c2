/*
 * Forces a single-line TextInputLayout to a fixed 50dp height and gives its end icon 8dp of bottom
 * padding, with dp converted to pixels through DisplayUtils. Layouts whose EditText may show more
 * than one line are returned from unchanged.
 */
package com.peldenia.android_apps.keeper.utilsui

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout

object ViewStandardizer {

    fun standardizeInputLayoutWithEndIcon(inputLayout: TextInputLayout) {
        // don't mess with views that are already set up to allow multiline
        if (isTextInputLayoutEditTextMultiLine(inputLayout)) {
            return
        }

        inputLayout.findViewById<CheckableImageButton>(R.id.text_input_end_icon)?.let { icon ->
            icon.setPaddingRelative(0, 0, 0, DisplayUtils.dipToPx(inputLayout.context, 8))
        }

        inputLayout.layoutParams.let { params ->
            params.height = DisplayUtils.dipToPx(inputLayout.context, 50)
            // Assigning the params back through the setter makes the view request a new layout;
            // changing the height field alone would not.
            inputLayout.layoutParams = params
        }
    }

    private fun isTextInputLayoutEditTextMultiLine(inputLayout: TextInputLayout): Boolean {
        // A missing EditText reads as 0 for both limits, so it counts as single-line.
        return (inputLayout.editText?.maxLines ?: 0) > 1 || (inputLayout.editText?.minLines ?: 0) > 1
    }
}
