/*
 * Renders the localized got-it label through KeeperButtonText. Because it is a RowScope extension,
 * it can be called only where a RowScope receiver is in scope, such as inside a Row.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.importerimpl.R

/**
 * Composable for got it button in desktop import flow.
 */
@Composable
internal fun RowScope.DesktopImportGotItButton() {
    KeeperButtonText(stringResource(R.string.got_it))
}
