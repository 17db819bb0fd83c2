package com.peldenia.android_apps.keeper.recordtypeimpl.ui.fieldtypes

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout

/**
 * Moves the end icon of a multi-line input field to its top line, so it does not float in the
 * middle of a tall field.
 */
class EndIconGravity {
    fun alignEndIconToTop(layout: TextInputLayout) {
        val icon = layout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon) ?: return
        val container = icon.parent as? View ?: return
        when (val params = container.layoutParams) {
            is FrameLayout.LayoutParams -> params.gravity = Gravity.TOP or Gravity.END
            is LinearLayout.LayoutParams -> params.gravity = Gravity.TOP
            else -> return
        }
        container.requestLayout()
    }
}
