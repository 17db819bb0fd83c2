package com.peldenia.android_apps.keeper.compose.util

/**
 * Marks a preview shown in the user themes; kept at runtime like the other preview markers.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class UserPreview
