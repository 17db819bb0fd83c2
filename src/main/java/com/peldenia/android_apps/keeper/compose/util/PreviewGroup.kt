package com.peldenia.android_apps.keeper.compose.util

/**
 * Consistent preview group constants for @Preview annotations
 */
object PreviewGroup {
    const val PHONE = "Phone"
    const val TABLET = "Tablet"
}
