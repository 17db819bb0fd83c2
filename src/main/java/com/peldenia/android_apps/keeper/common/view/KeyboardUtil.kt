/*
 * Shows or hides the soft keyboard for an EditText through the system input method service. Both
 * methods do nothing when that service is not an InputMethodManager.
 */
package com.peldenia.android_apps.keeper.common.view

import android.content.Context
import android.os.Handler
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtil {

    fun showKeyboardIn(editText: EditText) {
        editText.requestFocus()
        // Handler() binds to the calling thread's looper, so this must run on such a thread; the
        // request is sent 250 ms after focus is requested.
        Handler().postDelayed({
            getInputMethodManager(editText.context)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 250L)
    }

    fun hideKeyboardFrom(editText: EditText) {
        editText.clearFocus()
        getInputMethodManager(editText.context)?.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * as? gives null instead of throwing.
     */
    internal fun getInputMethodManager(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

}
