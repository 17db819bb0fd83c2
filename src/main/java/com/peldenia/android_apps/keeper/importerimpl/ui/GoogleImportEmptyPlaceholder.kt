package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable

/**
 * Composable for empty placeholder in Google password import flow.
 */
@Composable
internal fun GoogleImportEmptyPlaceholder() {
}
