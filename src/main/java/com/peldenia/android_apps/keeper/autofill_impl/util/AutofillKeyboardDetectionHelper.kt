/*
 * Reports whether the active keyboard comes from a Samsung package. On Android 14 and later it
 * checks the current input method's component, and on every version it also checks the default
 * input method id read from secure settings.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util

import android.content.ComponentName
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.peldenia.android_apps.keeper.utils.CoreUtils

class AutofillKeyboardDetectionHelper(private val context: Context) {

    fun getInputMethodManager(): InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun getCurrentKeyboardComponent(): ComponentName? {
        return if (CoreUtils.hasAndroid14()) {
            getInputMethodManager().currentInputMethodInfo?.component
        } else {
            // Below Android 14 no component is returned, so detection relies on the secure setting
            // alone.
            null
        }
    }

    fun getDefaultInputMethod(): String? {
        return try {
            android.provider.Settings.Secure.getString(
                context.contentResolver,
                "default_input_method"
            )
        } catch (e: Exception) {
            // A failed read counts as no default input method, so isSamsungKeyboard returns false
            // unless the Android 14 check already matched.
            null
        }
    }

    fun isSamsungKeyboard(): Boolean {
        // On API 34+, use the current input method info
        if (CoreUtils.hasAndroid14()) {
            val currentKeyboard = getCurrentKeyboardComponent()
            if (currentKeyboard != null && currentKeyboard.packageName?.contains("com.samsung.android") == true) {
                return true
            }
        }

        // For older versions or as additional check, read the default input method from secure settings
        return getDefaultInputMethod()?.contains("com.samsung.android") == true
    }
}
