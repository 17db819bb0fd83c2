/*
 * Shows or hides an input method service's own window. Showing passes the SHOW_IMPLICIT flag and
 * hiding passes no flags, selected by the show argument.
 */
package com.peldenia.android_apps.keeper.keeperfill.util

import android.inputmethodservice.InputMethodService
import android.view.inputmethod.InputMethodManager
import kotlin.jvm.JvmStatic

object InputMethodServiceUtil {
    @JvmStatic
    fun requestSelfShownCompat(inputMethodService: InputMethodService, show: Boolean) {
            if (show) {
                inputMethodService.requestShowSelf(InputMethodManager.SHOW_IMPLICIT)
            } else {
                inputMethodService.requestHideSelf(0)
            }
    }
}
