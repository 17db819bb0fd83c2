/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager. Showing
 * first takes focus, while hiding clears focus and acts at once.
 */
package com.peldenia.android_apps.keeper.utils.view

import android.content.Context
import android.os.Handler
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtil {

    fun showKeyboardIn(editText: EditText) {
        editText.requestFocus()
        // The show request is posted 250 ms later on the calling thread's looper, after the focus
        // request above.
        Handler().postDelayed({
            getInputMethodManager(editText.context)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 250)
    }

    fun hideKeyboardFrom(editText: EditText) {
        editText.clearFocus()
        getInputMethodManager(editText.context)?.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun getInputMethodManager(context: Context): InputMethodManager? {
        // The safe cast yields null instead of throwing, so callers then skip the keyboard call.
        return context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }

}
