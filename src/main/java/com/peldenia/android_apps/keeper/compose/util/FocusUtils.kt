package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalFocusManager

/** Clears focus and then calls [onCleared] whenever [shouldClear] is true. */
@Composable
fun ClearFocusEffect(shouldClear: Boolean, onCleared: () -> Unit) {
    val focusManager = LocalFocusManager.current
    // Keyed on shouldClear, so this reruns only when the value changes. A value left true will not
    // clear focus again.
    LaunchedEffect(shouldClear) {
        if (shouldClear) {
            focusManager.clearFocus()
            onCleared()
        }
    }
}
