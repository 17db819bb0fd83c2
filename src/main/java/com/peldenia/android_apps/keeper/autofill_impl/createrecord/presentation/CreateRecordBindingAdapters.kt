package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.EditText
import android.widget.ProgressBar

import androidx.databinding.BindingAdapter

/**
 * Tints the progress drawable with the given color; SRC_IN keeps the drawable's shape and replaces
 * its color.
 */
@BindingAdapter("progressBarColorFilter")
fun progressBarColorFilter(progressBar: ProgressBar, color: Int) {
    progressBar.progressDrawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/**
 * Binding adapter that sets text and input type to an EditText view. The input type is applied
 * before the new text, and the cursor position is kept within the bounds of the new text.
 */
@BindingAdapter(value = ["text", "inputType"], requireAll = true)
fun setTextAndInputType(editText: EditText, text: String?, inputType: Int) {
    if (text == null) { return }
    // Read before setText, which moves the cursor, so the caret can be put back afterwards.
    val cursorPosition = editText.selectionEnd

    if (editText.inputType != inputType) {
        editText.inputType = inputType
    }
    // Skipping an unchanged value avoids resetting the cursor and firing text watchers for
    // nothing.
    if (editText.editableText.toString() != text) {
        editText.setText(text)
    }

    editText.setSelection(getNewCursorPosition(cursorPosition, text))
}

/**
 * With a cursor at 10 and new text of length 4, this returns 4. With -1, it returns 0.
 */
private fun getNewCursorPosition(originalCursorPosition: Int, password: String): Int {
    var cursorPosition = originalCursorPosition

    // Keep the cursor within the length of the new text.
    if (password.length < cursorPosition) {
        cursorPosition = password.length
    }

    // The previous selection end may be negative; never return a negative position.
    if (cursorPosition < 0) {
        cursorPosition = 0
    }

    return cursorPosition
}
