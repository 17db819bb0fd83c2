package com.peldenia.android_apps.keeper.layout

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import com.google.android.material.textfield.TextInputEditText

/**
 *   Layout Handles Rendering a masked android edit text control to initialize
 *   Use this in place of a core TextInputEditText for masked date initializing textbox
 */

class TextInputEditTextDate: TextInputEditText {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Consume every KeyEvent before the IME gets it
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true marks every key event as handled before the input method sees it,
        // including the back key.
        return true
    }

    companion object {
        /**
         * True only for exactly two '/' and nothing else but spaces: "//" and " / / " are true,
         * while "/" and "01/ /" are false. Only ' ' is skipped, so a tab makes it false.
         */
        fun isEffectivelyBlank(text: String): Boolean {
            val data: MutableMap<String, Int> = mutableMapOf("forwardSlashes" to 0, "notWhiteSpaces" to 0)
            text.toCharArray().forEach {
                when {
                    it == '/' -> {
                        data["forwardSlashes"]  = data["forwardSlashes"]!! + 1
                    }
                    it != ' ' -> {
                        data["notWhiteSpaces"] = data["notWhiteSpaces"]!! + 1
                    }
                }
            }

            return (data["forwardSlashes"] == 2 && data["notWhiteSpaces"] == 0)
        }
    }
}
