/*
 * Extensions that remove activity animations: on Android 14 and later they override the close or
 * open transition with no animation, and on older versions they call the deprecated
 * pending-transition method with zero resources.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util

import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.utils.CoreUtils

fun AppCompatActivity.disableTransition() {
    if (CoreUtils.hasAndroid14()) {
        overrideActivityTransition(AppCompatActivity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }
}

fun AppCompatActivity.clearTransition() {
    if (CoreUtils.hasAndroid14()) {
        overrideActivityTransition(AppCompatActivity.OVERRIDE_TRANSITION_OPEN, 0, 0)
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }
}
