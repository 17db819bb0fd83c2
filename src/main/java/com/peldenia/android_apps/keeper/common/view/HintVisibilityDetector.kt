/*
 * Treats an empty text field as a visible hint and reports that state to the callback. Init
 * reports the starting state once; after that, the text watcher reports only changes, so edits
 * that keep the field empty, or keep it non-empty, report nothing.
 */
package com.peldenia.android_apps.keeper.common.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class HintVisibilityDetector(
        textField: TextView,
        private val onHintVisibilityChangedCallback: (Boolean) -> Unit) {

    var hintVisible: Boolean = false

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                checkHintVisibility(editable.isEmpty())
            }
        }
    }

    init {
        hintVisible = textField.text.isEmpty()
        textField.addTextChangedListener(textWatcher)
        onHintVisibilityChangedCallback.invoke(hintVisible)
    }

    private fun checkHintVisibility(newHintVisibility: Boolean) {
        // This holds the previous state. For example, true followed by a new false reports false,
        // and true followed by true reports nothing.
        val needsToBeUpdated = hintVisible

        hintVisible = newHintVisibility
        if (!needsToBeUpdated && hintVisible) {
            onHintVisibilityChangedCallback.invoke(true)
        }

        if (needsToBeUpdated && !hintVisible) {
            onHintVisibilityChangedCallback.invoke(false)
        }
    }
}
