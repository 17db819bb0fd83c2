/*
 * Renders the desktop import options step as a close and done button pair whose presses go
 * straight to the callbacks given at construction.
 */
package com.peldenia.android_apps.keeper.importerimpl

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.peldenia.android_apps.keeper.importerimpl.ui.closeDoneButtons

class DesktopImportOptionsContent(
    private val onClose: () -> Unit,
    private val onDone: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        closeDoneButtons(onClose, onDone)
    }
}
