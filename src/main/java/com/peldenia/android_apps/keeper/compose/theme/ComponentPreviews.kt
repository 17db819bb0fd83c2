/*
 * Declares a marker annotation with no members, kept at runtime so reflection can read it.
 */
package com.peldenia.android_apps.keeper.compose.theme

@Retention(AnnotationRetention.RUNTIME)
annotation class ComponentPreviews
