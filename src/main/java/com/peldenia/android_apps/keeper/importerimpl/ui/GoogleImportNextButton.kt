/*
 * Renders the localized next label through KeeperButtonText. Because it is a RowScope extension,
 * it can be called only where a RowScope receiver is in scope, such as inside a Row.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.importerimpl.R

/**
 * Composable for next button in Google password import flow.
 */
@Composable
internal fun RowScope.GoogleImportNextButton() {
    KeeperButtonText(stringResource(R.string.next))
}
