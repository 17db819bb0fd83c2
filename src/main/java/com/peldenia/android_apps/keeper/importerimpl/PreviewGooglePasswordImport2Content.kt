/*
 * Composes only the activity's TopBar; nothing else is drawn here.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.compose.runtime.Composable

class PreviewGooglePasswordImport2Content(
    private val activity: ImportPasswordsActivity
) {
    @Composable
    operator fun invoke() {
        activity.TopBar()
    }
}
