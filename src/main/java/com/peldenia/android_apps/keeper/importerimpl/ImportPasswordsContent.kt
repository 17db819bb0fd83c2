/*
 * Wraps an ImportPasswordsActivity so that other composable code can render its Content
 * composable.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.compose.runtime.Composable

class ImportPasswordsContent(private val activity: ImportPasswordsActivity) {
    @Composable
    fun renderContent() {
        activity.Content()
    }
}
