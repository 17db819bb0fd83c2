/*
 * Switches a password field between the app's regular typeface while it is empty and its monospace
 * typeface once it has text. A HintVisibilityDetector makes the switch as the text is edited, and
 * updateInputType applies the same rule again after the input type changes.
 */
package com.peldenia.android_apps.keeper.common.view

import android.widget.EditText
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils

class PasswordTypefaceApplicator(passwordField: EditText) {

    private enum class Typeface {
        REGULAR, MONO
    }

    private val passwordField = passwordField

    init {
        // Regular typeface while the hint is shown, monospace once text is entered
        HintVisibilityDetector(passwordField) { hintVisible ->
            setTypeface(if (hintVisible) Typeface.REGULAR else Typeface.MONO)
        }
    }

    fun updateInputType(inputType: Int) {
        // The cursor position is saved before the input type changes and put back afterwards; a
        // selected range collapses to its start.
        val selection = passwordField.selectionStart
        passwordField.inputType = inputType
        passwordField.setSelection(selection)

        setTypeface(if (passwordField.text.isEmpty()) Typeface.REGULAR else Typeface.MONO)
    }

    private fun setTypeface(typeface: Typeface) {
        val context = passwordField.context
        passwordField.typeface = when (typeface) {
            Typeface.REGULAR -> {
                ResourceUtils.getKeeperTypeface(context)
            }
            Typeface.MONO -> {
                ResourceUtils.getKeeperMonoTypeface(context)
            }
        }
    }
}
