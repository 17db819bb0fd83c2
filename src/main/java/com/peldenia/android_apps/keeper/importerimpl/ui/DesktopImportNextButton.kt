/*
 * Renders the localized next label through KeeperButtonText. Because it is a RowScope extension,
 * it can only be called inside a RowScope such as a Row.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.importerimpl.R

/**
 * Composable for next button in desktop import flow.
 */
@Composable
internal fun RowScope.DesktopImportNextButton() {
    KeeperButtonText(stringResource(R.string.next))
}
