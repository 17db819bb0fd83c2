/*
 * Marker annotation with no members, kept at runtime so reflection can find it.
 */
package com.peldenia.android_apps.keeper.dialogs

@Retention(AnnotationRetention.RUNTIME)
annotation class DialogPreview
