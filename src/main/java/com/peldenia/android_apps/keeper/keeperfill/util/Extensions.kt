/*
 * Extension that asks an input method service to show itself implicitly.
 */
package com.peldenia.android_apps.keeper.keeperfill.util

import android.inputmethodservice.InputMethodService

fun InputMethodService.requestShowSelfCompat() {
    InputMethodServiceUtil.requestSelfShownCompat(this, true)
}
